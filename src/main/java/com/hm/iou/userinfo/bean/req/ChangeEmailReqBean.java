/*
 * Request body for changing the email: the new address and its verification code.
 */
package com.hm.iou.userinfo.bean.req;

import lombok.Data;

/**
 * 更换邮箱
 */
@Data
public class ChangeEmailReqBean {
    private String email;
    private String checkCode;
}
