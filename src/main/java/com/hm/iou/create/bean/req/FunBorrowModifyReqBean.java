/*
 * Serializable request body for editing an existing fun-style IOU. Its fields match those of
 * FunBorrowSaveReqBean except that it adds iouId to pick the record and has no templateId or uri,
 * so the template and image are not part of an edit. All values are stored unchecked.
 */
package com.hm.iou.create.bean.req;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, any change to the field set changes the computed serial ID.
 */
public class FunBorrowModifyReqBean implements Serializable {

    /**
     * 借款人姓名
     */
    private String borrowerName;
    /**
     * 欠条插画ID
     */
    private String illustrationId;
    /**
     * 借条ID
     */
    private String iouId;
    /**
     * 出借人姓名
     */
    private String loanerName;
    /**
     * 还款日
     */
    private String scheduleReturnDate;
    /**
     * 标的物(欠条名称)
     */
    private String thingsName;
    /**
     * 备忘
     */
    private String todo;


    public String getBorrowerName() {
        return borrowerName;
    }

    public String getIllustrationId() {
        return illustrationId;
    }

    /**
     * Picks the record to edit; null is stored as readily as a real ID.
     */
    public String getIouId() {
        return iouId;
    }

    public String getLoanerName() {
        return loanerName;
    }

    /**
     * No format is checked here; the save bean's field comment documents yyyyMMdd for the same
     * field name.
     */
    public String getScheduleReturnDate() {
        return scheduleReturnDate;
    }

    public String getThingsName() {
        return thingsName;
    }

    public String getTodo() {
        return todo;
    }

    /**
     * Every setter below assigns directly, so calling one twice keeps only the last value.
     */
    public void setBorrowerName(String borrowerName) {
        this.borrowerName = borrowerName;
    }

    public void setIllustrationId(String illustrationId) {
        this.illustrationId = illustrationId;
    }

    public void setIouId(String iouId) {
        this.iouId = iouId;
    }

    public void setLoanerName(String loanerName) {
        this.loanerName = loanerName;
    }

    public void setScheduleReturnDate(String scheduleReturnDate) {
        this.scheduleReturnDate = scheduleReturnDate;
    }

    public void setThingsName(String thingsName) {
        this.thingsName = thingsName;
    }

    public void setTodo(String todo) {
        this.todo = todo;
    }

}
