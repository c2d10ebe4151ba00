/*
 * Same four request fields as CanIncludeReqBean, but iouKind is text.
 */
package com.hm.iou.search.bean.req;

import lombok.Data;

@Data
public class IncludeIOUReqBean {
    private String iouId;
    private String iouKind;
    private String loanerName;
    private String senderName;
}
