/*
 * Holds a phone number and login password; Lombok @Data supplies the accessors, equals, hashCode
 * and toString.
 */
package com.hm.iou.loginmodule.bean.req;

import lombok.Data;

@Data
public class MobileLoginReqBean {

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 登录密码
     */
    private String queryPswd;
}
