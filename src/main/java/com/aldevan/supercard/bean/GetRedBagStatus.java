/*
 * Holds a status code, a message of unfixed type and a list of Data records, each a flat set of
 * String fields with getters and setters and no logic. The list is stored and returned by
 * reference, so whoever sets it keeps sharing it with this object. Both the outer class and Data
 * implement Serializable, and serializing the outer object writes the list and every Data element
 * in it.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

public class GetRedBagStatus implements Serializable {

    private int status;
    /**
     * Typed Object, unlike the String message in GetRedbagInfoBean, so callers must test its
     * runtime type before casting. The stored value must be Serializable for the whole object to
     * serialize.
     */
    private Object message;
    /**
     * Null until setData is called; null and an empty list are different states here, so loops
     * over getData() need a null check. The list implementation must itself be Serializable
     * (ArrayList is), or writing this object fails.
     */
    private List<Data> data;

    /**
     * Returns the stored list, not a copy, so adding or removing elements through the result
     * changes this object.
     */
    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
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
     * Static nested class, so instances carry no hidden outer reference and each list element
     * serializes on its own.
     */
    public static class Data implements Serializable {

        /**
         * All fields are package-private, so classes in this package can set them directly without
         * using the setters.
         */
        String ID;
        String TenantID;
        String MessageId;
        String Title;
        /**
         * Amount, Count, GiveCount and Status are Strings, so arithmetic or comparison needs
         * parsing first; Integer.parseInt throws NumberFormatException for null or non-numeric
         * text.
         */
        String Amount;
        String Count;
        String Type;
        String GiveCount;
        String OrderNo;
        String PaymentOrderNo;
        String PayMentMethod;
        String Status;
        /**
         * CreateTime and PayTime are raw text with no format enforced here, so turning them into
         * dates is up to the caller.
         */
        String CreateTime;
        String PayTime;
        String DeviceType;
        String SendSHID;
        String SendAccid;
        String GroupId;
        String ReceiveSHID;
        String ReceiveAccid;
        String GroupRedBagType;

        public String getID() {
            return ID;
        }

        /**
         * The parameter name is lowercase and differs from the capitalized field, so this. is not
         * strictly needed here but keeps the target explicit.
         */
        public void setID(String id) {
            this.ID = id;
        }

        public String getTenantID() {
            return TenantID;
        }

        public void setTenantID(String tenantID) {
            this.TenantID = tenantID;
        }

        public String getMessageId() {
            return MessageId;
        }

        public void setMessageId(String messageId) {
            this.MessageId = messageId;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            this.Title = title;
        }

        public String getAmount() {
            return Amount;
        }

        public void setAmount(String amount) {
            this.Amount = amount;
        }

        public String getCount() {
            return Count;
        }

        public void setCount(String count) {
            this.Count = count;
        }

        public String getType() {
            return Type;
        }

        public void setType(String type) {
            this.Type = type;
        }

        public String getGiveCount() {
            return GiveCount;
        }

        public void setGiveCount(String giveCount) {
            this.GiveCount = giveCount;
        }

        public String getOrderNo() {
            return OrderNo;
        }

        public void setOrderNo(String orderNo) {
            this.OrderNo = orderNo;
        }

        public String getPaymentOrderNo() {
            return PaymentOrderNo;
        }

        public void setPaymentOrderNo(String paymentOrderNo) {
            this.PaymentOrderNo = paymentOrderNo;
        }

        public String getPayMentMethod() {
            return PayMentMethod;
        }

        public void setPayMentMethod(String payMentMethod) {
            this.PayMentMethod = payMentMethod;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            this.Status = status;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String createTime) {
            this.CreateTime = createTime;
        }

        public String getPayTime() {
            return PayTime;
        }

        public void setPayTime(String payTime) {
            this.PayTime = payTime;
        }

        public String getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(String deviceType) {
            this.DeviceType = deviceType;
        }

        public String getSendSHID() {
            return SendSHID;
        }

        public void setSendSHID(String sendSHID) {
            this.SendSHID = sendSHID;
        }

        public String getSendAccid() {
            return SendAccid;
        }

        public void setSendAccid(String sendAccid) {
            this.SendAccid = sendAccid;
        }

        public String getGroupId() {
            return GroupId;
        }

        public void setGroupId(String groupId) {
            this.GroupId = groupId;
        }

        public String getReceiveSHID() {
            return ReceiveSHID;
        }

        public void setReceiveSHID(String receiveSHID) {
            this.ReceiveSHID = receiveSHID;
        }

        public String getReceiveAccid() {
            return ReceiveAccid;
        }

        public void setReceiveAccid(String receiveAccid) {
            this.ReceiveAccid = receiveAccid;
        }

        public String getGroupRedBagType() {
            return GroupRedBagType;
        }

        public void setGroupRedBagType(String groupRedBagType) {
            this.GroupRedBagType = groupRedBagType;
        }
    }
}
