/*
 * Presenter contract for the ZfContract screen; it adds nothing to BaseMarker.
 */
package com.hm.iou.create.zfcontract;

import com.hm.iou.base.mvp.BaseMarker;

public interface ZfContractPresenter extends BaseMarker {
}
