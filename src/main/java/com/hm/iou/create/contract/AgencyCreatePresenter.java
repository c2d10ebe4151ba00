/*
 * Presenter contract for the agency create screen; adds nothing to BaseMarker.
 */
package com.hm.iou.create.contract;

import com.hm.iou.base.mvp.BaseMarker;

public interface AgencyCreatePresenter extends BaseMarker {

}
