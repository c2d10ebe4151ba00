/*
 * Request body setting a stageName for a pending friend request.
 */
package com.hm.iou.msg.bean.req;

import lombok.Data;

/**
 * 更新好友申请的备注
 */
@Data
public class UpdateApplyRemarkReqBean {
    private String friendId;
    private String stageName;
}
