package com.aldevan.supercard.bean;

import java.io.Serializable;

/** Status/message answer whose data.ubest carries a U-coin reward as text, empty when there is none. */
public class Result2Bean implements Serializable {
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
        private String ubest;

        public String getUbest() {
            return ubest;
        }
    }
}
