/*
 * Plain holder for an account string and a remark string, each read and written through its own
 * getter and setter with no checks.
 */
package com.hm.iou.create.agency;

/**
 * Description: 机构的账户实体
 */

public class AgencyAccount {

    private String remark;
    private String account;

    public String getRemark() {
        return remark;
    }

    public String getAccount() {
        return account;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
