/*
 * Holds the result of confirming an electronic IOU: the confirm step, an int contract id, a
 * justice id, and PDF urls with a file id. The fields are public and also have getters and
 * setters, and both routes reach the same fields.
 */
package com.hm.iou.create.bean;

public class ElecBorrowConfirmResBean {

    public int confirmStep;
    /**
     * exContractId is an int, while the other ids in this package are Strings.
     */
    public int exContractId;
    public String justiceId;
    public String pdfExUrl;
    public String pdfFileId;
    public String pdfUrl;

    public int getConfirmStep() {
        return confirmStep;
    }

    public int getExContractId() {
        return exContractId;
    }

    public String getJusticeId() {
        return justiceId;
    }

    public String getPdfExUrl() {
        return pdfExUrl;
    }

    public String getPdfFileId() {
        return pdfFileId;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setConfirmStep(int confirmStep) {
        this.confirmStep = confirmStep;
    }

    public void setExContractId(int exContractId) {
        this.exContractId = exContractId;
    }

    public void setJusticeId(String justiceId) {
        this.justiceId = justiceId;
    }

    public void setPdfExUrl(String pdfExUrl) {
        this.pdfExUrl = pdfExUrl;
    }

    public void setPdfFileId(String pdfFileId) {
        this.pdfFileId = pdfFileId;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }
}
