package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

/** Envelope for the saved delivery addresses of a user. */
public class AddressListBean implements Serializable {
    private int status;
    private List<AddressBean> data;

    public int getStatus() {
        return status;
    }

    public List<AddressBean> getData() {
        return data;
    }
}
