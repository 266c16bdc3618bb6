/*
 * Generic envelope pairing an int status and a message with a payload of caller-chosen type T. The
 * fields are public and also have getters and setters, so code may read or write them either way.
 */
package com.aldevan.supercard.bean;

import java.io.Serializable;

/**
 * The backend's common envelope: status 1 means success, message explains any other status.
 */
public class ResultBean<T> implements Serializable {
    public int status;
    public String message;
    public T data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
