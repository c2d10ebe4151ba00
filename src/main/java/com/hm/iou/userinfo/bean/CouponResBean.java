/*
 * One coupon entry as returned by the coupon list query; every value, including the amount, is
 * kept as a string.
 */
package com.hm.iou.userinfo.bean;

import lombok.Data;

/**
 * 我的优惠券
 */
@Data
public class CouponResBean {

    private String couponId;
    private String name;        //优惠券名称
    private String amount;      //面额
    private String endDate;     //有效期至
}
