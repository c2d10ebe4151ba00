/*
 * Holds the id and kind code of a created IOU draft, in public fields with matching accessors.
 */
package com.hm.iou.create.bean;

public class ElecBorrowDraftResBean {

    public String iouId;
    public int iouKind;

    public String getIouId() {
        return iouId;
    }

    public int getIouKind() {
        return iouKind;
    }

    public void setIouId(String iouId) {
        this.iouId = iouId;
    }

    public void setIouKind(int iouKind) {
        this.iouKind = iouKind;
    }
}
