package com.hm.iou.base.utils;

/**
 * 手动停止Rxjava时抛出，订阅者对它不做任何提示
 */
public class RxJavaStopException extends Exception {
}
