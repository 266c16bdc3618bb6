package com.aldevan.supercard.bean;

/** One VIP package in the package list; check marks the chosen one. */
public class OpenVipItemBen {
    private String name;
    private boolean check;

    public OpenVipItemBen(String name, boolean check) {
        this.name = name;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
