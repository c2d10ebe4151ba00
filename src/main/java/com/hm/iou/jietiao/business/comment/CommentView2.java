/*
 * Presenter-to-panel callbacks; showComments receives null when loading fails, and the panel shows
 * that as empty.
 */
package com.hm.iou.jietiao.business.comment;

import java.util.List;

public interface CommentView2 {

    /**
     * 滚到底部
     */
    void scrollToBottom();

    /**
     * 展示评论列表
     */
    void showComments(List<CommentItem> list);

    /**
     * 新增一条评论
     */
    void addItem(CommentItem item);

    /**
     * 删除备注
     */
    void removeComment(String commentId);
}
