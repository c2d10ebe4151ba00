/*
 * Assigns each IOU kind its integer code; EelecBorrowV2_0 and Qiantiao both carry 11, so a code
 * alone cannot tell them apart.
 */
package com.hm.iou.sharedata.model;

/**
 * 借条类型
 */
public enum IOUKindEnum {

    ElecBorrowReceipt(1), ElecReceiveReceipt(2), PlatformReceipt(3), PaperBorrowerReceipt(4), PaperReceiveReceipt(5),
    FunReceipt(6), EelecBorrowV2_0(11), Qiantiao(11), FdContract(12), FzContract(13), CreditCard(14);

    private final int value;

    IOUKindEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
