/*
 * Request body carrying a liveness-check serial number and a file id.
 */
package com.hm.iou.signature.bean.req;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LivenessVerifyReqBean {

    /**
     * 活体检验流水号
     */
    private String appLivenessRequestId;

    private String fileId;

}
