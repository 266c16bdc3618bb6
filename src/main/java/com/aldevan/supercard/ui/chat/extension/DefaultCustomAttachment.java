/*
 * Fallback attachment, with type 0, that keeps an unrecognised message as raw JSON text.
 */
package com.aldevan.supercard.ui.chat.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 未识别类型消息的默认附件
 */

public class DefaultCustomAttachment extends CustomAttachment{

    private String content;

    public DefaultCustomAttachment() {
        super(0);
    }


    @Override
    protected void parseData(JSONObject data) {
        // Stores the whole message, so toJson yields {"type":0,"data":<original message>}.
        // packData returns null if that text fails to parse.
        this.content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        JSONObject jsonObject = null;
        try {
            jsonObject = JSONObject.parseObject(content);
        }catch (Exception e){
        }
        return jsonObject;
    }

    public String getContent(){
        return content;
    }
}
