/*
 * Lombok request bean pairing an int channel code with an order id.
 */
package com.hm.arbitrament.bean.req;

import lombok.Data;

@Data
public class CreatePreparePayReqBean {
    private int channel;
    private String orderId;
}
