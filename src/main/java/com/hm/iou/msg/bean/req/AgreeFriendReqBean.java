/*
 * Accept-request body: the requester's friend id and a stageName.
 */
package com.hm.iou.msg.bean.req;

import lombok.Data;

/**
 * 同意好友申请
 */
@Data
public class AgreeFriendReqBean {
    private String friendId;
    private String stageName;
}
