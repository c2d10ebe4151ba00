/*
 * View contract for the bank card page, which receives one UserBankCardInfoResBean to display.
 */
package com.hm.iou.userinfo.business;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.userinfo.bean.UserBankCardInfoResBean;

/**
 * 银行卡信息
 */
public interface UserBankCardInfoContract {

    interface View extends HMBaseView {

        void showBankCardInfo(UserBankCardInfoResBean info);
    }
}
