/*
 * Screen callbacks for the electronic borrow list page, covering package and coupon selection and
 * user details. The presenter sends a min/max range, the coupon and package lists together with
 * offsets or positions, the scroll enable state, a selected index, tips, counts and totals, and
 * the user's phone number and name. Position values passed here index into the lists most recently
 * given to showCardList and showItemList.
 */
package com.hm.iou.create.elecborrow;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.create.business.comm.PayCouponListAdapter;
import com.hm.iou.create.business.comm.PayPackageListAdapter;

import java.util.List;

public interface ElecBorrowListView extends HMBaseView {

    /**
     * 显示范围
     */
    void showRange(int min,int max);

    /**
     * 显示卡券数量列表
     */
    void showCardList(List<PayCouponListAdapter.CouponItem> cars,int position);

    /**
     * 显示适用范围的列表
     */
    void showItemList(List<PayPackageListAdapter.BusinessSelectItemBean> pac,int offset,int position);

    /**
     * 设置是否可以滑动
     */
    void setEnabledState(boolean enable);

    /**
     * 重新设置列表位置
     */
    void setSelectedIndex(int position);

    /**
     * 显示提示
     */
    void showTip(String info);

    /**
     * 显示卡券数量提示
     */
    void setCount(int count);

    /**
     * 卡券滑动的position
     */
    void setPosition(int position);

    /***
     * 显示总计数量
     */
    void showTotal(int total);

    /**
     * 显示用户的手机号码
     */
    void showPhone(String mobileCode);

    /**
     * 显示用户的名字
     */
    void showName(String name);
}
