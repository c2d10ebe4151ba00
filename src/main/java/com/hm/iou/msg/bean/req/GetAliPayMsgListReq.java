/*
 * Receipt-message request whose only field is the time of the previous request.
 */
package com.hm.iou.msg.bean.req;

import lombok.Data;

/**
 * 获取支付宝回单消息：上次请求时间之后的消息
 */
@Data
public class GetAliPayMsgListReq {
    private String lastReqDate;
}
