/*
 * Has the same two fields as BindEmailReqBean, an email address and its verification code, with
 * Lombok-generated accessors.
 */
package com.hm.iou.loginmodule.bean.req;

import lombok.Data;

@Data
public class CompareEmailCheckCodeReqBean {

    /**
     * 邮箱地址
     */
    private String receiverEmail;

    /**
     * 验证码
     */
    private String validateCode;
}
