/*
 * Pairs a phone number, its SMS code and login password with a WeChat id; Lombok generates the
 * accessors.
 */
package com.hm.iou.loginmodule.bean.req;

import lombok.Data;

@Data
public class BindWXReqBean {

    /**
     * 手机验证码
     */
    private String checkCode;

    /**
     * 手机号码
     */
    private String mobile;

    /**
     * 登录密码
     */
    private String queryPswd;

    /**
     * 微信id
     */
    private String wxSn;
}
