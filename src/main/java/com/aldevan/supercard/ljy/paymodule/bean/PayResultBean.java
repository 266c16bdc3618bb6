package com.aldevan.supercard.ljy.paymodule.bean;

/**
 * A paid order (the data of the order query): amount, goods name, number and time, the write-off
 * code of an in-store order, and a U-coin reward (ubest.count as text, empty when none).
 */
public class PayResultBean {
    private double amount;
    private String goodsname;
    private String orderno;
    private String ordertime;
    private String writeoff;
    private UbestBean ubest;

    public double getAmount() {
        return amount;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getOrdertime() {
        return ordertime;
    }

    public String getWriteoff() {
        return writeoff;
    }

    public UbestBean getUbest() {
        return ubest;
    }

    public static class UbestBean {
        private String count;

        public String getCount() {
            return count;
        }
    }
}
