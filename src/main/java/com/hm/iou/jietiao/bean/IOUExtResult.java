package com.hm.iou.jietiao.bean;

/**
 * 外部借条详情
 */
public class IOUExtResult {

    /**
     * 外部借条的证据
     */
    public static class ExtEvidence {
    }
}
