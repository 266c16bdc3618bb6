package com.aldevan.supercard.bean;

import java.io.Serializable;

/**
 * Answer of calls that may reward U-coins: data.ubest is the reward as text (for example "12.9"),
 * empty when there is none.
 */
public class UBInfo implements Serializable {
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
