/*
 * Serializable request body for saving a fun-style IOU after its image exists. It holds the same
 * names, illustration, item and memo as the picture request, plus the return date and the image
 * URI. The URI field suggests that the picture step comes first, but nothing here enforces that
 * order.
 */
package com.hm.iou.create.bean.req;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, the serial ID is derived from the class shape and shifts
 * whenever fields change.
 */
public class FunBorrowSaveReqBean implements Serializable {

    /**
     * 借款人姓名
     */
    private String borrowerName;
    /**
     * 欠条插画ID
     */
    private String illustrationId;
    /**
     * 出借人姓名
     */
    private String loanerName;
    /**
     * 还款日，格式yyyyMMdd
     */
    private String scheduleReturnDate;
    /**
     * 模板ID
     */
    private int templateId;
    /**
     * 标的物(欠条名称)
     */
    private String thingsName;
    /**
     * 备忘
     */
    private String todo;
    /**
     * 借条图片URI
     */
    private String uri;


    public String getBorrowerName() {
        return borrowerName;
    }

    public String getIllustrationId() {
        return illustrationId;
    }

    public String getLoanerName() {
        return loanerName;
    }

    /**
     * The return date is a raw string; the yyyyMMdd form in the field comment is not verified.
     */
    public String getScheduleReturnDate() {
        return scheduleReturnDate;
    }

    /**
     * An unset template reads 0, the int default.
     */
    public int getTemplateId() {
        return templateId;
    }

    public String getThingsName() {
        return thingsName;
    }

    public String getTodo() {
        return todo;
    }

    /**
     * Returns the stored image URI string, or null if it was never set.
     */
    public String getUri() {
        return uri;
    }

    public void setBorrowerName(String borrowerName) {
        this.borrowerName = borrowerName;
    }

    public void setIllustrationId(String illustrationId) {
        this.illustrationId = illustrationId;
    }

    public void setLoanerName(String loanerName) {
        this.loanerName = loanerName;
    }

    public void setScheduleReturnDate(String scheduleReturnDate) {
        this.scheduleReturnDate = scheduleReturnDate;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setThingsName(String thingsName) {
        this.thingsName = thingsName;
    }

    public void setTodo(String todo) {
        this.todo = todo;
    }

    /**
     * The URI is stored unparsed, so malformed values are kept as is.
     */
    public void setUri(String uri) {
        this.uri = uri;
    }

}
