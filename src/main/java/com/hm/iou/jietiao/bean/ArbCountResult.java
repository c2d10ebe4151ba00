package com.hm.iou.jietiao.bean;

import lombok.Data;

/**
 * 仲裁信息
 */
@Data
public class ArbCountResult {
    //仲裁条数
    private int defendCount;
}
