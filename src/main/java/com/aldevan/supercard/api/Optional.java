package com.aldevan.supercard.api;

/**
 * Holder of a value that may be absent: the data of answers whose data the callers don't read
 * (ResultBean<Optional<JsonObject>>).
 */
public class Optional<T> {
    private T value;
}
