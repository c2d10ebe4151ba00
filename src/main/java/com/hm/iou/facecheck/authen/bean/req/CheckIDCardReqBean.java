/*
 * Lombok-generated request bean carrying an ID card number and a mobile number.
 */
package com.hm.iou.facecheck.authen.bean.req;

import lombok.Data;

@Data
public class CheckIDCardReqBean {
    private String idCardNum;
    private String mobile;
}
