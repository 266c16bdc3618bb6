package com.aldevan.supercard.bean;

import java.io.Serializable;

/**
 * Envelope of the OkGo JSON calls: status 1 means success and data holds the payload.
 */
public class CommonResponse<T> implements Serializable {
    private int status;
    private String message;
    private T data;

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
