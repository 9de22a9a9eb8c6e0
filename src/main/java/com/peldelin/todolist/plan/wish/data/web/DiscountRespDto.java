/*
 * Holds a discount query response: an outer envelope of code and desc wraps a nested DataBean
 * payload, filled through setters and read through getters with no checks or logic. Both levels
 * implement Serializable, so the whole object can be serialized together. Every field is a String,
 * so amounts and times stay as unparsed text for the caller to convert.
 */
package com.peldelin.todolist.plan.wish.data.web;

import java.io.Serializable;

public class DiscountRespDto implements Serializable {

    private String code;
    /**
     * Null until setData is called, so check it before reaching into the payload.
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

    /**
     * Payload of the discount response; being static, it needs no outer instance and can be built
     * on its own.
     */
    public static class DataBean implements Serializable {

        /**
         * Amount fields are text; compare or add them only after parsing, because string order
         * puts "10" before "9".
         */
        private String amt;
        private String discountAmt;
        private String discountDesc;
        /**
         * Start and end times are kept as received, with no check that the start comes before the
         * end.
         */
        private String discountEndTime;
        private String discountStartTime;
        private String memberStatus;
        private String openId;
        private String serverTime;

        public String getAmt() {
            return amt;
        }

        public String getDiscountAmt() {
            return discountAmt;
        }

        public String getDiscountDesc() {
            return discountDesc;
        }

        public String getDiscountEndTime() {
            return discountEndTime;
        }

        public String getDiscountStartTime() {
            return discountStartTime;
        }

        public String getMemberStatus() {
            return memberStatus;
        }

        public String getOpenId() {
            return openId;
        }

        public String getServerTime() {
            return serverTime;
        }

        public void setAmt(String amt) {
            this.amt = amt;
        }

        public void setDiscountAmt(String discountAmt) {
            this.discountAmt = discountAmt;
        }

        public void setDiscountDesc(String discountDesc) {
            this.discountDesc = discountDesc;
        }

        public void setDiscountEndTime(String discountEndTime) {
            this.discountEndTime = discountEndTime;
        }

        public void setDiscountStartTime(String discountStartTime) {
            this.discountStartTime = discountStartTime;
        }

        public void setMemberStatus(String memberStatus) {
            this.memberStatus = memberStatus;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public void setServerTime(String serverTime) {
            this.serverTime = serverTime;
        }
    }
}
