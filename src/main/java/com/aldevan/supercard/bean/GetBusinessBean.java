package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

/** The industries (InfoCode is the industry's name) for the market tabs and the card form. */
public class GetBusinessBean implements Serializable {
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
        private String InfoCode;

        public String getInfoCode() {
            return InfoCode;
        }
    }
}
