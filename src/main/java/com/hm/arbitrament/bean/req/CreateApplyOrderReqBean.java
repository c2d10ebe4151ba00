/*
 * Lombok request bean pairing an arbitration application number with a message string.
 */
package com.hm.arbitrament.bean.req;

import lombok.Data;

@Data
public class CreateApplyOrderReqBean {
    private String arbApplyNo;
    private String message;
}
