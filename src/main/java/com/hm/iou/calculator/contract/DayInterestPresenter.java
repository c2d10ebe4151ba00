/*
 * Marker contract with no members, implemented by impl.InterestRatePresenter.
 */
package com.hm.iou.calculator.contract;

import com.hm.iou.base.mvp.BaseMarker;

public interface DayInterestPresenter extends BaseMarker{

}
