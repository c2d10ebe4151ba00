/*
 * Request body that carries the single reason text the user submits.
 */
package com.hm.iou.userinfo.bean.req;

import lombok.Data;

/**
 * 不同意协议的原因
 */
@Data
public class NoAgreeReasonReqBean {
    private String reason;
}
