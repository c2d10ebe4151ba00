/*
 * Request body for one page of comments on the item identified by informationId.
 */
package com.hm.iou.news.bean.req;

import lombok.Data;

/**
 * 获取评论列表的参数
 */
@Data
public class CommentListReqBean {

    private long informationId;
    private int page;
    private int size;
}
