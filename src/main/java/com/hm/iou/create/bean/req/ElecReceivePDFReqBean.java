/*
 * Request body naming a receipt record and a seal ID; both are plain strings, null until set.
 */
package com.hm.iou.create.bean.req;

public class ElecReceivePDFReqBean {

    private String iouId;
    private String sealId;

    /**
     * Empty constructor; both fields start null.
     */
    public ElecReceivePDFReqBean() {

    }

    public String getIouId() {
        return iouId;
    }

    public String getSealId() {
        return sealId;
    }

    public void setIouId(String iouId) {
        this.iouId = iouId;
    }

    public void setSealId(String sealId) {
        this.sealId = sealId;
    }

}
