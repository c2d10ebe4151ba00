package com.hm.iou.base.comm;

import lombok.Data;

/**
 * 实名认证方式
 */
@Data
public class AuthWayResBean {

    /**
     * 实名认证渠道
     */
    private int authChannel;
    /**
     * 身份证拍照方式
     */
    private int takePhotosWay;
}
