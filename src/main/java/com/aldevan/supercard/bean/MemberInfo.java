/*
 * Holds three String values, name, healUrl and fromAccount, with plain accessors. The fields are
 * package-private, so classes in the same package can also set them directly.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;

public class MemberInfo implements Serializable {

    String name;
    String healUrl;
    String fromAccount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHealUrl() {
        return healUrl;
    }

    public void setHealUrl(String healUrl) {
        this.healUrl = healUrl;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }
}
