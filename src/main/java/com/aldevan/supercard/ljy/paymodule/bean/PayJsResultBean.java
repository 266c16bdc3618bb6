package com.aldevan.supercard.ljy.paymodule.bean;

/**
 * What a web page's pay call gets back as JSON: code 1 paid, -1 not paid; data the trade number
 * (empty when not paid) and the pay type used.
 */
public class PayJsResultBean {
    private int code;
    private DataBean data;

    public PayJsResultBean(int code, DataBean data) {
        this.code = code;
        this.data = data;
    }

    public static class DataBean {
        private String tradeNo;
        private String payType;

        public DataBean(String tradeNo, String payType) {
            this.tradeNo = tradeNo;
            this.payType = payType;
        }
    }
}
