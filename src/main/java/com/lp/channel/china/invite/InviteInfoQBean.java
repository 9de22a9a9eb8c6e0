/*
 * Serializable response bean with a code and desc envelope around a nested DataBean. DataBean
 * carries an invitation code, an invitation count, the list of invited IDs, a member status, an
 * open id and a server time as text. Every member is a plain getter or setter with no validation.
 */
package com.lp.channel.china.invite;

import java.io.Serializable;
import java.util.List;

public final class InviteInfoQBean implements Serializable {
    private String code;
    /**
     * Stays null until setData is called, so callers of getData must handle a missing body.
     */
    private DataBean data;
    private String desc;

    /**
     * The nested class must itself be Serializable, or serializing an InviteInfoQBean with data
     * set would throw NotSerializableException.
     */
    public static final class DataBean implements Serializable {
        private String invitationCode;
        /**
         * As a primitive int this reads 0 when never set. Nothing ties it to the size of
         * invitationList.
         */
        private int invitationCount;
        private List<String> invitationList;
        private String memberStatus;
        private String openId;
        private String serverTime;

        public final String getInvitationCode() {
            return this.invitationCode;
        }

        public final int getInvitationCount() {
            return this.invitationCount;
        }

        /**
         * Returns the stored list reference itself, so changes made through it alter this bean,
         * and it is null until set. InviteListAdapter.submitList copies whatever list it receives.
         */
        public final List<String> getInvitationList() {
            return this.invitationList;
        }

        public final String getMemberStatus() {
            return this.memberStatus;
        }

        public final String getOpenId() {
            return this.openId;
        }

        public final String getServerTime() {
            return this.serverTime;
        }

        public final void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }

        public final void setInvitationCount(int invitationCount) {
            this.invitationCount = invitationCount;
        }

        public final void setInvitationList(List<String> invitationList) {
            this.invitationList = invitationList;
        }

        public final void setMemberStatus(String memberStatus) {
            this.memberStatus = memberStatus;
        }

        public final void setOpenId(String openId) {
            this.openId = openId;
        }

        public final void setServerTime(String serverTime) {
            this.serverTime = serverTime;
        }
    }

    public final String getCode() {
        return this.code;
    }

    public final DataBean getData() {
        return this.data;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }
}
