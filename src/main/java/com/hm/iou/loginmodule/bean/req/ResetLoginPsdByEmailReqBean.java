/*
 * Holds a new password, email address, verification code and an sn value, with Lombok-generated
 * accessors.
 */
package com.hm.iou.loginmodule.bean.req;

import lombok.Data;

@Data
public class ResetLoginPsdByEmailReqBean {

    /**
     * 新登录密码
     */
    private String newPwd;

    /**
     * 邮箱地址
     */
    private String receiverEmail;

    private String sn;

    /**
     * 验证码
     */
    private String validateCode;
}
