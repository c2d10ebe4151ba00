package com.hm.iou.network.exception;

/**
 * 没有网络时的异常
 */
public class NoNetworkException extends Exception {
}
