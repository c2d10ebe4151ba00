/*
 * Body of a comment request: a category code, text and an IOU ID. Each field has one getter and
 * one setter with no checks. commentType is 0 until set, which is neither category listed above.
 */
package com.hm.iou.jietiao.bean.req;

/**
 * 备注Bean
 */

public class CommentReqBean {

    /**
     * 分类,1:借条/收款,2:个人中心/反馈
     */
    private int commentType;
    private String content;
    private String iouId;

    public int getCommentType() {
        return commentType;
    }

    public String getContent() {
        return content;
    }

    public String getIouId() {
        return iouId;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIouId(String iouId) {
        this.iouId = iouId;
    }


}
