/*
 * Lombok-generated request bean holding the serial numbers of the back and front ID card images.
 */
package com.hm.iou.facecheck.authen.bean.req;

import lombok.Data;

@Data
public class OcrConfirmReqBean {
    private String idCardBackSn;
    private String idCardFrontSn;
}
