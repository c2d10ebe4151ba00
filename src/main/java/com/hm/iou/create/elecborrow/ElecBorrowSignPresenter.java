/*
 * Marker contract for the sign presenter; it adds no methods to BaseMarker.
 */
package com.hm.iou.create.elecborrow;

import com.hm.iou.base.mvp.BaseMarker;

public interface ElecBorrowSignPresenter extends BaseMarker {
}
