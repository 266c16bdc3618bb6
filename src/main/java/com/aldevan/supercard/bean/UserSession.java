/*
 * Serializable value object for one login session: a numeric user id, access and refresh tokens,
 * expiry text, two long timestamps, and profile, membership and sharing details. Its accessors are
 * plain field reads and writes with no checks or conversions.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;

/**
 * A login session as the backend's Auth endpoints return it; UserCache keeps the current one.
 */
public class UserSession implements Serializable {
    /**
     * The pinned version id lets copies serialized earlier load after compatible edits. Changing
     * it makes reading such stored bytes throw InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is a primitive, so a session never given an id reports 0 rather than null.
     */
    private int userid;
    private String token;
    private String refreshToken;
    /**
     * Expiry is held as the text received; nothing here parses it or compares it with the long
     * timestamps below.
     */
    private String expireAt;
    /**
     * loginTime and starTime default to 0 when unset, and this class gives them no unit or meaning
     * beyond storage.
     */
    private long loginTime;
    private long starTime;
    private String avatarUrl;
    private String userAccount;
    private String tenantSecret;
    /**
     * Only a getter exists for this flag, so it stays false unless it is set while the object is
     * built by deserialization.
     */
    private boolean isSelect;
    private String fullName;
    private int memberLevel;
    private String expireDate;
    private String website;
    private String recommendCode;
    /**
     * Like isSelect, shopkeeper and recommendCode have getters but no setters, so they keep 0 and
     * null unless deserialization fills them.
     */
    private int shopkeeper;
    private String share_type;
    private String appname;
    private String poster;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(String expireAt) {
        this.expireAt = expireAt;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(long loginTime) {
        this.loginTime = loginTime;
    }

    public long getStarTime() {
        return starTime;
    }

    public void setStarTime(long starTime) {
        this.starTime = starTime;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getTenantSecret() {
        return tenantSecret;
    }

    public void setTenantSecret(String tenantSecret) {
        this.tenantSecret = tenantSecret;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getRecommendCode() {
        return recommendCode;
    }

    public int getShopkeeper() {
        return shopkeeper;
    }

    public String getShare_type() {
        return share_type;
    }

    public void setShare_type(String share_type) {
        this.share_type = share_type;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }
}
