package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.Map;

/** State of group invitations by message uuid (0 waiting, otherwise answered by the owner). */
public class GetInviteStatus implements Serializable {
    private int status;
    private Map<String,Integer> data;

    public int getStatus() {
        return status;
    }

    public Map<String,Integer> getData() {
        return data;
    }
}
