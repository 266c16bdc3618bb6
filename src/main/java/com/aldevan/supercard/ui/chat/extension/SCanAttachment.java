/*
 * Parses the single "messagetype" key of a type 7 attachment into a string field. packData writes
 * nothing back, so the value exists only when read from incoming JSON.
 */
package com.aldevan.supercard.ui.chat.extension;

import com.alibaba.fastjson.JSONObject;

public class SCanAttachment extends CustomAttachment {
    private String messagetype;//messagetype 消息状态

    public SCanAttachment() {
        super(7);
    }

    @Override
    protected void parseData(JSONObject data) {
        messagetype = data.getString("messagetype");

    }

    @Override
    protected JSONObject packData() {
        return new JSONObject();
    }

    public String getMessagetype() {
        return messagetype;
    }

    public void setMessagetype(String messagetype) {
        this.messagetype = messagetype;
    }
}
