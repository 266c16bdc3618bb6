package com.aldevan.supercard.bean;

import java.io.Serializable;

/** The visit key that a new card of the user is saved under. */
public class GetBaseUserProfileInfo implements Serializable {
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String VisitKey;

        public String getVisitKey() {
            return VisitKey;
        }
    }
}
