/*
 * Lombok request bean that identifies one loan by its iou and justice ids.
 */
package com.hm.arbitrament.bean.req;

import lombok.Data;

@Data
public class GetArbApplyBookOrderReqBean {
    private String iouId;
    private String justiceId;
}
