package com.hm.iou.create;

/**
 * 记债本的字数与图片数上限，进入编辑页时按会员类型设置
 */
public class DebtTotalNumManager {

    /**
     * 文字上限
     */
    public static int debtLimit = 1000;

    /**
     * 图片上限
     */
    public static int retryTimes = 4;
}
