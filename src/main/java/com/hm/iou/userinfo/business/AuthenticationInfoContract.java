/*
 * View contract for the real-name info page; AuthenticationInfoPresenter calls
 * showAuthenticationInfo only with non-null data.
 */
package com.hm.iou.userinfo.business;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.userinfo.bean.AuthenticationInfoResBean;

/**
 * 实名认证信息
 */
public interface AuthenticationInfoContract {

    interface View extends HMBaseView {

        void showAuthenticationInfo(AuthenticationInfoResBean info);
    }
}
