/*
 * Supplies what one lock-sign list row displays: the contract id, title, colored status text,
 * start and end time, and lock count.
 */
package com.hm.iou.pay.business.locksign.view;

public interface LockSignItem {
    /**
     * 借条编号
     */
    String getIContractId();

    /**
     * 标题
     */
    String getITitle();

    /**
     * 状态描述
     */
    String getIStatusDesc();

    /**
     * 状态描述文字颜色
     */
    int getIStatusDescTextColor();

    /**
     * 起始时间
     */
    String getIStartTime();

    /**
     * 结束时间
     */
    String getIEndTime();

    /**
     * 锁定数量
     */
    String getILockSignNum();

}
