/*
 * Lombok-accessor request holder: IOU id, int kind, loaner and sender names.
 */
package com.hm.iou.search.bean.req;

import lombok.Data;

@Data
public class CanIncludeReqBean {

    private String iouId;
    private int iouKind;
    private String loanerName;
    private String senderName;
}
