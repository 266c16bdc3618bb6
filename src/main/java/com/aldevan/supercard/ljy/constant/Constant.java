/*
 * Holds string keys and values shared by the payment and network code: request parameter names,
 * the device type value, payment channel identifiers, intent extra keys and payment scene names,
 * grouped into nested classes.
 */
package com.aldevan.supercard.ljy.constant;

import com.aldevan.supercard.constants.UrlConstant;

public class Constant {
    public static final String HTTPS = "https://";
    public static final String YUBO_PACKAGE_NAME = "com.yxsh.yubo";
    /**
     * Built once when the class initialises by appending a page path and a trailing '?' to the
     * server base, so callers can append query parameters directly.
     */
    public static final String YUBO_DOWN_URL = UrlConstant.OUT_SERVER+"downloadLive.html?";
    public static final String PAY_TYPE = "paytype";


    public class ParamsValue {
        public static final String DEVICETYPE = "android";
    }

    public class Params {
        public static final String DEVICETYPE = "devicetype";
        public static final String ORDER_NO = "orderno";
        public static final String USERID = "userid";

    }

    public class PayType {
        public static final String PAY_WAY_WEIXIN = "WECHAT_CARDAPPS_PAY";
        public static final String PAY_WAY_ALIPAY = "ALIPAY_APP_PAY";
        public static final String PAY_WAY_BALANCE = "balance";
    }

    public class IntentKey {
        public static final String ORDER_QUERY = "order_query";
        public static final String ORDER_NO = "order_no";

    }

    public class PaymentSence {
        public static final String EVERYONE = "everyone";

        public final static String OPENVIP="openVip";

        public final static String RECHARGE="recharge";
    }
}
