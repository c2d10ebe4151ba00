package com.hm.iou.base.comm;

/**
 * 可用于本次支付的优惠券，金额单位为分
 */
public class CouponInfo {

    private String couponId;
    private String couponName;
    //满多少可用
    private int reachPrice;
    //优惠金额
    private int reducedPrice;
    //同等优惠时level小的优先
    private int level;
    private String expiryDate;
    private String createTime;

    public String getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return couponName;
    }

    public int getReachPrice() {
        return reachPrice;
    }

    public int getReducedPrice() {
        return reducedPrice;
    }

    public int getLevel() {
        return level;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getCreateTime() {
        return createTime;
    }
}
