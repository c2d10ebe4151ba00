/*
 * View contract for the interest-amount page: a monthly warning, a warning reset, and display of
 * the amount.
 */
package com.hm.iou.calculator.contract;

import com.hm.iou.base.mvp.HMBaseView;

public interface InterestMoneyView extends HMBaseView {

    void showMonthWarning();

    void clearWarning();

    void showMoney(String money);
}
