/*
 * Carries a server error code alongside the message; the one-argument constructor leaves the code
 * null.
 */
package com.hm.iou.network.exception;

/**
 * 接口返回的业务异常，code 为接口的 errorCode
 */
public class ApiException extends Exception {

    private String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(String message) {
        super(message);
    }

    public String getCode() {
        return code;
    }
}
