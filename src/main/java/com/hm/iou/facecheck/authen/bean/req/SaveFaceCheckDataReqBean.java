/*
 * Lombok-generated request bean listing file ids under one serial number; fileType is an int and
 * defaults to 0.
 */
package com.hm.iou.facecheck.authen.bean.req;

import java.util.List;

import lombok.Data;

@Data
public class SaveFaceCheckDataReqBean {

    private int fileType;

    private String serialno;

    private List<String> fileIdList;
}
