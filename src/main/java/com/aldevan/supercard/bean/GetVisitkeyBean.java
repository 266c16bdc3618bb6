package com.aldevan.supercard.bean;

import java.io.Serializable;

/** The card (profile.VisitKey) of an IM account, to open it from a group. */
public class GetVisitkeyBean implements Serializable {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ProfileBean profile;

        public ProfileBean getProfile() {
            return profile;
        }

        public static class ProfileBean {
            private String VisitKey;

            public String getVisitKey() {
                return VisitKey;
            }
        }
    }
}
