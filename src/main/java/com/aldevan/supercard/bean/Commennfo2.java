package com.aldevan.supercard.bean;

import java.io.Serializable;

/** Answer of the create-group call: data.tid is the new group's id. */
public class Commennfo2 implements Serializable {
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
        private String tid;

        public String getTid() {
            return tid;
        }
    }
}
