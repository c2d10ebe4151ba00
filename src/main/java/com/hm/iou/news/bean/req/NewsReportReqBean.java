/*
 * Holds the values of a report against one item. contentCollectId identifies the item, myQuestion
 * and mobile carry the reporter's text and contact, and linkUrl and pictureUrl are stored as
 * given.
 */
package com.hm.iou.news.bean.req;

/**
 * 资讯举报参数
 */

public class NewsReportReqBean {

    private long contentCollectId;
    private String myQuestion;
    private String mobile;
    /**
     * No range is enforced on type, so any int is stored, including 0 when the setter is never
     * called.
     */
    private int type;
    private String linkUrl;
    private String pictureUrl;

    public long getContentCollectId() {
        return contentCollectId;
    }

    public void setContentCollectId(long contentCollectId) {
        this.contentCollectId = contentCollectId;
    }

    public String getMyQuestion() {
        return myQuestion;
    }

    public void setMyQuestion(String myQuestion) {
        this.myQuestion = myQuestion;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
