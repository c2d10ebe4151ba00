/*
 * View contract for the rate page: yearly and monthly warnings, a warning reset, and display of
 * the formatted rate.
 */
package com.hm.iou.calculator.contract;

import com.hm.iou.base.mvp.HMBaseView;

public interface InterestRateView extends HMBaseView{

    void showYearlyRateWarning();

    void showMonthWarning();
    void clearWarning();

    void showRate(String rate);
}
