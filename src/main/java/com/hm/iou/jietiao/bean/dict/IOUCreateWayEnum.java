package com.hm.iou.jietiao.bean.dict;

/**
 * 借条创建方式
 */
public enum IOUCreateWayEnum {
}
