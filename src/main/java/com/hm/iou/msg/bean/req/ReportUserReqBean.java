/*
 * Request body for reporting a user; Lombok @Data generates its accessors.
 */
package com.hm.iou.msg.bean.req;

import lombok.Data;

/**
 * 举报用户
 */
@Data
public class ReportUserReqBean {
    private String friendId;
    private int reasonId;
    private String content;
    //举报图片的文件id
    private String pictureUrl;
}
