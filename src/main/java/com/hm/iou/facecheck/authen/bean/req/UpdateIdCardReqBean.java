/*
 * Lombok-generated request bean carrying the serial numbers of replacement back and front ID card
 * images.
 */
package com.hm.iou.facecheck.authen.bean.req;

import lombok.Data;

@Data
public class UpdateIdCardReqBean {

    private String idCardBackSn;

    private String idCardFrontSn;
}
