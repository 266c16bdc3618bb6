package com.aldevan.supercard.bean;

import java.io.Serializable;

/** Whether a group shows its members' nicknames (ShowNick 1) in the chat. */
public class GetGroupShowNick implements Serializable {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int ShowNick;

        public int getShowNick() {
            return ShowNick;
        }
    }
}
