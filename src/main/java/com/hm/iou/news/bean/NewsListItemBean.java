/*
 * Data holder for one news list entry; Lombok's @Data generates getters, setters, equals, hashCode
 * and toString, and for isAdvert the getter is isAdvert() and the setter is setAdvert.
 */
package com.hm.iou.news.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 资讯列表项；列表会缓存到本地，故可序列化
 */
@Data
public class NewsListItemBean implements Serializable {

    private long autoId;
    private String title;
    private String introduction;
    private String author;
    private String publishDate;
    private String url;
    private List<String> imageUrl;
    //false 表示已被下架
    private boolean state;
    private boolean isAdvert;
}
