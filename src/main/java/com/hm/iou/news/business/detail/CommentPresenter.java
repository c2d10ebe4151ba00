/*
 * Comment actions that the action sheet triggers by comment id.
 */
package com.hm.iou.news.business.detail;

import com.hm.iou.base.mvp.BaseMarker;

public interface CommentPresenter extends BaseMarker {

    void deleteComment(long commentId);

    void thumbComment(long commenetId, int type);

}
