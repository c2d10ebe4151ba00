/*
 * Lombok bean with a related flag and a PDF URL.
 */
package com.hm.iou.jietiao.bean;

import lombok.Data;

@Data
public class RelatedContractBean {
    private boolean related;
    private String pdfUrl;
}
