/*
 * Holds a list of profile entries in a status, message and data envelope. The static nested Data
 * class stores one profile as String fields plus an int isCurruntAccount, and neither class does
 * more than store and return values.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

public class GetMyProfilesBean implements Serializable{

    private int status;
    private String message;
    /**
     * Null until setData runs; the getter returns the live list, not a copy.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class Data implements Serializable {

        /**
         * Package-private like the other fields here, so same-package code can set them without
         * the setters.
         */
        String ID;
        String AvatarUrl;
        String Name;
        String VisitKey;
        String CompanyName;
        String Position;
        String Phone;
        String Wechat;
        /**
         * Kept as a String rather than a boolean, so readers compare text and must allow for null.
         */
        String IsMain;

        public int getIsCurruntAccount() {
            return isCurruntAccount;
        }

        public void setIsCurruntAccount(int isCurruntAccount) {
            this.isCurruntAccount = isCurruntAccount;
        }

        /**
         * Declared between accessors but still an ordinary instance field, 0 on construction. The
         * explicit = 0 matches the int default and is not rerun by Java deserialization, which
         * restores the written value.
         */
        int isCurruntAccount = 0;

        public String getVisitKey() {
            return VisitKey;
        }

        public void setVisitKey(String visitKey) {
            VisitKey = visitKey;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getAvatarUrl() {
            return AvatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            AvatarUrl = avatarUrl;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public String getWechat() {
            return Wechat;
        }

        public void setWechat(String wechat) {
            Wechat = wechat;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            CompanyName = companyName;
        }

        public String getPosition() {
            return Position;
        }

        public void setPosition(String position) {
            Position = position;
        }

        public String getIsMain() {
            return IsMain;
        }

        public void setIsMain(String isMain) {
            IsMain = isMain;
        }
    }
}
