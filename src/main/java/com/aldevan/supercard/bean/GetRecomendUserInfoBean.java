package com.aldevan.supercard.bean;

import java.io.Serializable;

/** The owner of a recommend code, looked up while registering: status 1 if the code is valid. */
public class GetRecomendUserInfoBean implements Serializable {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String FullName;

        public String getFullName() {
            return FullName;
        }
    }
}
