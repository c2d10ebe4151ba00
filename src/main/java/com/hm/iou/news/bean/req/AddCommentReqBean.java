/*
 * Holds the two values a new comment needs, the id of the article it belongs to and the comment
 * text; both are settable with no validation.
 */
package com.hm.iou.news.bean.req;

/**
 * 添加评论的参数
 */

public class AddCommentReqBean {

    private long informationId;
    private String content;

    public long getInformationId() {
        return informationId;
    }

    public void setInformationId(long informationId) {
        this.informationId = informationId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
