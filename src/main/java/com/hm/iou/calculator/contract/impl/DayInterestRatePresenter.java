/*
 * Turns a principal, a duration and an interest amount into a per-thousand rate shown on the view,
 * and flags high rates. The raw rate is interest divided by principal and then by duration.
 * Depending on the interest type, it is shown per day (divided by 30) or per year (times 12).
 * Input that cannot be parsed is logged and dropped, so the view keeps its previous state.
 */
package com.hm.iou.calculator.contract.impl;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.mvp.BasePresenter2;
import com.hm.iou.calculator.contract.DayInterestRateView;
import com.hm.iou.calculator.contract.InterestRatePresenter;
import com.hm.iou.calculator.dict.InterestTypeEnum;
import com.hm.iou.log.LogHelper;

import java.text.DecimalFormat;

public class DayInterestRatePresenter extends BasePresenter2<DayInterestRateView> implements InterestRatePresenter {

    public DayInterestRatePresenter(Context context, DayInterestRateView view) {
        super(context, view);

    }

    public void calculateRate(String amount, String duration, String money, InterestTypeEnum type) {
        // Empty principal or interest returns silently; an empty duration instead fails parsing
        // and is caught below.
        if(TextUtils.isEmpty(amount)){
            return;
        }
        if(TextUtils.isEmpty(money)){
            return;
        }
        try {
            double loanAmount = Double.valueOf(amount);
            double loanDuration = Double.valueOf(duration);
            double interestAmount = Double.valueOf(money);
            // A zero principal returns before it could become a divisor.
            if (loanAmount == 0) {
                return;
            }
            // Example: principal 10000, duration 10, interest 300 gives 300 / 10000 / 10 = 0.003.
            double rate = interestAmount / loanAmount / loanDuration ;
            // At 0.03 or more, a warning is shown only for the day or year type; any other type
            // shows no warning and does not clear an earlier one.
            if (rate >= 0.03) {
                if (InterestTypeEnum.INTEREST_BY_DAY.getType() == type.getType()) {
                    mView.showDailyRateWarning();
                } else if (InterestTypeEnum.INTEREST_BY_YEAR.getType() == type.getType()) {
                    mView.showYearlyRateWarning();
                }
            } else {
                LogHelper.logInfo("隐藏利率警告");
                mView.clearWarning();
            }
            DecimalFormat df = new DecimalFormat("#0.00");
            double dayOverThousand = rate * 1000;
            double yearOverThousand = rate * 1000 * 12;
            // With rate 0.003, the day figure is 0.003 × 1000 / 30 = 0.10, and the year figure is
            // 0.003 × 1000 × 12 = 36.00; "#0.00" always gives two decimals.
            String firstStr = df.format(dayOverThousand / 30);
            String secondStr = firstStr;
            if (InterestTypeEnum.INTEREST_BY_YEAR.getType() == type.getType()) {
                secondStr = df.format(yearOverThousand);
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
