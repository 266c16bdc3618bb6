package com.aldevan.supercard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * All departments of the user's company, for the add-member and move-member dialogs. message is
 * typed Object, as the callers cast it to String.
 */
public class DepartmentBean implements Serializable {
    private int status;
    private Object message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public Object getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One department. The dialogs that list these are not written yet; no line reads a member so far. */
    public static class DataBean {
    }
}
