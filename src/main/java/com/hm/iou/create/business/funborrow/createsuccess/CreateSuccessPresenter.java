/*
 * Marker contract for the result page's presenter; it declares nothing of its own.
 */
package com.hm.iou.create.business.funborrow.createsuccess;

import com.hm.iou.base.mvp.BaseMarker;

public interface CreateSuccessPresenter extends BaseMarker {

}
