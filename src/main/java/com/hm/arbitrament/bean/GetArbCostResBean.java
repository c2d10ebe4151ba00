package com.hm.arbitrament.bean;

import lombok.Data;

/**
 * 仲裁费用估算
 */
@Data
public class GetArbCostResBean {
    /**
     * 仲裁标的
     */
    private double arbAmount;
    /**
     * 仲裁费
     */
    private double arbCost;
}
