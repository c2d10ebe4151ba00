/*
 * View contract the IOU detail presenters drive: toasts, header text, comment list changes, and
 * reminder or finish state.
 */
package com.hm.iou.jietiao.business.contract;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.jietiao.business.comment.CommentItem;

import java.util.List;

public interface IouView extends HMBaseView {

    void showToast(int resId);

    void showDetail(String oncefive, String officialStatus, String receiptLinkText, String receiptSummary);

    void onCommentDeleted(String commentId);

    /**
     * IouDetailPresenter passes 1 when alerts are on and 0 when off, the codes its
     * changeRemindState uses to cancel or set them.
     */
    void showRemindState(int actionType);

    void showOfficialStatus();

    void showRemindOff();

    void addCommentItem(CommentItem commentItem);

    void onCommentAdded();

    void onFinished();

    void showComments(List<CommentItem> comments);
}
