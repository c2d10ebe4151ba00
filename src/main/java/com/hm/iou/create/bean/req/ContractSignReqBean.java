/*
 * Request body for signing a contract, holding the contract ID, the chosen seal ID and the payment
 * password as plain strings. Nothing here encodes, hides or clears the password.
 */
package com.hm.iou.create.bean.req;

public class ContractSignReqBean {

    /**
     * 借条ID
     */
    private String contractId;
    /**
     * 签名的印章ID
     */
    private String sealId;
    /**
     * 支付密码
     */
    private String transPswd;

    public String getContractId() {
        return contractId;
    }

    public String getSealId() {
        return sealId;
    }

    /**
     * Returns the password string exactly as it was set.
     */
    public String getTransPswd() {
        return transPswd;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setSealId(String sealId) {
        this.sealId = sealId;
    }

    public void setTransPswd(String transPswd) {
        this.transPswd = transPswd;
    }

}
