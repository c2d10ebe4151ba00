package com.hm.iou.jietiao.bean;

import lombok.Data;

/**
 * 仲裁信息项目
 */
@Data
public class ArbDefenItemResult {

    //仲裁编号
    private String arbApplyNo;
    //仲裁进度名称
    private String arbStatus;
    //仲裁进度名称颜色
    private String arbStatusColor;
    //仲裁时间
    private String arbTime;
    //仲裁方式
    private String arbWay;
    //借条id
    private String iouId;
    //司法编号
    private String justiceId;
}
