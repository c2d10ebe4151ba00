/*
 * Wraps a VIP package bean for the recharge header, giving its name, its description, its price in
 * yuan and whether it is the recommended annual card.
 */
package com.hm.iou.pay.business.timecard.view;

import com.hm.iou.pay.bean.VipCardPackageBean;

import java.text.DecimalFormat;

/**
 * 头部展示的会员卡套餐，价格由分换算成元
 */
public class VipCardPackageItem {

    private VipCardPackageBean bean;

    public VipCardPackageItem(VipCardPackageBean bean) {
        this.bean = bean;
    }

    public String getName() {
        return bean.getContent();
    }

    public String getDescription() {
        return bean.getYuanPer();
    }

    public String getPrice() {
        // A null price counts as 0. The price is in fen and is divided by 100 and printed with at
        // most two decimals, e.g. 9900 gives "99元" and 1250 gives "12.5元".
        int price = bean.getActualPrice() == null ? 0 : bean.getActualPrice();
        return new DecimalFormat("###.##").format(price / 100f) + "元";
    }

    //年卡为推荐
    public boolean isRecommended() {
        // A null content is never recommended.
        return "年卡".equals(bean.getContent());
    }

    public VipCardPackageBean getPackageBean() {
        return bean;
    }
}
