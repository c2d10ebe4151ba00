/*
 * Plain mutable bean whose getters and setters store and return each field unchanged, with no
 * validation. Unset strings and the list stay null and both int amounts stay 0, so 0 can't be told
 * apart from an unset amount. The amounts are ints and hold no fraction, and the date fields are
 * free text with no format enforced here.
 */
package com.hm.iou.create.bean.req;

import java.util.List;

/**
 * describe：租房合同req实体类
 */

public class ZfContractReqBean {

    /**
     * amountPerMonth : 0
     * attachFileList : ["string"]
     * eachAmount : 0
     * id : string
     * landlordName : string
     * memo : string
     * paymentEndDate : string
     * recentPaymentDate : string
     * returnMode : string
     * tenantName : string
     */

    private int amountPerMonth;
    private List<String> attachFileList;
    private int eachAmount;
    private String id;
    private String landlordName;
    private String memo;
    /**
     * No order between paymentEndDate and recentPaymentDate is checked here.
     */
    private String paymentEndDate;
    private String recentPaymentDate;
    private String returnMode;
    private String tenantName;

    public int getAmountPerMonth() {
        return amountPerMonth;
    }

    public List<String> getAttachFileList() {
        return attachFileList;
    }

    public int getEachAmount() {
        return eachAmount;
    }

    public String getId() {
        return id;
    }

    public String getLandlordName() {
        return landlordName;
    }

    public String getMemo() {
        return memo;
    }

    public String getPaymentEndDate() {
        return paymentEndDate;
    }

    public String getRecentPaymentDate() {
        return recentPaymentDate;
    }

    public String getReturnMode() {
        return returnMode;
    }

    public String getTenantName() {
        return tenantName;
    }

    /**
     * Accepts any int, including 0 and negatives; no range is enforced.
     */
    public void setAmountPerMonth(int amountPerMonth) {
        this.amountPerMonth = amountPerMonth;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getAttachFileList.
     */
    public void setAttachFileList(List<String> attachFileList) {
        this.attachFileList = attachFileList;
    }

    public void setEachAmount(int eachAmount) {
        this.eachAmount = eachAmount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLandlordName(String landlordName) {
        this.landlordName = landlordName;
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

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }
}
