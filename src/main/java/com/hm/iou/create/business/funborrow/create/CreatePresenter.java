/*
 * Declares no methods; it only extends BaseMarker for this screen.
 */
package com.hm.iou.create.business.funborrow.create;

import com.hm.iou.base.mvp.BaseMarker;

public interface CreatePresenter extends BaseMarker {
}
