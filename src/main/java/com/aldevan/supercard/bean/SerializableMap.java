package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Carries the chosen specs (spec group index to spec id) from the goods screen to the order form
 * inside a Bundle.
 */
public class SerializableMap implements Serializable {
    private HashMap<Integer,Integer> hashMap;

    public HashMap<Integer,Integer> getHashMap() {
        return hashMap;
    }

    public void setHashMap(HashMap<Integer,Integer> hashMap) {
        this.hashMap = hashMap;
    }
}
