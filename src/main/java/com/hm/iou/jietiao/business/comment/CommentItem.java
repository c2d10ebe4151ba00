/*
 * Read-only comment for display; for image comments, getComment returns the image URL.
 */
package com.hm.iou.jietiao.business.comment;

public interface CommentItem {

    String getFormattedTime();

    boolean isPicComment();

    String getComment();

    String getCommentId();
}
