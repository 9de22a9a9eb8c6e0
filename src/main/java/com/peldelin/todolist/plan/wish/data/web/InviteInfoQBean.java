/*
 * Carries an invitation-info response: code and desc wrap a DataBean with the invitation code, a
 * count, the invitation list, member status, openId and server time. It is a plain serializable
 * holder with setters and getters only, so every rule on these values lives in the code that fills
 * or reads it.
 */
package com.peldelin.todolist.plan.wish.data.web;

import java.io.Serializable;
import java.util.List;

public class InviteInfoQBean implements Serializable {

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

        private String invitationCode;
        /**
         * Stored apart from invitationList and never derived from it, so the two can disagree; it
         * reads 0 if never set.
         */
        private int invitationCount;
        /**
         * The getter returns the same list reference that was set, which is null if nothing was
         * set.
         */
        private List<String> invitationList;
        private String memberStatus;
        private String openId;
        /**
         * Kept as text; nothing here parses it or compares it with local time.
         */
        private String serverTime;

        public String getInvitationCode() {
            return invitationCode;
        }

        public int getInvitationCount() {
            return invitationCount;
        }

        public List<String> getInvitationList() {
            return invitationList;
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

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }

        public void setInvitationCount(int invitationCount) {
            this.invitationCount = invitationCount;
        }

        public void setInvitationList(List<String> invitationList) {
            this.invitationList = invitationList;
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
