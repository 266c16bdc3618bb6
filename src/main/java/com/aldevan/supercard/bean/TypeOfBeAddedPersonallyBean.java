package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * How people added the user's card, for the data panel: one row per Type (1 scan, 2 forward, 3
 * market, 4 other, 5 company pool) with its Count.
 */
public class TypeOfBeAddedPersonallyBean implements Serializable {
    private int status;
    private List<Data> data;

    public int getStatus() {
        return status;
    }

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private int Type;
        private int Count;

        public int getType() {
            return Type;
        }

        public int getCount() {
            return Count;
        }
    }
}
