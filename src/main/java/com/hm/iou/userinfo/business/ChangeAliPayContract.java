/*
 * View contract; ChangeAliPayPresenter calls showAliPay only when an account is marked bound.
 */
package com.hm.iou.userinfo.business;

import com.hm.iou.base.mvp.HMBaseView;

/**
 * 修改支付宝账号
 */
public interface ChangeAliPayContract {

    interface View extends HMBaseView {

        void showAliPay(String alipay);
    }
}
