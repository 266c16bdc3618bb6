package com.aldevan.supercard.bean;

import java.io.Serializable;

/** Envelope for a saved (added or edited) delivery address: data is the address as stored. */
public class AddressUpBean implements Serializable {
    private int status;
    private AddressBean data;

    public int getStatus() {
        return status;
    }

    public AddressBean getData() {
        return data;
    }
}
