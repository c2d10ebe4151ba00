/*
 * Pairs the acting userId with the target item's autoId for a like request; neither value is
 * validated.
 */
package com.hm.iou.news.bean.req;

/**
 * 点赞的参数
 */

public class ThumbUpReqBean {

    private String userId;
    private long autoId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getAutoId() {
        return autoId;
    }

    public void setAutoId(long autoId) {
        this.autoId = autoId;
    }
}
