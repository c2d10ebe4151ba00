/*
 * Holds a pricing response: a unit price per signature plus a list of billing packages, each with
 * its actual and original price and the coupons usable with it. Lombok's @Data generates getters,
 * setters, equals, hashCode and toString for the outer class and both nested classes.
 */
package com.hm.iou.create.bean;

import java.util.List;

import lombok.Data;

@Data
public class PayPackageResBeanV3 {

    /**
     * 每张签名的单价
     */
    private int signUnitPrice;

    /**
     * Each entry describes one package; like any object field, it stays null until set.
     */
    private List<PackageRespListBeanV3> packageV3RespList;

    /**
     * Static, so instances can be created without an enclosing PayPackageResBeanV3 object.
     */
    @Data
    public static class PackageRespListBeanV3 {
        /**
         * 最终价格
         */
        private int actualPrice;

        /**
         * 优惠文案
         */
        private String concessions;

        /**
         * 文案
         */
        private String content;

        /**
         * 商品编号
         */
        private String goodsId;

        /**
         * 原价
         */
        private int originalPrice;

        /**
         * 计费包类型
         */
        private int packageId;

        /**
         * 是否有充值标记
         */
        private int rechargeSign;

        /**
         * 可用优惠券列表
         */
        private List<CouponListBean> usefulCouponList;
    }

    /**
     * 优惠券实体
     */
    @Data
    public static class CouponListBean {

        /**
         * 优惠券id
         */
        private String couponId;

        /**
         * 优惠券名字
         */
        private String couponName;

        /**
         * 优惠券优惠额度
         */
        private int reducedPrice;

        /**
         * 优惠券等级
         */
        private int level;

        /**
         * 创建时间
         */
        private String createTime;

    }

}
