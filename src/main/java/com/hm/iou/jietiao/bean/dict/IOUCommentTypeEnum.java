/*
 * Note types mapped to integer codes read through getValue: text is 1 and picture is 2.
 */
package com.hm.iou.jietiao.bean.dict;

/**
 * 借条备注类型
 */
public enum IOUCommentTypeEnum {

    Text(1),
    Pic(2);

    int value;

    IOUCommentTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
