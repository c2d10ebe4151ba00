/*
 * Pair of income sources, where -1 in either field means it was not filled in.
 */
package com.hm.iou.userinfo.bean;

import lombok.Data;

/**
 * 主要收入来源和次要收入来源（取值见 IncomeEnum，未填写为-1），查询和修改共用
 */
@Data
public class MyIncomeResBean {

    private int mainIncome = -1;
    private int secondIncome = -1;
}
