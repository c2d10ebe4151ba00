/*
 * View contract; showIncome receives either the fetched data or, after a save, the submitted
 * values.
 */
package com.hm.iou.userinfo.business;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.userinfo.bean.MyIncomeResBean;

/**
 * 我的收入
 */
public interface MyIncomeContract {

    interface View extends HMBaseView {

        void showIncome(MyIncomeResBean income);
    }
}
