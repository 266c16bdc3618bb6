package com.aldevan.supercard.bean;

import java.io.Serializable;

/** Plain status/message answer of the like call. */
public class PraiseInfo implements Serializable {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
