/*
 * Marker contract with no members, implemented by impl.InterestMoneyPresenter.
 */
package com.hm.iou.calculator.contract;

import com.hm.iou.base.mvp.BaseMarker;

public interface InterestMoneyPresenter extends BaseMarker {

}
