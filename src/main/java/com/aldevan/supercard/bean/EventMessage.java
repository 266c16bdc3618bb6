package com.aldevan.supercard.bean;

/**
 * An EventBus message: a numeric code and an optional payload.
 */
public class EventMessage<T> {
    private int message;
    private T t;

    public EventMessage(int message) {
        this.message = message;
    }

    public EventMessage(int message, T t) {
        this.message = message;
        this.t = t;
    }

    public int getMessage() {
        return message;
    }

    public T getT() {
        return t;
    }
}
