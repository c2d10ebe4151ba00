/*
 * Actions the comment panel asks for: loading, adding text or image comments, and deleting. An
 * image is uploaded first, and its file id becomes the comment content.
 */
package com.hm.iou.jietiao.business.comment;

import com.hm.iou.jietiao.bean.dict.IOUCommentTypeEnum;

public interface CommentPresenter {

    /**
     * 展示评论列表
     */
    void loadComments(String iouId);

    /**
     * 添加一条评论
     * @param content  内容：图片备注时为图片文件id，文本备注时为文字内容
     * @param commentType 备注类型
     */
    void addComment(String iouId, String content, IOUCommentTypeEnum commentType);

    /**
     * 上传图片，并添加备注
     */
    void uploadPicComment(String iouId, int iouKind, String bizType, String path);

    /**
     * 删除备注
     */
    void deleteComment(String commentId);
}
