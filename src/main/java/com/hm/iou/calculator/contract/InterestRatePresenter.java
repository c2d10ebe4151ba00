/*
 * Marker contract with no members, implemented by DayInterestRatePresenter.
 */
package com.hm.iou.calculator.contract;

import com.hm.iou.base.mvp.BaseMarker;

public interface InterestRatePresenter extends BaseMarker {
}
