/*
 * Holds a login response: code and desc plus a DataBean giving the member status and openId. It
 * has getters and setters only, and both levels are Serializable.
 */
package com.peldelin.todolist.plan.wish.data.web;

import java.io.Serializable;

public class LoginRespDto implements Serializable {

    private String code;
    /**
     * Left null when no payload was set, so check it before calling getData().getOpenId().
     */
    private DataBean data;
    private String desc;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public static class DataBean implements Serializable {
        /**
         * Kept as a String; no set of allowed values is checked here.
         */
        private String memberStatus;
        private String openId;

        public String getMemberStatus() {
            return memberStatus;
        }

        public String getOpenId() {
            return openId;
        }

        public void setMemberStatus(String memberStatus) {
            this.memberStatus = memberStatus;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

    }
}
