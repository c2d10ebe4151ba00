/*
 * Lombok-generated request bean that pairs the serial number of an ID card front image with the
 * holder's number, name, photo id and protobuf serial.
 */
package com.hm.iou.facecheck.authen.bean.req;

import lombok.Data;

@Data
public class LivingCheckReqBean {

    /**
     * 身份证正面图片流水号
     * */
    private String idCardFrontSn;

    /**
     * 身份证号码
     * */
    private String idCardNum;

    /**
     * 持证人姓名
     * */
    private String name;

    /**
     * 照片
     * */
    private String photoId;

    /**
     * protobuf 流水号
     * */
    private String protobufId;
}
