package com.hm.iou.base.utils;

/**
 * 接口成功返回但 data 为空
 */
public class ResponseDataEmptyException extends Exception {
}
