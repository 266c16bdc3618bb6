/*
 * Models a response to opening a red bag: a numeric status, a message of unfixed type, and a
 * nested DataBean with the record's details. Both classes implement Serializable, so a whole
 * response can go into an Android Bundle or Intent extra or be written with Java serialization.
 * All members are plain accessors with no validation.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;

public class OpenRedBag implements Serializable {

    private DataBean data;
    private int status;
    /**
     * Declared as Object, so it holds whatever value the caller or parser supplies; check its type
     * before casting.
     */
    private Object message;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    /**
     * Must also be Serializable, because serializing the outer object serializes the data field
     * too, and a non-serializable value there would make that fail.
     */
    public static class DataBean implements Serializable {

        /**
         * Every field here is a package-visible String, including counts, amounts and status.
         * Numeric use therefore needs parsing, which fails on null or empty text.
         */
        String      Type;
        String     Count;
        String     GroupRedBagType;
        String     OrderNo;
        String     MessageId;
        String     OpenRedBagAccid;
        String     SendAccid;
        String     Status;
        String               messagetype;
        String          RedbagID;
        String           Title;
        String             Amount;
        String           paytype;





        public String getType() {
            return Type;
        }

        public void setType(String type) {
            Type = type;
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

        /**
         * This Status is a String, while the outer response's status is an int, so the two cannot
         * be compared without converting one of them.
         */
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
}
