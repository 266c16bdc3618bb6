package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The customer-service accounts a user can chat with: accid is the IM account to open the chat
 * with, Memo a line shown under the name.
 */
public class CustomerBean implements Serializable {
    private int status;
    private List<Data> data;

    public int getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String accid;
        private String FullName;
        private String AvatarUrl;
        private String Memo;

        public String getAccid() {
            return accid;
        }

        public String getFullName() {
            return FullName;
        }

        public String getAvatarUrl() {
            return AvatarUrl;
        }

        public String getMemo() {
            return Memo;
        }
    }
}
