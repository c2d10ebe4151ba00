/*
 * Request body for sending a code: an integer purpose and the target address.
 */
package com.hm.iou.userinfo.bean.req;

import lombok.Data;

/**
 * 发送验证码：用途及接收方（手机号或邮箱）
 */
@Data
public class SendCodeReqBean {
    private int purpose;
    private String to;
}
