/*
 * Extends the IouData table record with extra display fields: the contract show type, left time,
 * sign role and the list of sign log entries. Each field has a plain getter and setter with no
 * checks.
 */
package com.hm.iou.jietiao.bean;

import com.hm.iou.database.table.IouData;

import java.util.List;

public class ElecBorrowDetailViewBean extends IouData {
    //更多合同展示类型
    private int exContractShowType;

    private int leftTime;
    private int signRole;

    //签署的时间节点
    private List<SignLogResult> confirmLogRespList;

    /**
     * Returns the stored list itself, so a caller that edits it changes this bean's list. It stays
     * null until the setter is called.
     */
    public List<SignLogResult> getConfirmLogRespList() {
        return confirmLogRespList;
    }

    public int getExContractShowType() {
        return exContractShowType;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public int getSignRole() {
        return signRole;
    }

    public void setConfirmLogRespList(List<SignLogResult> confirmLogRespList) {
        this.confirmLogRespList = confirmLogRespList;
    }

    public void setExContractShowType(int exContractShowType) {
        this.exContractShowType = exContractShowType;
    }

    public void setLeftTime(int leftTime) {
        this.leftTime = leftTime;
    }

    public void setSignRole(int signRole) {
        this.signRole = signRole;
    }
}
