/*
 * Lists the three operations on a QR code record, each carrying the integer code that getType
 * returns.
 */
package com.hm.iou.sharedata.dict;

/**
 * 借钱码记录的操作方式
 */
public enum OperateQRCodeEnum {

    Stop(1),
    SaveHistory(2),
    RemoveHistory(3);

    private final int type;

    OperateQRCodeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
