package com.aldevan.supercard.bean;

import java.io.Serializable;

/**
 * One saved delivery address. Serializable because the address list hands it to the edit screen
 * as an intent extra.
 */
public class AddressBean implements Serializable {
    private int ID;
    private String Name;
    private String Phone;
    private String State;
    private String City;
    private String Address;

    public int getID() {
        return ID;
    }

    public String getName() {
        return Name;
    }

    public String getPhone() {
        return Phone;
    }

    public String getState() {
        return State;
    }

    public String getCity() {
        return City;
    }

    public String getAddress() {
        return Address;
    }
}
