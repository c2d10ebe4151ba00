/*
 * Field holder for one note. CommentDbHelper writes every field, and when reading it fills all but
 * iouId from the cursor, taking iouId from the query argument.
 */
package com.hm.iou.database.table;

/**
 * 借条备注，本地表iou_comment的一行
 */
public class IouComment {

    /**
     * Primary key of iou_comment: saving a note with an existing commentId replaces it, and
     * deleteComment removes notes by it.
     */
    private String commentId;
    private String iouId;
    //备注类型，见IOUCommentTypeEnum
    private int commentType;
    //文本内容或图片地址
    private String content;
    //yyyy-MM-dd HH:mm:ss
    private String createTime;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getIouId() {
        return iouId;
    }

    public void setIouId(String iouId) {
        this.iouId = iouId;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
