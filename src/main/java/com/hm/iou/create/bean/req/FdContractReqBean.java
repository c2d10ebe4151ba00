/*
 * Mutable request body for a landlord-side rental entry. It reuses names from the other IOU beans:
 * agencyName holds the landlord and borrowerName the tenant, next to rent, per-payment amount,
 * dates, repayment mode, memo and attachments. Amounts are ints and dates are strings, and setters
 * store whatever they receive. Unset ints read 0 and unset references read null.
 */
package com.hm.iou.create.bean.req;

import java.util.List;

/**
 * ZfContractInfo holds the same rental data but uses String amounts and a ReturnWayEnumV2 mode, so
 * moving values between the two needs explicit conversion.
 */
public class FdContractReqBean {

    /**
     * 房东
     */
    private String agencyName;
    /**
     * 租金
     */
    private int amount;
    /**
     * 附件
     */
    private List<String> attachFileList;
    /**
     * 房客
     */
    private String borrowerName;
    /**
     * 每次金额
     */
    private int eachAmount;
    /**
     * 借条ID
     */
    private String id;
    /**
     * 备忘
     */
    private String memo;
    /**
     * 到期时间
     */
    private String paymentEndDate;
    /**
     * 下次还款时间
     */
    private String recentPaymentDate;
    /**
     * 还款方式
     */
    private String returnMode;

    /**
     * The landlord's name is held under agencyName, so the naming differs from its meaning here.
     */
    public String getAgencyName() {
        return agencyName;
    }

    /**
     * Rent is an int, so a value with a fractional part cannot be held.
     */
    public int getAmount() {
        return amount;
    }

    public List<String> getAttachFileList() {
        return attachFileList;
    }

    public String getBorrowerName() {
        return borrowerName;
    }

    /**
     * Nothing ties eachAmount to amount; the two are independent fields set by the caller.
     */
    public int getEachAmount() {
        return eachAmount;
    }

    public String getId() {
        return id;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * The contract end date is an unchecked string.
     */
    public String getPaymentEndDate() {
        return paymentEndDate;
    }

    /**
     * The next payment date is an unchecked string, and nothing orders it against paymentEndDate.
     */
    public String getRecentPaymentDate() {
        return recentPaymentDate;
    }

    /**
     * The repayment mode is a raw string, whose meaning is decided by whoever reads it.
     */
    public String getReturnMode() {
        return returnMode;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    /**
     * Stores the given list reference directly.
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

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setPaymentEndDate(String paymentEndDate) {
        this.paymentEndDate = paymentEndDate;
    }

    public void setRecentPaymentDate(String recentPaymentDate) {
        this.recentPaymentDate = recentPaymentDate;
    }

    public void setReturnMode(String returnMode) {
        this.returnMode = returnMode;
    }
}
