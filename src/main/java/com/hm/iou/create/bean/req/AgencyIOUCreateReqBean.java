/*
 * Mutable request body for creating an IOU record tied to an online lending app. It carries the
 * app's identity, the amounts, dates given as yyyyMMdd strings, attachments and a template ID. The
 * class only stores what callers set and performs no validation or conversion. Fields a caller
 * never sets keep Java defaults: null for strings and the list, 0 for agencyType, and 0.0 for the
 * two amounts. The exception is templateId, which starts at "1".
 */
package com.hm.iou.create.bean.req;

import java.util.List;

/**
 * Fields are private, so the getter and setter pairs below are the only way to read or write them.
 */
public class AgencyIOUCreateReqBean {

    /**
     * 借条ID
     */
    private String id;
    /**
     * 网贷APP ID
     */
    private String agencyId;
    /**
     * 网贷APP 名称
     */
    private String agencyName;
    /**
     * 网贷APP 类型
     */
    private int agencyType;
    /**
     * 金额
     */
    private double amount;
    /**
     * 网贷APP每月账单金额
     */
    private double amountPerMonth;
    /**
     * 附件
     */
    private List<String> attachFileList;
    /**
     * 借款人姓名
     */
    private String borrowerName;
    /**
     * 借款到期提醒日期，格式yyyyMMdd
     */
    private String endAlertDate;
    /**
     * 备忘
     */
    private String memo;
    /**
     * 介绍人手机号
     */
    private String othersMobile;
    /**
     * 最近还款日，格式：yyyyMMdd
     */
    private String recentPaymentDate;
    /**
     * 还款方式
     */
    private String returnMode;
    /**
     * 借条模板ID
     */
    private String templateId = "1";

    public String getAgencyId() {
        return agencyId;
    }

    public String getAgencyName() {
        return agencyName;
    }

    /**
     * A never-set type reads as 0, which cannot be told apart from an explicit 0.
     */
    public int getAgencyType() {
        return agencyType;
    }

    /**
     * The amount is held as a double, so decimal values such as 0.1 are stored in binary
     * approximation.
     */
    public double getAmount() {
        return amount;
    }

    /**
     * Nothing links this to getAmount; the monthly bill amount is whatever the caller stored, not
     * something derived from the total.
     */
    public double getAmountPerMonth() {
        return amountPerMonth;
    }

    /**
     * Returns the stored list reference itself, or null if none was set; changes made through it
     * alter this bean's state.
     */
    public List<String> getAttachFileList() {
        return attachFileList;
    }

    public String getBorrowerName() {
        return borrowerName;
    }

    /**
     * No format check happens here; the yyyyMMdd form given in the field comment holds only if the
     * caller keeps it.
     */
    public String getEndAlertDate() {
        return endAlertDate;
    }

    public String getId() {
        return id;
    }

    public String getMemo() {
        return memo;
    }

    public String getOthersMobile() {
        return othersMobile;
    }

    public String getRecentPaymentDate() {
        return recentPaymentDate;
    }

    /**
     * The repayment mode is a free string here, unlike the ReturnWayEnumV2 type used for the same
     * idea in ZfContractInfo.
     */
    public String getReturnMode() {
        return returnMode;
    }

    /**
     * Yields "1" until setTemplateId is called, and null if null was set explicitly.
     */
    public String getTemplateId() {
        return templateId;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = agencyId;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public void setAgencyType(int agencyType) {
        this.agencyType = agencyType;
    }

    /**
     * Any double is accepted, including negative values, NaN and infinity.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAmountPerMonth(double amountPerMonth) {
        this.amountPerMonth = amountPerMonth;
    }

    /**
     * Keeps the caller's list without copying it, so later edits by the caller show up in this
     * bean.
     */
    public void setAttachFileList(List<String> attachFileList) {
        this.attachFileList = attachFileList;
    }

    public void setBorrowerName(String borrowerName) {
        this.borrowerName = borrowerName;
    }

    public void setEndAlertDate(String endAlertDate) {
        this.endAlertDate = endAlertDate;
    }

    /**
     * An empty or null id is stored as given, because nothing checks it here.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /**
     * The mobile number is stored unchanged, with no format or length check.
     */
    public void setOthersMobile(String othersMobile) {
        this.othersMobile = othersMobile;
    }

    /**
     * Like endAlertDate, the value is kept verbatim, so a wrong format passes through unnoticed.
     */
    public void setRecentPaymentDate(String recentPaymentDate) {
        this.recentPaymentDate = recentPaymentDate;
    }

    public void setReturnMode(String returnMode) {
        this.returnMode = returnMode;
    }

    /**
     * Replaces the "1" default; passing null removes it for good on this instance.
     */
    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }
}
