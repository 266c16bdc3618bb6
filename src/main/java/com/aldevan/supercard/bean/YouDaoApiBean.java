package com.aldevan.supercard.bean;

import java.util.List;

/** Answer of the Youdao translate API: errorCode "0" on success, translation the translated text. */
public class YouDaoApiBean {
    private String errorCode;
    private List<String> translation;

    public String getErrorCode() {
        return errorCode;
    }

    public List<String> getTranslation() {
        return translation;
    }
}
