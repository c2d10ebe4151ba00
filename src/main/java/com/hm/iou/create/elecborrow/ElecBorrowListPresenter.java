package com.hm.iou.create.elecborrow;

import com.hm.iou.base.mvp.BaseMarker;

/**
 * Marker interface for the list page presenter.
 */
public interface ElecBorrowListPresenter extends BaseMarker {

}
