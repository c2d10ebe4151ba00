/*
 * Lombok request bean carrying both loan ids plus the entered verification code.
 */
package com.hm.arbitrament.bean.req;

import lombok.Data;

@Data
public class EvidenceApplyOrderReqBean {
    private String iouId;
    private String justiceId;
    private String verificationCode;
}
