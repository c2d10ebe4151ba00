/*
 * Draft box item states. Each one carries the display label that getName returns.
 */
package com.hm.iou.jietiao.bean.dict;

/**
 * 草稿箱条目状态
 */
public enum DraftStatusEnum {

    //正常的电子收条草稿
    NORMAL_ELEC_RECEIPT("待发送"),
    //已过期
    OVER_DUE("已过期");

    String name;

    DraftStatusEnum(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
