/*
 * Request body for first setting the signing password, tying it to two ID-card OCR serials and a
 * liveness serial.
 */
package com.hm.iou.signature.bean.req;

import lombok.Data;

@Data
public class SetSignPsdReqBean {

    private String idcardBackOcrSn;//身份证背面OCR流水号
    private String idcardFrontOcrSn;//身份证正面OCR流水号
    private String livenessIdnumberVerificationSn;//活体检验流水号
    private String transPswd;//交易签名密码

}
