/*
 * Maps each IOU status to the integer stored in the local iouStatus column, numbered 1 to 7 in
 * declaration order; getValue returns that code.
 */
package com.hm.iou.sharedata.dict;

/**
 * 借条状态（本地表 iou_data 的 iouStatus 列）
 */
public enum IOUStatusEnum {

    //草稿
    Draft(1),
    //待确认
    WaitConfirm(2),
    //已生效
    Offical(3),
    //刚完成
    JustComplete(4),
    //已完结
    Finish(5),
    //已拒绝
    Refused(6),
    //超时未签
    TimeoutUnSign(7);

    private final int value;

    IOUStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
