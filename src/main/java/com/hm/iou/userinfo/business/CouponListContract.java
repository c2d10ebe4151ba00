/*
 * CouponListPresenter switches showDataLoading on and off around the request and passes a non-null
 * list to showCouponList.
 */
package com.hm.iou.userinfo.business;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.userinfo.bean.CouponResBean;

import java.util.List;

/**
 * 我的优惠券
 */
public interface CouponListContract {

    interface View extends HMBaseView {

        void showDataLoading(boolean show);

        void showCouponList(List<CouponResBean> list);
    }
}
