package com.aldevan.supercard.bean;

/**
 * Envelope of the OkGo JSON calls: the backend's common envelope (ResultBean), status 1 means
 * success and data holds the payload.
 */
public class CommonResponse<T> extends ResultBean<T> {
}
