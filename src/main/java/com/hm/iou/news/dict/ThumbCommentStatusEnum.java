/*
 * Maps integer comment action codes to like, dislike and report constants, with a lookup from code
 * to constant.
 */
package com.hm.iou.news.dict;

/**
 * 点赞、踩、举报操作类型，0-点赞，1-踩，2-举报
 */
public enum ThumbCommentStatusEnum {
    LIKE(0, "顶"),
    UNLIKE(1, "踩"),
    REPORT(2, "举报");

    int statusType;
    String desc;

    ThumbCommentStatusEnum(int statusType, String desc) {
        this.statusType = statusType;
        this.desc = desc;
    }

    /**
     * An unknown code such as 5 or -1 falls back to LIKE, not null.
     */
    public static ThumbCommentStatusEnum getInstance(int contriStatus) {
        if (contriStatus == 0) {
            return LIKE;
        } else if (1 == contriStatus) {
            return UNLIKE;
        } else if (2 == contriStatus) {
            return REPORT;
        }
        return LIKE;
    }

    public int getStatusType() {
        return statusType;
    }
}
