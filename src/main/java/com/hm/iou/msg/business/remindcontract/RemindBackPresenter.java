/*
 * Declares no methods of its own and only extends BaseMarker.
 */
package com.hm.iou.msg.business.remindcontract;

import com.hm.iou.base.mvp.BaseMarker;

public interface RemindBackPresenter extends BaseMarker{
}
