/*
 * Request bean holding an SMS purpose, mobile number and message.
 */
package com.hm.arbitrament.bean.req;

import lombok.Data;

@Data
public class VerifySmsReqBean {

    /**
     * 短信目的
     */
    private int purpose;

    /**
     * 手机号
     */
    private String mobile;

    /**
     * 短信
     */
    private String message;
}
