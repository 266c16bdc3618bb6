package com.yxsh.dataservicelibrary.pay.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * The signed WeChat Pay order: tradeNo is the order's number, form the fields of the pay request
 * handed to the WeChat SDK.
 */
public class WxPaySignBean {
    private String tradeNo;
    private FormBean form;

    public String getTradeNo() {
        return tradeNo;
    }

    public FormBean getForm() {
        return form;
    }

    /** The pay request's fields as WeChat names them; "package" is a Java keyword, hence packageValue. */
    public static class FormBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        @SerializedName("package")
        private String packageValue;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackage() {
            return packageValue;
        }

        public String getSign() {
            return sign;
        }
    }
}
