/*
 * Friend-detail request: the user's id plus an id type that qualifies it.
 */
package com.hm.iou.msg.bean.req;

import lombok.Data;

/**
 * 获取好友详情
 */
@Data
public class FriendDetailReqBean {
    private String friendId;
    private int idType;
}
