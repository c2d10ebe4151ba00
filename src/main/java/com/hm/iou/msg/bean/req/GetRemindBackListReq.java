/*
 * Repayment-reminder request whose only field is the time of the previous request.
 */
package com.hm.iou.msg.bean.req;

import lombok.Data;

/**
 * 获取待还款提醒：上次请求时间之后的消息
 */
@Data
public class GetRemindBackListReq {
    private String lastReqDate;
}
