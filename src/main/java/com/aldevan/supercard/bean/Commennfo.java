package com.aldevan.supercard.bean;

import java.io.Serializable;

/** Plain status/message answer of the group calls. */
public class Commennfo implements Serializable {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
