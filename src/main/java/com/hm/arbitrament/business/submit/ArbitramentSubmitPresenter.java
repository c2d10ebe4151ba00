/*
 * Marker type for the submit screen's presenter; it declares no methods.
 */
package com.hm.arbitrament.business.submit;

import com.hm.iou.base.mvp.BaseMarker;

public interface ArbitramentSubmitPresenter extends BaseMarker {

}
