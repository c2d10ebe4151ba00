/*
 * View contract for the screen that sets how others may add the user as a friend. The presenter
 * shows and hides loading around its work and pushes the two current switch states back through
 * updateCheckState.
 */
package com.hm.iou.userinfo.contract;

import com.hm.iou.base.mvp.HMBaseView;

/**
 * 设置他人添加我为好友的方式
 */
public interface SetTypeOfAddFriendView extends HMBaseView {

    void showLoading();

    void hideLoading();

    /**
     * @param needCheck  加我为好友时是否需要验证
     * @param searchable 是否允许通过手机号找到我
     */
    void updateCheckState(boolean needCheck, boolean searchable);
}
