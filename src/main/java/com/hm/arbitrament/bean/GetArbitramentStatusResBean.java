/*
 * A new instance has status 0, which the code list counts as not applied.
 */
package com.hm.arbitrament.bean;

import lombok.Data;

/**
 * 仲裁首页：当前仲裁申请所处的状态，及打开对应页面所需的编号
 */
@Data
public class GetArbitramentStatusResBean {
    /**
     * 1 待支付仲裁费，2 审核失败，3 仲裁中，4 仲裁结束，其他为未申请
     */
    private int status;
    private String iouId;
    private String justiceId;
    private String arbApplyNo;
}
