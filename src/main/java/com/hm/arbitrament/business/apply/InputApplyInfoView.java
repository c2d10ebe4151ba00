/*
 * Success callbacks the presenter calls: the prefilled amounts, the estimated subject amount with
 * its fee, and the new application number.
 */
package com.hm.arbitrament.business.apply;

import com.hm.arbitrament.bean.GetArbitramentInputApplyDataResBean;
import com.hm.iou.base.mvp.HMBaseView;

public interface InputApplyInfoView extends HMBaseView {

    void showApplyData(GetArbitramentInputApplyDataResBean data);

    void showArbCost(double arbAmount, double arbCost);

    /**
     * 提交成功，arbApplyNo 为仲裁申请编号
     */
    void onApplySubmitted(String arbApplyNo);
}
