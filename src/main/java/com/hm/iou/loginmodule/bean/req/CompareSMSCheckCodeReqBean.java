/*
 * Pairs an SMS verification code with a phone number; Lombok generates the accessors.
 */
package com.hm.iou.loginmodule.bean.req;

import lombok.Data;

@Data
public class CompareSMSCheckCodeReqBean {

    /**
     * 手机短信验证码
     */
    private String checkCode;

    /**
     * Phone number paired with checkCode.
     */
    private String mobile;
}
