package com.aldevan.supercard.bean;

import java.io.Serializable;

/**
 * A user's coupons. DataBean is one coupon; the coupon picker returns it to the order form as a
 * Serializable extra: Title, spend Satisfy and get Decrease off.
 */
public class GetUserCouponListBean implements Serializable {

    public static class DataBean implements Serializable {
        private int ID;
        private String Title;
        private double Satisfy;
        private double Decrease;

        public int getID() {
            return ID;
        }

        public String getTitle() {
            return Title;
        }

        public double getSatisfy() {
            return Satisfy;
        }

        public double getDecrease() {
            return Decrease;
        }
    }
}
