package com.hm.iou;

import android.content.Context;

import com.hm.iou.pay.bean.VipCardPackageBean;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.router.Router;

import java.text.DecimalFormat;

/**
 * 支付相关页面跳转
 */
public class PayRouter {

    /**
     * 购买会员卡套餐：进入选择支付方式页面
     */
    public static void toBuyVipCardPackage(Context context, VipCardPackageBean bean) {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/pay/select_pay_type");
        request.putExtra("time_card_name", bean.getContent());
        request.putExtra("time_card_pay_money", new DecimalFormat("###.##").format((bean.getActualPrice() == null ? 0 : bean.getActualPrice()) / 100f));
        request.putExtra("time_card_add_num", String.valueOf(bean.getRechargeSign()));
        request.putExtra("package_id", bean.getPackageId());
        request.navigate(context);
    }
}
