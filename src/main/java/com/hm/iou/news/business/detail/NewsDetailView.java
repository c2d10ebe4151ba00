/*
 * Screen operations the presenter drives: the article's thumb count and collect state, the paged
 * comment list and its load states, adding and removing comments, and the per-comment action sheet
 * and vote updates.
 */
package com.hm.iou.news.business.detail;

import com.hm.iou.base.mvp.HMBaseView;

import java.util.List;

public interface NewsDetailView extends HMBaseView {

    void setThumbCount(String thumbCount);

    void setCollectIcon(int iconRes);

    void showCollected();

    void showUncollected();

    void showComments(List<CommentItem> list);

    void showNoMoreComments();

    void showHasMoreComments();

    void showLoadError();

    void addComment(CommentItem commentItem);

    void onCommentAdded();

    void showCommentDenied(String msg);

    void removeComment(long commenId);

    void showCommentActions(long commentId, CommentInfo detail);

    void updateCommentThumb(long commentId, int type);
}
