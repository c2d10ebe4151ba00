/*
 * Request body setting a friend's stageName.
 */
package com.hm.iou.msg.bean.req;

import lombok.Data;

/**
 * 更新好友备注名
 */
@Data
public class UpdateRemarkNameReqBean {
    private String friendId;
    private String stageName;
}
