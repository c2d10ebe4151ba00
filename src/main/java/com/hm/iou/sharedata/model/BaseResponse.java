/*
 * Generic envelope for an API reply, holding an error code, a message and a payload of type T, all
 * exposed read-only.
 */
package com.hm.iou.sharedata.model;

/**
 * 接口返回的统一结构，errorCode 为 0 表示成功
 */
public class BaseResponse<T> {

    private int errorCode;
    private String message;
    private T data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
