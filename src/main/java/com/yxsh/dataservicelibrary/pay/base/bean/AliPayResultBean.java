/*
 * Holds the Alipay SDK's answer as three parts, with the paid order's number nested two levels
 * inside result. The constructor sets the top fields and the getters only read them.
 */
package com.yxsh.dataservicelibrary.pay.base.bean;

/**
 * The Alipay SDK's answer, split into resultStatus ("9000" paid), memo and result, the JSON whose
 * alipay_trade_app_pay_response.out_trade_no is the paid order's number.
 */
public class AliPayResultBean {
    private String memo;
    private ResultBean result;
    private String resultStatus;

    public AliPayResultBean(String memo, ResultBean result, String resultStatus) {
        this.memo = memo;
        this.result = result;
        this.resultStatus = resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public ResultBean getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * The nested fields have no setters, and any of them left unset reads as null, so a caller
     * reaching out_trade_no checks each level.
     */
    public static class ResultBean {
        private AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;

        public AlipayTradeAppPayResponseBean getAlipay_trade_app_pay_response() {
            return alipay_trade_app_pay_response;
        }

        public static class AlipayTradeAppPayResponseBean {
            private String out_trade_no;

            public String getOut_trade_no() {
                return out_trade_no;
            }
        }
    }
}
