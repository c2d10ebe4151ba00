/*
 * Serializable request body for rendering an IOU picture from names, an illustration ID, an int
 * template ID, the item name and a memo. It keeps no date or record ID, and its fields are stored
 * unchecked.
 */
package com.hm.iou.create.bean.req;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing
 * or retyping fields changes it and breaks reading previously serialized forms.
 */
public class FunBorrowCreatePicReqBean implements Serializable {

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
     * Here the template ID is an int that defaults to 0, while PaperBorrowReqBean and
     * AgencyIOUCreateReqBean hold it as a String.
     */
    public int getTemplateId() {
        return templateId;
    }

    /**
     * thingsName holds the item, which is also the IOU's title.
     */
    public String getThingsName() {
        return thingsName;
    }

    public String getTodo() {
        return todo;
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

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setThingsName(String thingsName) {
        this.thingsName = thingsName;
    }

    public void setTodo(String todo) {
        this.todo = todo;
    }
}
