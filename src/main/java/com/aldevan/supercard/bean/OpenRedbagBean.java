package com.aldevan.supercard.bean;

import java.io.Serializable;

/** Answer of opening an advertiser's red bag: the amount won and a U-coin reward as text. */
public class OpenRedbagBean implements Serializable {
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
        private String Amount;
        private String ubest;

        public String getAmount() {
            return Amount;
        }

        public String getUbest() {
            return ubest;
        }
    }
}
