/*
 * Replacement of OkGo's HTTP failure (com.lzy.okgo, served by no registry): the server answered
 * with a status outside 2xx.
 */
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    private final int code;

    public HttpException(int code, String message) {
        super("HTTP " + code + " " + message);
        this.code = code;
    }

    public int code() {
        return code;
    }
}
