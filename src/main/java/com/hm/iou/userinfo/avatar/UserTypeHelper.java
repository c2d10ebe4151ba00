/*
 * Checks an integer customer type against CustomerTypeEnum values. The two checks overlap: CPlus
 * counts as both unverified and bound, CSub only as unverified, and APlus and BPlus only as bound.
 */
package com.hm.iou.userinfo.avatar;

import com.hm.iou.sharedata.model.CustomerTypeEnum;

/**
 * 根据用户类型判断实名及微信绑定状态
 */
public class UserTypeHelper {

    /**
     * C类用户未实名
     */
    public static boolean isUnverifiedType(int type) {
        return type == CustomerTypeEnum.CPlus.getValue() || type == CustomerTypeEnum.CSub.getValue();
    }

    /**
     * Plus类用户已绑定微信
     */
    public static boolean isBoundType(int type) {
        return type == CustomerTypeEnum.APlus.getValue() || type == CustomerTypeEnum.BPlus.getValue()
                || type == CustomerTypeEnum.CPlus.getValue();
    }
}
