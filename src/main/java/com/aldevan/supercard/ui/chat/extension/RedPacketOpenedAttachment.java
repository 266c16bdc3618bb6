/*
 * Holds an opened red packet message under attachment type 5, with each field a string that has a
 * public getter and setter. parseData fills twelve fields straight from top-level JSON keys.
 * packData returns an empty object, so values given through the setters are not written out, and a
 * pack-then-parse round trip leaves every field null.
 */
package com.aldevan.supercard.ui.chat.extension;

import com.alibaba.fastjson.JSONObject;

public class RedPacketOpenedAttachment extends CustomAttachment {
    String Count;
    String GroupRedBagType;
    String OrderNo;
    /**
     * Packs no keys whatever the field values, so the fields here are only filled by parsing
     * incoming JSON.
     */
    @Override
    protected JSONObject packData() {
        return new JSONObject();
    }

    /**
     * 群拍人数
     */
    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    /**
     * 群红包类型
     */
    public String getGroupRedBagType() {
        return GroupRedBagType;
    }

    public void setGroupRedBagType(String groupRedBagType) {
        GroupRedBagType = groupRedBagType;
    }

    /**
     * 订单号
     */
    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    String MessageId ;//消息Id
    String OpenRedBagAccid ;//领取人id
    String SendAccid ;//发包用户ID
    String Status;//红包状态
    String messagetype;//消息状态
    String RedbagID ;//红包配置ID
    String Title ;//说明
    String Amount ;//金额

    /**
     * 消息Id
     */
    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    /**
     * 领取人id
     */
    public String getOpenRedBagAccid() {
        return OpenRedBagAccid;
    }

    public void setOpenRedBagAccid(String openRedBagAccid) {
        OpenRedBagAccid = openRedBagAccid;
    }

    /**
     * 发包用户ID
     */
    public String getSendAccid() {
        return SendAccid;
    }

    public void setSendAccid(String sendAccid) {
        SendAccid = sendAccid;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * messagetype 消息状态
     */
    public String getMessagetype() {
        return messagetype;
    }

    public void setMessagetype(String messagetype) {
        this.messagetype = messagetype;
    }

    /**
     * 红包配置Id
     */
    public String getRedbagID() {
        return RedbagID;
    }

    public void setRedbagID(String redbagID) {
        RedbagID = redbagID;
    }

    /**
     * 说明
     */
    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    /**
     * 红包金额
     */
    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    /**
     * paytype 支付方式
     */
    String paytype; // 支付方式


    /**
     * Passes the fixed type value 5 to the CustomAttachment constructor, so every instance carries
     * that type.
     */
    public RedPacketOpenedAttachment() {
        super(5);
    }

    /**
     * Reads each key from the top level of data, not from a nested object. Keys are
     * case-sensitive: "messagetype" and "paytype" must arrive in lower case, while the others
     * start with a capital. A missing key leaves its field null, and fastjson's getString turns a
     * number such as 10 into the string "10".
     */
    @Override
    protected void parseData(JSONObject data) {
        Count = data.getString("Count");
        GroupRedBagType = data.getString("GroupRedBagType");
        OrderNo = data.getString("OrderNo");
        MessageId = data.getString("MessageId");
        OpenRedBagAccid = data.getString("OpenRedBagAccid");
        SendAccid = data.getString("SendAccid");
        Status = data.getString("Status");
        messagetype = data.getString("messagetype");
        RedbagID = data.getString("RedbagID");
        Title = data.getString("Title");
        Amount = data.getString("Amount");
        paytype = data.getString("paytype");

    }
}
