package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

/** The IM accounts (accids) of the given users, to invite them into a group. */
public class GetGroupUserAccidBean implements Serializable {
    private int status;
    private List<String> data;

    public int getStatus() {
        return status;
    }

    public List<String> getData() {
        return data;
    }
}
