/*
 * A serializable bean for one account's fields, each read and written only through its getter and
 * setter, with no checks on the values set. Since every field is a long or a String, Java
 * serialization of an instance covers all of its state.
 */
package com.peldelin.todolist.plan.wish.data.entity;

import java.io.Serializable;

/**
 * A signed-in account (table User).
 */
public class UserEntity implements Serializable {

    /**
     * A primitive long, so it reads 0 until setUser_id is called; the String fields read null
     * until set.
     */
    private long user_id;
    private String openid;
    private String name;
    private String iconurl;
    private String userType;
    private String email_name;
    private String password;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getEmail_name() {
        return email_name;
    }

    public void setEmail_name(String email_name) {
        this.email_name = email_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
