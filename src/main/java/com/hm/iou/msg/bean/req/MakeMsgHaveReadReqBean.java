/*
 * Marks one message read; it is identified by its id together with its type.
 */
package com.hm.iou.msg.bean.req;

import lombok.Data;

/**
 * 单条消息标为已读
 */
@Data
public class MakeMsgHaveReadReqBean {
    private String msgId;
    private String type;
}
