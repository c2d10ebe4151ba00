/*
 * Works out how complete the cached user's profile is as a score from 0 to 100.
 */
package com.hm.iou.userinfo.progress;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.sharedata.model.IncomeEnum;
import com.hm.iou.sharedata.model.PersonalCenterInfo;
import com.hm.iou.sharedata.model.SexEnum;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.user.UserManager;
import com.hm.iou.userinfo.avatar.UserTypeHelper;

/**
 * 计算个人资料完成度
 */
public class ProfileCompletionCalculator {

    /**
     * Adds fixed points for each field that is filled: avatar 10, sex 10, non-unverified type 20,
     * bound bank card 25, mobile 10, bound type 10, location 5, income 5, Alipay 5. For example, a
     * user with only an avatar, a mobile number and a location scores 10 + 10 + 5 = 25.
     */
    public static int getCompletionScore(Context context) {
        UserInfo userInfo = UserManager.getInstance(context).getUserInfo();
        int score = 0;
        if (!TextUtils.isEmpty(userInfo.getAvatarUrl())) {
            score += 10;
        }

        if (userInfo.getSex() != SexEnum.UNKNOWN.getValue()) {
            score += 10;
        }

        if (!UserTypeHelper.isUnverifiedType(userInfo.getType())) {
            score += 20;
        }

        PersonalCenterInfo centerInfo = UserManager.getInstance(context).getUserExtendInfo().getPersonalCenterInfo();
        // The bank card and Alipay points are skipped when no personal center info is cached.
        if (centerInfo != null) {
            PersonalCenterInfo.BankCardRespBean bankCardResp = centerInfo.getBankCardResp();
            if (bankCardResp != null && bankCardResp.isHasBinded()) {
                score += 25;
            }
        }

        if (!TextUtils.isEmpty(userInfo.getMobile())) {
            score += 10;
        }

        if (UserTypeHelper.isBoundType(userInfo.getType())) {
            score += 10;
        }

        if (!TextUtils.isEmpty(userInfo.getLocation())) {
            score += 5;
        }

        // Any income value at or above None earns the points.
        if (userInfo.getMainIncome() >= IncomeEnum.None.getValue()) {
            score += 5;
        }

        PersonalCenterInfo personalCenterInfo = UserManager.getInstance(context).getUserExtendInfo().getPersonalCenterInfo();
        if (personalCenterInfo != null) {
            PersonalCenterInfo.AlipayInfoRespBean alipayInfo = personalCenterInfo.getAlipayInfoResp();
            if (alipayInfo != null && alipayInfo.isHasAlipayBinded()) {
                score += 5;
            }
        }

        return score;
    }
}
