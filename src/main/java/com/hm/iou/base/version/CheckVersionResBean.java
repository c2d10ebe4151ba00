/*
 * Serializable version-check response; Lombok @Data generates its accessors, equals, hashCode and
 * toString.
 */
package com.hm.iou.base.version;

import java.io.Serializable;

import lombok.Data;

/**
 * 检查升级的返回数据
 */
@Data
public class CheckVersionResBean implements Serializable {

    /**
     * 弹窗类型：2 选择更新，3 强制更新
     */
    private int type;
    private String titile;
    private String content;
    private String subContent;
    private String downloadUrl;
    private String fileMD5;
}
