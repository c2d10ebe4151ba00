/*
 * Request body for the customer-service form; its fields match the three values
 * ContactPresenterImpl.submit sends.
 */
package com.hm.iou.loginmodule.bean.req;

import lombok.Data;

/**
 * 联系客服（账号异常时提交）
 */
@Data
public class ContactServiceReqBean {

    private String mobile;

    private String checkCode;

    private String content;
}
