/*
 * Request bean naming a loan and lawsuit by number.
 */
package com.hm.arbitrament.bean.req;

import lombok.Data;

@Data
public class GetElecEvidenceListDetailReqBean {
    /**
     * 借款编号
     */
    private String iouId;

    /**
     * 法诉编号
     */
    private String justiceId;

}
