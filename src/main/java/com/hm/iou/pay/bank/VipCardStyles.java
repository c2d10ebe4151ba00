/*
 * Exactly "年卡" gets the year background; anything else, null included, gets the default.
 */
package com.hm.iou.pay.bank;

import com.hm.iou.pay.R;

/**
 * 会员卡背景样式：年卡与其他卡区分
 */
public class VipCardStyles {

    public static int getBackgroundRes(String content) {
        return "年卡".equals(content) ? R.drawable.pay_bg_vip_card_year : R.drawable.pay_bg_vip_card;
    }
}
