/*
 * Official-message request whose only field is the time of the previous request.
 */
package com.hm.iou.msg.bean.req;

import lombok.Data;

/**
 * 获取官方消息：上次请求时间之后的消息
 */
@Data
public class GetHMMsgListReq {
    private String lastReqDate;
}
