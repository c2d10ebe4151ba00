/*
 * ProfilePresenter fills every field from the local cache: Weixin gets a bound or unbound label,
 * Alipay gets the account or an unbound label, and income may be null when no entry matches.
 */
package com.hm.iou.userinfo.business;

import com.hm.iou.base.mvp.HMBaseView;

/**
 * 个人资料
 */
public interface ProfileContract {

    interface View extends HMBaseView {

        void showAvatar(String url);

        void showNickname(String nickname);

        void showMobile(String mobile);

        void showWeixin(String weixin);

        void showCity(String city);

        void showIncome(String income);

        void showAlipay(String alipay);
    }
}
