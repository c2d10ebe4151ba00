/*
 * Data holder for a resource package's md5 and url; Lombok @Data generates its accessors, equals,
 * hashCode and toString.
 */
package com.hm.iou.game.bean;

import lombok.Data;

/**
 * 游戏资源包信息
 */
@Data
public class ImageResourceBean {
    private String md5;
    private String url;
}
