/*
 * Fills the profile page from local data only, with no request: most fields come from the cached
 * UserInfo and Alipay comes from the cached personal center info.
 */
package com.hm.iou.userinfo.business.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.sharedata.model.IncomeEnum;
import com.hm.iou.sharedata.model.PersonalCenterInfo;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;
import com.hm.iou.userinfo.avatar.UserTypeHelper;
import com.hm.iou.userinfo.business.ProfileContract;

/**
 * 个人资料：显示本地保存的用户信息
 */
public class ProfilePresenter extends BasePresenter<ProfileContract.View> {

    public ProfilePresenter(Context context, ProfileContract.View view) {
        super(context, view);
    }

    public void showUserInfo() {
        UserManager userManager = UserManager.getInstance(mContext);
        UserInfo userInfo = userManager.getUserInfo();
        mView.showAvatar(userInfo.getAvatarUrl());
        mView.showNickname(userInfo.getNickName());
        mView.showMobile(userInfo.getMobile());
        // Weixin shows only a bound or unbound label, which UserTypeHelper decides from the user
        // type.
        mView.showWeixin(UserTypeHelper.isBoundType(userInfo.getType()) ? "已绑定" : "未绑定");
        mView.showCity(userInfo.getLocation());
        mView.showIncome(getIncomeDesc(userInfo));
        PersonalCenterInfo info = userManager.getUserExtendInfo().getPersonalCenterInfo();
        // Missing personal center info, or a missing Alipay part, is treated as unbound.
        PersonalCenterInfo.AlipayInfoRespBean alipay = info == null ? null : info.getAlipayInfoResp();
        mView.showAlipay(alipay != null && alipay.isHasAlipayBinded() ? alipay.getAlipayAccount() : "未绑定");
    }

    private String getIncomeDesc(UserInfo userInfo) {
        // Linear search of IncomeEnum for the cached mainIncome; a value with no matching entry
        // yields null, which the view receives as it is.
        for (IncomeEnum income : IncomeEnum.values()) {
            if (income.getValue() == userInfo.getMainIncome()) {
                return income.getDesc();
            }
        }
        return null;
    }
}
