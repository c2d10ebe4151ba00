package com.hm.iou.base.adver;

import lombok.Data;

/**
 * 广告位：图片、点击跳转地址、背景色和文字颜色
 */
@Data
public class AdBean {
    //图片地址
    private String url;
    //点击后的跳转地址
    private String linkUrl;
    //背景色，如 #FFFFFF
    private String backColor;
    //文字颜色
    private String wordColor;
}
