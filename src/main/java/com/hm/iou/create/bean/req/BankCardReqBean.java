/*
 * Mutable request body describing a credit card entry: card number, issuer name, limit, monthly
 * statement and repayment days, expiry and annual-fee dates, a bill mailbox and attachments. Every
 * member is a plain field behind a getter and setter with no checks. The int fields read 0 until
 * set, and the string and list fields read null.
 */
package com.hm.iou.create.bean.req;

import java.util.List;

/**
 * Day-of-month values are ints while the other dates are strings, so callers must supply the two
 * kinds in different forms.
 */
public class BankCardReqBean {

    /**
     * 借条ID
     */
    private String id;
    /**
     * 信用卡名称
     */
    private String agencyName;
    /**
     * 年费日
     */
    private String annualFeeDate;
    /**
     * 附件
     */
    private List<String> attachFileList;
    /**
     * 银行卡
     */
    private String bankCard;
    /**
     * 账单邮箱
     */
    private String billMail;
    /**
     * 卡有效期
     */
    private String cardExpireDate;
    /**
     * 信用卡额度
     */
    private int creditLimit;
    /**
     * 备忘
     */
    private String memo;
    /**
     * 还款日
     */
    private int returnDatePerMonth;
    /**
     * 账单日
     */
    private int statementDay;

    public String getAgencyName() {
        return agencyName;
    }

    public String getAnnualFeeDate() {
        return annualFeeDate;
    }

    /**
     * Returns the same list object that was set, not a copy.
     */
    public List<String> getAttachFileList() {
        return attachFileList;
    }

    /**
     * The card number is held as a String, so leading zeros and long digit runs survive that a
     * numeric type would lose.
     */
    public String getBankCard() {
        return bankCard;
    }

    public String getBillMail() {
        return billMail;
    }

    public String getCardExpireDate() {
        return cardExpireDate;
    }

    /**
     * An int limit stores whole units only; fractions cannot be represented.
     */
    public int getCreditLimit() {
        return creditLimit;
    }

    public String getId() {
        return id;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * No range check is made, so values outside 1 to 31, or 0 when unset, are passed on as is.
     */
    public int getReturnDatePerMonth() {
        return returnDatePerMonth;
    }

    /**
     * Unset reads as 0, and nothing ensures that it differs from returnDatePerMonth.
     */
    public int getStatementDay() {
        return statementDay;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public void setAnnualFeeDate(String annualFeeDate) {
        this.annualFeeDate = annualFeeDate;
    }

    /**
     * Stores the caller's list reference, so outside mutations remain visible.
     */
    public void setAttachFileList(List<String> attachFileList) {
        this.attachFileList = attachFileList;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setBillMail(String billMail) {
        this.billMail = billMail;
    }

    /**
     * The expiry is a free string, and its format is left to the caller.
     */
    public void setCardExpireDate(String cardExpireDate) {
        this.cardExpireDate = cardExpireDate;
    }

    public void setCreditLimit(int creditLimit) {
        this.creditLimit = creditLimit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setReturnDatePerMonth(int returnDatePerMonth) {
        this.returnDatePerMonth = returnDatePerMonth;
    }

    public void setStatementDay(int statementDay) {
        this.statementDay = statementDay;
    }
}
