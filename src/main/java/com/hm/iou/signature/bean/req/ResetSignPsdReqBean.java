/*
 * Request body that resets the signing password after liveness verification.
 */
package com.hm.iou.signature.bean.req;

import lombok.Data;

@Data
public class ResetSignPsdReqBean {

    private String livenessIdnumberVerificationSn;

    private String transPswd;
}
