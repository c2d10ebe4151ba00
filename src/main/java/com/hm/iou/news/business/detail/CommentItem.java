/*
 * Display data for one comment row, as bound by CommentAdapter.
 */
package com.hm.iou.news.business.detail;

public interface CommentItem {

    long getCommentId();

    String getComment();

    String getAvatar();

    String getNickname();

    String getTime();

    long getLikeNum();
}
