/*
 * Holds one reply listing a store's goods: status, message and a list of DataBean rows. Each row
 * carries the goods id, name, description, main image, current Price and OgPrice, sales count,
 * area text and three boolean flags for coupon use, group buying and bargaining. Fields are
 * read-only; missing keys leave 0, 0.0, false or null.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

/** A page of a store's goods. */
public class GetStoreGoodsBean implements Serializable {
    private int status;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int ID;
        private String Goodsname;
        private String Describe;
        private String Mainimg;
        /**
         * Prices are doubles, so sums and comparisons can carry binary rounding; format them
         * before showing.
         */
        private double Price;
        private double OgPrice;
        private int Sellcount;
        private String RangArea;
        private boolean UseCoupon;
        private boolean IsFightGroup;
        private boolean Bargain;

        public int getID() {
            return ID;
        }

        public String getGoodsname() {
            return Goodsname;
        }

        public String getDescribe() {
            return Describe;
        }

        public String getMainimg() {
            return Mainimg;
        }

        public double getPrice() {
            return Price;
        }

        public double getOgPrice() {
            return OgPrice;
        }

        public int getSellcount() {
            return Sellcount;
        }

        public String getRangArea() {
            return RangArea;
        }

        public boolean isUseCoupon() {
            return UseCoupon;
        }

        /**
         * The getter name keeps the field's Is prefix, which gives isIsFightGroup.
         */
        public boolean isIsFightGroup() {
            return IsFightGroup;
        }

        public boolean isBargain() {
            return Bargain;
        }
    }
}
