/*
 * Pairs an ID card number with a phone number; Lombok @Data supplies the accessors.
 */
package com.hm.iou.loginmodule.bean.req;

import lombok.Data;

@Data
public class CheckIDCardReqBean {

    /**
     * 身份证号码
     */
    private String idCardNum;

    /**
     * 手机号
     */
    private String mobile;
}
