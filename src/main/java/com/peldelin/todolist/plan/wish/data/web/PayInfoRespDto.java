/*
 * Holds a payment-info response: code and desc around a DataBean with an openId and a result
 * string. It performs no checks, so callers decide what each result value means.
 */
package com.peldelin.todolist.plan.wish.data.web;

import java.io.Serializable;

public class PayInfoRespDto implements Serializable {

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

    public static class DataBean implements Serializable{

        private String openId;
        /**
         * Free text from the response; no value is tested here, and it stays null if never set.
         */
        private String result;

        public String getOpenId() {
            return openId;
        }

        public String getResult() {
            return result;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
}
