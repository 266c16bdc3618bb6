/*
 * FreightPrice is a double, so an amount such as 0.1 yuan is held only approximately, and sums
 * with it need rounding before they are shown.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;

/** Freight of an order: data.FreightPrice in yuan. */
public class GetGoodsFreightBean implements Serializable {
    private int status;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private double FreightPrice;

        public double getFreightPrice() {
            return FreightPrice;
        }
    }
}
