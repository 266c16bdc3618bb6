/*
 * A plain mutable holder with a getter and setter for each field. Unlike the answer beans beside
 * it, it does not implement Serializable.
 */
package com.aldevan.supercard.bean;

/** A department row (group) of the foldable contact picker. */
public class Directory {
    private int depId;
    private String departmentName;
    /**
     * count is stored as given. Nothing here keeps it equal to the number of member rows shown
     * under the department.
     */
    private int count;

    public int getDepId() {
        return depId;
    }

    public void setDepId(int depId) {
        this.depId = depId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
