package com.hm.iou.facecheck.authen.bean;

import lombok.Data;

/**
 * Lombok data holder for one side's OCR output. Here sex is an int, while OcrConfirmResultBean
 * keeps it as a String.
 */
@Data
public class OcrIDCardResultBean {

    String name;//姓名
    int sex;
    String nation;//民族
    String year;
    String month;
    String day;//生日
    String address;//家庭住址
    String idNum;//身份证号
    String sn;//身份证标识
    String authority;//领证地址
    String timelimit;//证件有效期
}
