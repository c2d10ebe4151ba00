/*
 * Request body for one page of a user's favorites, keyed by userId.
 */
package com.hm.iou.news.bean.req;

import lombok.Data;

/**
 * 获取收藏列表的参数
 */
@Data
public class FavoriteListReqBean {

    private String userId;
    private int page;
    private int size;
}
