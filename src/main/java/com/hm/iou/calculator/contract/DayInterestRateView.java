/*
 * View contract for the daily-rate page: two rate warnings, a warning reset, and display of the
 * formatted rate.
 */
package com.hm.iou.calculator.contract;

import com.hm.iou.base.mvp.HMBaseView;

public interface DayInterestRateView extends HMBaseView{

    void showDailyRateWarning();

    void showYearlyRateWarning();

    void clearWarning();

    void showRate(String rate);
}
