/*
 * Request body for one page of news; type is a boxed Integer so it can be left null.
 */
package com.hm.iou.news.bean.req;

import lombok.Data;

/**
 * 获取资讯列表的参数
 */
@Data
public class NewsListReqBean {

    private int page;
    private int size;
    private Integer type;
}
