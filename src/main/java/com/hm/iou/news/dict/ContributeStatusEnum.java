/*
 * Maps the integer contribution review status codes 0, 1 and 2 to constants with Chinese labels,
 * and looks a constant up from its code.
 */
package com.hm.iou.news.dict;

/**
 * 投稿审核状态枚举类
 */
public enum ContributeStatusEnum {
    ACCEPT(0, "受理中"),
    SUCCESS(1, "成功"),
    FAILED(2, "失败");

    int statusType;
    String desc;

    ContributeStatusEnum(int statusType, String desc) {
        this.statusType = statusType;
        this.desc = desc;
    }

    /**
     * Compares the code with each constant's statusType in turn; any code other than 0, 1 or 2
     * yields null, so callers must handle null.
     */
    public static ContributeStatusEnum getContribute(int contriStatus) {
        if (ACCEPT.getStatusType() == contriStatus) {
            return ACCEPT;
        } else if (SUCCESS.getStatusType() == contriStatus) {
            return SUCCESS;
        } else if (FAILED.getStatusType() == contriStatus) {
            return FAILED;
        }
        return null;
    }

    public int getStatusType() {
        return statusType;
    }
}
