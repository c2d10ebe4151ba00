/*
 * Marks every message of the given type as read in one request.
 */
package com.hm.iou.msg.bean.req;

import lombok.Data;

/**
 * 某类消息全部标为已读
 */
@Data
public class MakeMsgTypeAllHaveReadReqBean {
    private String type;
}
