/*
 * Derives a per-thousand rate from a principal and an interest amount and shows it as a monthly or
 * yearly figure, flagging rates of 0.03 or more. All three inputs are parsed as doubles, and any
 * that fails aborts the call. Calls made before the view exists are not guarded here.
 */
package com.hm.iou.calculator.contract.impl;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter2;
import com.hm.iou.calculator.contract.DayInterestPresenter;
import com.hm.iou.calculator.contract.InterestRateView;
import com.hm.iou.calculator.dict.InterestTypeEnum;

import java.text.DecimalFormat;

public class InterestRatePresenter extends BasePresenter2<InterestRateView> implements DayInterestPresenter {

    public InterestRatePresenter(Context context, InterestRateView view) {
        super(context, view);

    }

    public void calculateDayRate(String amount, String duration, String money, InterestTypeEnum type) {
        try {
            // A null or non-numeric principal, duration or interest ends the call: non-numeric
            // text is caught below, while null is not.
            double loanAmount = Double.valueOf(amount);
            double loanDuration = Double.valueOf(duration);
            double interestAmount = Double.valueOf(money);
            // A zero principal returns before dividing, so the display keeps its previous value.
            if (loanAmount == 0) {
                return;
            }
            // Example: principal 10000 and interest 200 give 0.02; this is shown as 20.00 for the
            // monthly type or 240.00 for the yearly type.
            double rate = interestAmount / loanAmount ;
            // At or above 0.03, only the monthly and yearly types raise a warning; any other type
            // keeps whatever warning was shown before.
            if (rate >= 0.03) {
                if (InterestTypeEnum.INTEREST_BY_MONTH.getType() == type.getType()) {
                    mView.showMonthWarning();
                } else if (InterestTypeEnum.INTEREST_BY_YEAR.getType() == type.getType()) {
                    mView.showYearlyRateWarning();
                }
            } else {
                mView.clearWarning();
            }
            DecimalFormat df = new DecimalFormat("#0.00");
            double overMonth = rate * 1000;
            double overYear = rate * 1000 * 12;
            String firstStr = df.format(overMonth);
            String secondStr = firstStr;
            // Types other than yearly fall back to the monthly figure.
            if (InterestTypeEnum.INTEREST_BY_YEAR.getType() == type.getType()) {
                secondStr = df.format(overYear);
            }
            mView.showRate(secondStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {

    }
}
