package com.hm.iou.loginmodule.bean.req;

import lombok.Data;

/**
 * 发送短信/语音验证码
 */
@Data
public class SendMessageReqBean {

    /**
     * 验证码用途
     */
    private int purpose;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 接收方
     */
    private String to;
}
