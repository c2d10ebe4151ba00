/*
 * Holds a phone number, ID card number, face-scan identifier and login password; Lombok generates
 * the accessors.
 */
package com.hm.iou.loginmodule.bean.req;

import lombok.Data;

@Data
public class ResetLoginPsdByFaceReqBean {

    /**
     * 身份证号
     */
    private String idCardNum;

    /**
     * 刷脸的唯一性标识
     */
    private String livenessIdnumberVerificationSn;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 登录密码
     */
    private String queryPswd;
}
