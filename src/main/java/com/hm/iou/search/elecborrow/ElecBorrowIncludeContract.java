/*
 * Empty marker contract implemented by the borrow include presenter.
 */
package com.hm.iou.search.elecborrow;

import com.hm.iou.base.mvp.BaseMarker;

public interface ElecBorrowIncludeContract extends BaseMarker {
}
