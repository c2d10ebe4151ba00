/*
 * Maps each receipt case type to its Chinese display name. The name alone does not always identify
 * the type.
 */
package com.hm.iou.jietiao.bean.dict;

import java.io.Serializable;

/**
 * 简介：收条的案件类型 1.资金借贷 2.娱乐借贷	3.平台债务
 */
public enum ReceiptCaseTypeEnum implements Serializable {
    caseByMoney("资金借条"), //资金借贷
    caseByFun("娱乐借条"), //娱乐借贷
    caseByPlatformBYWLD("平台债务"),//平台债务(网络贷款)
    caseByPaperJT("纸质借条"),
    /**
     * Returns the same name as caseByPlatformBYWLD, so only the constant itself tells the two
     * apart.
     */
    caseByPlatformBYFD("平台债务");//平台债务（房贷）

    String value;

    ReceiptCaseTypeEnum(String value){
        this.value = value;
    }

    public String getTypeName(){
        return value;
    }

}
