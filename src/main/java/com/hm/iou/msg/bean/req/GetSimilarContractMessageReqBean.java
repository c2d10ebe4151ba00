/*
 * Similar-contract message request whose only field is the time of the previous request.
 */
package com.hm.iou.msg.bean.req;

import lombok.Data;

/**
 * 获取同借条消息：上次请求时间之后的消息
 */
@Data
public class GetSimilarContractMessageReqBean {
    private String lastReqDate;
}
