/*
 * Holds a red packet message read from a JSON object whose top-level "messagetype" is 5. The
 * parser hands over the whole object, and parseData copies twelve keys from its top level into
 * string fields. packData writes none of them back, so this class only reads message data. Getters
 * and setters expose each field.
 */
package com.aldevan.supercard.ui.chat.extension;

import com.alibaba.fastjson.JSONObject;

public class RedPacketAttachment extends CustomAttachment{

    /**
     * {"Count":5,
     * "GroupRedBagType":1,
     * "OrderNo":"<order-no>",
     * "MessageId":"<message-id>",
     * "OpenRedBagAccid":"",
     * "SendAccid":"<accid>@im",
     * "Status":2,
     * "messagetype":5,
     * "RedbagID":"<redbag-id>",
     * "Title":"示例标题",
     * "Amount":"10.02",
     * "paytype":1}
     */


    String Count;//红包数

    /**
     * These fields have no access modifier, so code in the same package can reach them directly
     * and bypass the accessors.
     */
    String GroupRedBagType;
    String OrderNo;
    String MessageId;
    String OpenRedBagAccid;
    String SendAccid;
    String Status;
    String messagetype;
    String RedbagID;
    String Title;
    String Amount;//金额
    String paytype;

    public RedPacketAttachment() {
        // Type 5 matches CustomAttachmentType.RedPacket and the messagetype that selects this
        // class.
        super(5);
    }

    @Override
    protected void parseData(JSONObject data) {
        // Keys are matched case-sensitively, so "Count" and "count" are different keys. Numbers
        // such as Count 5 or Status 2 arrive as "5" and "2", and a missing key gives null.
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
        // Amount stays as text, so "10.02" keeps its exact digits; callers must convert it if they
        // compute with it.
        Amount = data.getString("Amount");
        paytype = data.getString("paytype");
    }

    @Override
    protected JSONObject packData() {
        // An empty object means toJson returns {"type":5,"data":{}}, so values set through the
        // setters never reach the sent JSON.
        return new JSONObject();
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getGroupRedBagType() {
        return GroupRedBagType;
    }

    public void setGroupRedBagType(String groupRedBagType) {
        GroupRedBagType = groupRedBagType;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getMessageId() {
        return MessageId;
    }

    public void setMessageId(String messageId) {
        MessageId = messageId;
    }

    public String getOpenRedBagAccid() {
        return OpenRedBagAccid;
    }

    public void setOpenRedBagAccid(String openRedBagAccid) {
        OpenRedBagAccid = openRedBagAccid;
    }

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

    public String getMessagetype() {
        return messagetype;
    }

    public void setMessagetype(String messagetype) {
        this.messagetype = messagetype;
    }

    public String getRedbagID() {
        return RedbagID;
    }

    public void setRedbagID(String redbagID) {
        RedbagID = redbagID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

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
}
