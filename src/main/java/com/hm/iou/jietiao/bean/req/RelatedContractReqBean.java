/*
 * Lombok request with an ID and type code.
 */
package com.hm.iou.jietiao.bean.req;

import lombok.Data;

@Data
public class RelatedContractReqBean {
    private String id;
    private int type;
}
