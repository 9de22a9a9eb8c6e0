/*
 * Serializable user-profile holder with ids (openid, unionid), nickname, sex, location, avatar
 * address, language and a privilege list, exposed only through plain getters and setters.
 */
package com.peldelin.todolist.plan.wish.wxapi;

import java.io.Serializable;
import java.util.List;

public final class WxInfoDto implements Serializable {
    private String city;
    private String country;
    private String headimgurl;
    private String language;
    private String nickname;
    private String openid;
    /**
     * The element type is unknown, so readers must cast each entry. Serialization throws if an
     * element is not Serializable.
     */
    private List<?> privilege;
    private String province;
    /**
     * As a primitive int this reads 0 when never set, so an unset value cannot be told apart from
     * a stored 0.
     */
    private int sex;
    private String unionid;

    public final String getCity() {
        return this.city;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getHeadimgurl() {
        return this.headimgurl;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final String getOpenid() {
        return this.openid;
    }

    /**
     * Returns the stored list reference itself, null until set, so changes through it alter this
     * object.
     */
    public final List<?> getPrivilege() {
        return this.privilege;
    }

    public final String getProvince() {
        return this.province;
    }

    public final int getSex() {
        return this.sex;
    }

    public final String getUnionid() {
        return this.unionid;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public final void setLanguage(String language) {
        this.language = language;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final void setOpenid(String openid) {
        this.openid = openid;
    }

    public final void setPrivilege(List<?> privilege) {
        this.privilege = privilege;
    }

    public final void setProvince(String province) {
        this.province = province;
    }

    public final void setSex(int sex) {
        this.sex = sex;
    }

    public final void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
