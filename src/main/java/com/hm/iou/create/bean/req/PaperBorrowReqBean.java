/*
 * Mutable request body for recording a paper IOU. It holds both parties' names, the item and its
 * int type code, the per-installment amount, two yyyyMMdd date strings, the repayment mode,
 * template ID, memo and attachments. Each field sits behind a direct getter and setter with no
 * checks. Unset ints read 0 and unset references read null, and unlike AgencyIOUCreateReqBean,
 * templateId has no default.
 */
package com.hm.iou.create.bean.req;

import java.util.List;

/**
 * Holds both recentPaymentDate and scheduleReturnDate; nothing here relates or orders the two
 * dates.
 */
public class PaperBorrowReqBean {

    /**
     * 附件
     */
    private List<String> attachFileList;
    /**
     * 借款人姓名
     */
    private String borrowerName;
    /**
     * 每期还款金额
     */
    private int eachAmount;
    /**
     * 借条ID
     */
    private String id;
    /**
     * 出借人姓名
     */
    private String loanerName;
    /**
     * 最近还款日，格式yyyyMMdd
     */
    private String recentPaymentDate;
    /**
     * 还款方式
     */
    private String returnMode;
    /**
     * 还款日，格式yyyyMMdd
     */
    private String scheduleReturnDate;
    /**
     * 模板ID
     */
    private String templateId;
    /**
     * 欠条名称
     */
    private String thingsName;
    /**
     * 标的物类型
     */
    private int thingsType;
    /**
     * 备忘
     */
    private String todo;

    /**
     * Returns the live list reference rather than a copy.
     */
    public List<String> getAttachFileList() {
        return attachFileList;
    }

    public String getBorrowerName() {
        return borrowerName;
    }

    /**
     * The per-installment amount is a whole-number int, and 0 when unset.
     */
    public int getEachAmount() {
        return eachAmount;
    }

    public String getId() {
        return id;
    }

    public String getLoanerName() {
        return loanerName;
    }

    /**
     * The next payment date is kept as given, with no check that it matches yyyyMMdd.
     */
    public String getRecentPaymentDate() {
        return recentPaymentDate;
    }

    public String getReturnMode() {
        return returnMode;
    }

    /**
     * The final return date is likewise unchecked, and may even fall before recentPaymentDate.
     */
    public String getScheduleReturnDate() {
        return scheduleReturnDate;
    }

    /**
     * Null when unset, since this bean, unlike AgencyIOUCreateReqBean, gives templateId no
     * starting value.
     */
    public String getTemplateId() {
        return templateId;
    }

    public String getThingsName() {
        return thingsName;
    }

    /**
     * An unset item type reads 0, which is indistinguishable from an explicit 0 code.
     */
    public int getThingsType() {
        return thingsType;
    }

    public String getTodo() {
        return todo;
    }

    /**
     * Keeps the caller's list object, so later edits by the caller change this request.
     */
    public void setAttachFileList(List<String> attachFileList) {
        this.attachFileList = attachFileList;
    }

    public void setBorrowerName(String borrowerName) {
        this.borrowerName = borrowerName;
    }

    public void setEachAmount(int eachAmount) {
        this.eachAmount = eachAmount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLoanerName(String loanerName) {
        this.loanerName = loanerName;
    }

    public void setRecentPaymentDate(String recentPaymentDate) {
        this.recentPaymentDate = recentPaymentDate;
    }

    /**
     * The mode is a free string, and no set of allowed values is enforced.
     */
    public void setReturnMode(String returnMode) {
        this.returnMode = returnMode;
    }

    public void setScheduleReturnDate(String scheduleReturnDate) {
        this.scheduleReturnDate = scheduleReturnDate;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setThingsName(String thingsName) {
        this.thingsName = thingsName;
    }

    /**
     * Any int is accepted as the item type.
     */
    public void setThingsType(int thingsType) {
        this.thingsType = thingsType;
    }

    public void setTodo(String todo) {
        this.todo = todo;
    }
}
