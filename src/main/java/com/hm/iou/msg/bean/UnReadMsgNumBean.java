/*
 * Unread count reply; MessageModule posts the number back as a string.
 */
package com.hm.iou.msg.bean;

import lombok.Data;

/**
 * 未读消息数量
 */
@Data
public class UnReadMsgNumBean {
    private int unReadNum;
}
