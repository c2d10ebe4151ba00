/*
 * Presenter marker implemented by UpdateIdCardPresenterImpl; it has no members.
 */
package com.hm.iou.facecheck.view;

import com.hm.iou.base.mvp.BaseMarker;

public interface UpdateIdCardPresenter extends BaseMarker {
}
