/*
 * Serializable holder for a signed-in Google account: local user id, account email and a user type
 * string.
 */
package com.peldelin.todolist.plan.wish.data.entity;

import java.io.Serializable;

/**
 * google用户信息
 */

public class GoogleUserEntity implements Serializable{

    private long user_id;
    private String email_name;//google账户
    /**
     * Free text with no fixed values checked here.
     */
    private String userType;

    public String getEmail_name() {
        return email_name;
    }

    public String getUserType() {
        return userType;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setEmail_name(String email_name) {
        this.email_name = email_name;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
