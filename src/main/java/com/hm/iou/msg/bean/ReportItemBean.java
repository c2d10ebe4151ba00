/*
 * One selectable report reason: a numeric id and its display text.
 */
package com.hm.iou.msg.bean;

import lombok.Data;

/**
 * 举报原因
 */
@Data
public class ReportItemBean {
    private int id;
    private String content;
}
