package com.hm.iou.hmreceipt.main.business;

import com.hm.iou.base.mvp.BaseMarker;

/**
 * Implemented by HomePresenterImpl; declares no members of its own.
 */
public interface IndexContract extends BaseMarker {

}
