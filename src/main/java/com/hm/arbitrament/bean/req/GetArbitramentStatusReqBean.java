/*
 * Request bean carrying loan, lawsuit and arbitration-application numbers.
 */
package com.hm.arbitrament.bean.req;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString.
 */
@Data
public class GetArbitramentStatusReqBean {
    /**
     * 借款编号
     */
    private String iouId;

    /**
     * 法诉编号
     */
    private String justiceId;

    /**
     * 申请仲裁编号
     */
    private String arbApplyNo;
}
