/*
 * Models a response listing coupons: a numeric status, a text message, and a list of DataBean
 * entries. Each entry describes one coupon with its store, title, two amounts, validity window,
 * counts and type codes. All members are plain getters and setters, so no field is checked or
 * converted here.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

public class ReceiveStoreCouponBean implements Serializable {

    private int status;
    private String message;
    /**
     * Null until set, so callers need to handle a null list as well as an empty one.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private int ID;
        private int StoreID;
        private String Title;
        /**
         * Satisfy and Decrease are ints, so they hold only whole numbers and read 0 when never
         * set.
         */
        private int Satisfy;
        private int Decrease;
        /**
         * The validity bounds are kept as raw Strings; comparing them as dates requires parsing
         * them first.
         */
        private String ExpiryStart;
        private String ExpiryEnd;
        private int TenantID;
        private int TotalCount;
        /**
         * RecCount and OffShelf are Object, unlike the int counts beside them, so they hold
         * whatever value is supplied, null included; check the type before casting.
         */
        private Object RecCount;
        /**
         * Type and CouponType are separate int codes with no constants defined here, and both read
         * 0 until set.
         */
        private int Type;
        private Object OffShelf;
        private int CouponType;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getStoreID() {
            return StoreID;
        }

        public void setStoreID(int StoreID) {
            this.StoreID = StoreID;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public int getSatisfy() {
            return Satisfy;
        }

        public void setSatisfy(int Satisfy) {
            this.Satisfy = Satisfy;
        }

        public int getDecrease() {
            return Decrease;
        }

        public void setDecrease(int Decrease) {
            this.Decrease = Decrease;
        }

        public String getExpiryStart() {
            return ExpiryStart;
        }

        public void setExpiryStart(String ExpiryStart) {
            this.ExpiryStart = ExpiryStart;
        }

        public String getExpiryEnd() {
            return ExpiryEnd;
        }

        public void setExpiryEnd(String ExpiryEnd) {
            this.ExpiryEnd = ExpiryEnd;
        }

        public int getTenantID() {
            return TenantID;
        }

        public void setTenantID(int TenantID) {
            this.TenantID = TenantID;
        }

        public int getTotalCount() {
            return TotalCount;
        }

        public void setTotalCount(int TotalCount) {
            this.TotalCount = TotalCount;
        }

        public Object getRecCount() {
            return RecCount;
        }

        public void setRecCount(Object RecCount) {
            this.RecCount = RecCount;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public Object getOffShelf() {
            return OffShelf;
        }

        public void setOffShelf(Object OffShelf) {
            this.OffShelf = OffShelf;
        }

        public int getCouponType() {
            return CouponType;
        }

        public void setCouponType(int CouponType) {
            this.CouponType = CouponType;
        }
    }
}
