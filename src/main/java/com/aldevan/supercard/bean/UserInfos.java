/*
 * Serializable value object for the signed-in user: a numeric user id plus avatar link and
 * account, token, company and visit-key strings. Each one is read and written through a plain
 * getter/setter pair with no checks or conversions.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;

/**
 * The logged-in user as AndroidApplication saves it (Java serialization in the "base64" prefs).
 */
public class UserInfos implements Serializable {
    /**
     * The pinned version id lets copies serialized earlier still load after compatible edits.
     * Changing it makes reading those stored bytes throw InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This is a primitive, so a user whose id was never set reports 0 rather than null.
     */
    private int userid;
    private String avatarUrl;
    private String accid;
    private String yunxintoken;
    private String companyID;
    private String visitKey;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getYunxintoken() {
        return yunxintoken;
    }

    public void setYunxintoken(String yunxintoken) {
        this.yunxintoken = yunxintoken;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getVisitKey() {
        return visitKey;
    }

    public void setVisitKey(String visitKey) {
        this.visitKey = visitKey;
    }
}
