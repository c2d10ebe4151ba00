/*
 * Request body for confirming an electronic borrowing record from the lender's side. It carries
 * the record ID, the lender's account, email and remit method, an introducer mobile, and the seal
 * and password used for signing. The fields are public, so code can read or write them directly as
 * well as through the accessors, and neither path performs checks. The int remit method reads 0
 * until assigned.
 */
package com.hm.iou.create.bean.req;

public class ElecBorrowConfirmReqBean {

    /**
     * 借款凭证ID
     */
    public String iouId;
    /**
     * 出借人账号
     */
    public String loanerAccount;
    /**
     * 出借人邮箱
     */
    public String loanerEmail;
    /**
     * 出借人出款方式
     */
    public int loanerRemitWay;
    /**
     * 介绍人手机号
     */
    public String othersMobile;
    /**
     * 签字使用的印章
     */
    public String sealId;
    /**
     * 签字交易密码
     */
    public String transPswd;

    /**
     * Empty no-argument constructor; all strings start null and loanerRemitWay starts at 0.
     */
    public ElecBorrowConfirmReqBean() {

    }

    /**
     * Same value as reading the public iouId field directly, since both paths share one field.
     */
    public String getIouId() {
        return iouId;
    }

    public String getLoanerAccount() {
        return loanerAccount;
    }

    public String getLoanerEmail() {
        return loanerEmail;
    }

    /**
     * A never-assigned remit method returns 0, the int default.
     */
    public int getLoanerRemitWay() {
        return loanerRemitWay;
    }

    public String getOthersMobile() {
        return othersMobile;
    }

    public String getSealId() {
        return sealId;
    }

    /**
     * The signing password is returned verbatim.
     */
    public String getTransPswd() {
        return transPswd;
    }

    /**
     * Direct assignment to the public field has the same effect as this setter.
     */
    public void setIouId(String iouId) {
        this.iouId = iouId;
    }

    public void setLoanerAccount(String loanerAccount) {
        this.loanerAccount = loanerAccount;
    }

    public void setLoanerEmail(String loanerEmail) {
        this.loanerEmail = loanerEmail;
    }

    /**
     * Any int is accepted, as no range of remit codes is enforced.
     */
    public void setLoanerRemitWay(int loanerRemitWay) {
        this.loanerRemitWay = loanerRemitWay;
    }

    public void setOthersMobile(String othersMobile) {
        this.othersMobile = othersMobile;
    }

    public void setSealId(String sealId) {
        this.sealId = sealId;
    }

    public void setTransPswd(String transPswd) {
        this.transPswd = transPswd;
    }

}
