/*
 * Holds a registration response: code and desc around a DataBean with a member status and a user
 * name, stored and returned as set.
 */
package com.peldelin.todolist.plan.wish.data.web;

import java.io.Serializable;

public class RegisterRespDto implements Serializable {

    private String code;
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
         * Spelled memeberStatus here, so its property name differs from memberStatus in the other
         * response classes.
         */
        private String memeberStatus;
        /**
         * Typed Object, so callers must check its runtime type before casting it.
         */
        private Object userName;

        public String getMemeberStatus() {
            return memeberStatus;
        }

        public Object getUserName() {
            return userName;
        }

        public void setMemeberStatus(String memeberStatus) {
            this.memeberStatus = memeberStatus;
        }

        public void setUserName(Object userName) {
            this.userName = userName;
        }
    }
}
