/*
 * Computes the interest due on a principal at a per-thousand rate, either for one period or
 * multiplied by the duration, and sends it to the view as a two-decimal string. A rate of 30 or
 * more per thousand shows the monthly warning. Parse failures are printed and leave the view
 * unchanged.
 */
package com.hm.iou.calculator.contract.impl;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter2;
import com.hm.iou.calculator.contract.InterestMoneyView;
import com.hm.iou.calculator.dict.InterestTypeEnum;

import java.text.DecimalFormat;

public class InterestMoneyPresenter extends BasePresenter2<InterestMoneyView> implements com.hm.iou.calculator.contract.InterestMoneyPresenter {

    public InterestMoneyPresenter(Context context, InterestMoneyView view) {
        super(context, view);
    }

    public void calculateMoney(String amount, String duration, String rate, InterestTypeEnum type) {
        try {
            double loanAmount = Double.valueOf(amount);
            // Duration and rate are parsed as integers, so input such as "1.5" throws
            // NumberFormatException, which is caught at the end and ends the call.
            int loanDuration = Integer.valueOf(duration);
            int interestRate = Integer.valueOf(rate);
            if (loanAmount == 0) {
                return;
            }
            // The warning is decided before the amount is computed, so it updates even when the
            // same amount is shown again.
            if (interestRate >= 30) {
                mView.showMonthWarning();
            } else {
                mView.clearWarning();
            }
            DecimalFormat df = new DecimalFormat("#0.00");
            // Example: principal 10000 at rate 15 gives 10000 × 15 / 1000 = 150.00; with the total
            // type and a duration of 12, 1800.00 is shown instead.
            double overThousand = loanAmount * interestRate / 1000;
            String firstStr = df.format(overThousand);
            String secondStr = firstStr;
            if (InterestTypeEnum.INTEREST_BY_TOTAL.getType() == type.getType()) {
                double total = overThousand * loanDuration;
                secondStr = df.format(total);
            }
            mView.showMoney(secondStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
