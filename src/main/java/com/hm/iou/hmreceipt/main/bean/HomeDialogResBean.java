/*
 * Home dialog payload; Lombok @Data generates accessors for the id, the titile field as spelled,
 * the texts and the ad URLs.
 */
package com.hm.iou.hmreceipt.main.bean;

import lombok.Data;

/**
 * 首页弹窗数据
 */
@Data
public class HomeDialogResBean {

    private int autoId;
    private String titile;
    private String content;
    private String subContent;
    /**
     * 广告图片地址
     */
    private String adUrl;
    /**
     * 点击广告打开的链接
     */
    private String adLinkUrl;
}
