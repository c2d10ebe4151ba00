/*
 * Request body carrying two int codes, IOU kind and scene; both default to 0 when never set.
 */
package com.hm.iou.create.bean.req;

public class ConsumerSignReq {

    private int iouKind;
    private int scene;

    /**
     * Explicit no-argument constructor; it leaves both codes at 0.
     */
    public ConsumerSignReq() {}

    public int getIouKind() {
        return iouKind;
    }

    public void setIouKind(int iouKind) {
        this.iouKind = iouKind;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

}
