/*
 * Lombok @Data generates the accessors, and Serializable lets the cached copy be written and read
 * back. showHowLong stays 0 when no value is set.
 */
package com.hm.iou.loginmodule.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * 启动页广告（会被缓存，所以可序列化）
 */
@Data
public class AdvertisementRespBean implements Serializable {

    /**
     * 广告图片地址
     */
    private String adimageUrl;

    /**
     * 点击广告打开的链接
     */
    private String linkUrl;

    /**
     * 展示开始时间、结束时间（接口时间格式）
     */
    private String startTime;

    private String endTime;

    /**
     * 展示时长（秒）
     */
    private int showHowLong;
}
