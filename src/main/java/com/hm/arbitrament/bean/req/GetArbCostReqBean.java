/*
 * repayAmount is a boxed Double, so it can stay null.
 */
package com.hm.arbitrament.bean.req;

import lombok.Data;

@Data
public class GetArbCostReqBean {
    private String iouId;
    private String justiceId;
    private Double repayAmount;
}
