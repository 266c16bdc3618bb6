/*
 * Holds the reply for a lookup of users by IM account: status, message and a list of Data, one per
 * account, with display name, icon, company, position, member level, verified flag, card key and
 * mute flag. Fields are read-only and keep Java defaults until filled.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Card owners looked up by IM account (accid): name, avatar icon, card and chat settings (mute 0/1,
 * verified "true"/"false").
 */
public class GetUserInfosBean implements Serializable {
    private int status;
    private String message;
    private List<Data> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String accid;
        private String name;
        private String icon;
        private String companyName;
        private String position;
        private int memberLevel;
        /**
         * A string, so test it with "true".equals(verified); a null value then counts as not
         * verified.
         */
        private String verified;
        private String visitkey;
        /**
         * Also reads 0 when the key is missing.
         */
        private int mute;

        public String getAccid() {
            return accid;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getPosition() {
            return position;
        }

        public int getMemberLevel() {
            return memberLevel;
        }

        public String getVerified() {
            return verified;
        }

        public String getVisitkey() {
            return visitkey;
        }

        public int getMute() {
            return mute;
        }
    }
}
