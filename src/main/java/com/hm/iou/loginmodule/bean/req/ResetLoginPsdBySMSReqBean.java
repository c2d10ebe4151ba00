/*
 * Holds a phone number, SMS code and new password, with Lombok-generated accessors.
 */
package com.hm.iou.loginmodule.bean.req;

import lombok.Data;

@Data
public class ResetLoginPsdBySMSReqBean {

    /**
     * 手机短信验证码
     */
    private String checkCode;

    /**
     * Phone number paired with checkCode.
     */
    private String mobile;


    /**
     * 新密码
     */
    private String newPswd;
}
