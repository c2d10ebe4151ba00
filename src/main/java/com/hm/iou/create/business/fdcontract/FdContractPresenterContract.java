/*
 * Empty presenter contract for FdContractPresenter, adding nothing to BaseMarker.
 */
package com.hm.iou.create.business.fdcontract;

import com.hm.iou.base.mvp.BaseMarker;

public interface FdContractPresenterContract extends BaseMarker {


}
