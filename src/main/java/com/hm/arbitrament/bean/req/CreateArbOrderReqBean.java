/*
 * Built by InputApplyInfoActivity.submit, where repayAmount is the sum of the repayList amounts;
 * e.g. records of 100 and 50.5 give 150.5.
 */
package com.hm.arbitrament.bean.req;

import com.hm.arbitrament.bean.RealBackMoneyRecord;

import java.util.List;

import lombok.Data;

/**
 * 提交仲裁申请
 */
@Data
public class CreateArbOrderReqBean {
    private String iouId;
    private String justiceId;
    /**
     * 实际已还金额
     */
    private double repayAmount;
    private List<RealBackMoneyRecord> repayList;
    /**
     * 催收证明图片
     */
    private List<String> urgeEvidenceList;
}
