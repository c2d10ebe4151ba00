/*
 * Request body carrying the seal data for a handwritten signature.
 */
package com.hm.iou.signature.bean.req;

import lombok.Data;

@Data
public class SetHandlerSignatureReqBean {

    private String sealData;

}
