/*
 * Lombok request that links an evidence or receipt image to an IOU.
 */
package com.hm.iou.jietiao.bean.req;

import lombok.Data;

@Data
public class CheckVoucherImgReqBean {
    /**
     * 0：证据；1：送达回执；
     */
    private int belongsType;
    /**
     * 证据id
     */
    private String exEvidenceId;
    /**
     * 借条id
     */
    private String justiceId;
}
