/*
 * Carries an article autoId, a userId string and a boolean flag for a collect request; all three
 * are plain fields with matching getters and setters and no checks.
 */
package com.hm.iou.news.bean.req;

/**
 * 收藏的参数
 */

public class CollectReqBean {

    private long autoId;
    private String userId;
    private boolean flag;

    public long getAutoId() {
        return autoId;
    }

    public void setAutoId(long autoId) {
        this.autoId = autoId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
