/*
 * View contract adding a comment tip and a titled comment detail to IouView.
 */
package com.hm.iou.jietiao.business.contract;

public interface CommentView2 extends IouView {
    void showCommentTip(String commentTip);

    void showCommentDetail(String title, String detail);
}
