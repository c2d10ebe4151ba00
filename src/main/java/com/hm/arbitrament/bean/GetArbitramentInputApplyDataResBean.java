package com.hm.arbitrament.bean;

import lombok.Data;

/**
 * 发起仲裁时预填的借条金额信息
 */
@Data
public class GetArbitramentInputApplyDataResBean {
    /**
     * 应还总额
     */
    private double totalAmount;
    /**
     * 约定利率
     */
    private String interestRate;
    /**
     * 逾期利息
     */
    private double overdueInterest;
}
