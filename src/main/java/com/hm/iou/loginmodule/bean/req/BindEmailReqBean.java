/*
 * Holds an email address and its verification code; Lombok @Data generates the accessors, equals,
 * hashCode and toString.
 */
package com.hm.iou.loginmodule.bean.req;

import lombok.Data;

@Data
public class BindEmailReqBean {

    /**
     * 邮箱地址
     */
    private String receiverEmail;

    /**
     * 验证码
     */
    private String validateCode;
}
