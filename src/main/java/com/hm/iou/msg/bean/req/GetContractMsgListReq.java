/*
 * Contract-message request whose only field is the time of the previous request.
 */
package com.hm.iou.msg.bean.req;

import lombok.Data;

/**
 * 获取合同消息：上次请求时间之后的新消息
 */
@Data
public class GetContractMsgListReq {
    private String lastReqDate;
}
