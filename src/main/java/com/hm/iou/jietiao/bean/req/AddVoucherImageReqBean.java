/*
 * Lombok request that attaches an uploaded image file to an IOU.
 */
package com.hm.iou.jietiao.bean.req;

import lombok.Data;

@Data
public class AddVoucherImageReqBean {
    /**
     * 图片ID
     */
    private String fileId;
    /**
     * 借条ID
     */
    private String iouId;
    /**
     * 1-送达回证 2-证据图片
     */
    private int type;
}
