/*
 * Replacement of OkGo's HTTP failure (com.lzy.okgo, served by no registry): the server answered
 * with a status outside 2xx.
 */
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    public HttpException(int code, String message) {
        super("HTTP " + code + " " + message);
    }
}
