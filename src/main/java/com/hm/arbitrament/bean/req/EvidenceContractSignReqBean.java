/*
 * Lombok request bean with an application id, a seal id and a password string.
 */
package com.hm.arbitrament.bean.req;

import lombok.Data;

@Data
public class EvidenceContractSignReqBean {
    private String applyId;
    private String sealId;
    private String transPswd;
}
