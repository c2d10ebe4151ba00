/*
 * Presenter marker for the photo verification page; it has no members.
 */
package com.hm.iou.facecheck.view;

import com.hm.iou.base.mvp.BaseMarker;

public interface PhotoVerifyPresenter extends BaseMarker {
}
