/*
 * List sort orders as integer codes read through getValue: entry time is 1 and return time is 2.
 */
package com.hm.iou.jietiao.bean.dict;

/**
 * 借条列表排序方式
 */
public enum IOUSortTypeEnum {

    //按录入时间
    SortTypeByIncludeTime(1),
    //按归还时间
    SortTypeByBackTime(2);

    int value;

    IOUSortTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
