/*
 * Holds the reply for one order query: status, message and a DataBean with the order number, the
 * order time as text, and the paid amount.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;

/** A paid order as the pay success screen shows it: number, time and amount. */
public class QueryOrderBean implements Serializable {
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
        private String orderno;
        private String ordertime;
        /**
         * A double that reads 0.0 when missing; format it before showing it.
         */
        private double amount;

        public String getOrderno() {
            return orderno;
        }

        public String getOrdertime() {
            return ordertime;
        }

        public double getAmount() {
            return amount;
        }
    }
}
