/*
 * Add-friend request: the target user's id, a greeting text and an id type.
 */
package com.hm.iou.msg.bean.req;

import lombok.Data;

/**
 * 添加好友
 */
@Data
public class AddFriendReqBean {
    private String friendId;
    private String applyMsg;
    private int idType;
}
