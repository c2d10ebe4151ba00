/*
 * Request body for changing the mobile: the new number and its verification code.
 */
package com.hm.iou.userinfo.bean.req;

import lombok.Data;

/**
 * 更换手机号
 */
@Data
public class ChangeMobileReqBean {
    private String mobile;
    private String checkCode;
}
