/*
 * Plain data holder for one personal signature record, with seal images and numeric type fields.
 */
package com.hm.iou.signature.bean;

import lombok.Data;

@Data
public class PersonalSignatureBean {

    private int checkType;
    private String id;
    private String sealData;
    private String templateSeal;
    private int type;

}
