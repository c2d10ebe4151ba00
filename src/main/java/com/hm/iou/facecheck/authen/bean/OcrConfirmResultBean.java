/*
 * Lombok's @Data generates the getters FaceCheckNavigator reads from this OCR confirmation result,
 * plus setters, equals, hashCode and toString.
 */
package com.hm.iou.facecheck.authen.bean;

import lombok.Data;

@Data
public class OcrConfirmResultBean {
    private int confirmIdCardResidue;//识别身份证剩余次数
    private String idCardBackSn;
    private String idCardBackUrl;
    private String idCardFrontSn;
    private String idCardFrontUrl;
    private String idNum;
    private String name;
    private String sex;
    private String timelimit;
}
