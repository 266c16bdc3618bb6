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

    /** One department, as the add-member and move-member dialogs list it. */
    public static class DataBean {
        private int DepId;
        private String DepartmentName;

        public int getDepId() {
            return DepId;
        }

        public String getDepartmentName() {
            return DepartmentName;
        }
    }
}
