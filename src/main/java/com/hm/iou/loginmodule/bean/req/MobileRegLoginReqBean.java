/*
 * Has the fields of MobileLoginReqBean plus a verification code; Lombok generates the accessors.
 */
package com.hm.iou.loginmodule.bean.req;

import lombok.Data;

@Data
public class MobileRegLoginReqBean {

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 登录密码
     */
    private String queryPswd;


    /**
     * 验证码
     */
    private String checkCode;

}
