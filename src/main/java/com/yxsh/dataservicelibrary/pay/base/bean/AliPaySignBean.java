package com.yxsh.dataservicelibrary.pay.base.bean;

/** The signed Alipay order: form is the order string handed to the Alipay SDK. */
public class AliPaySignBean {
    private String form;

    public String getForm() {
        return form;
    }
}
