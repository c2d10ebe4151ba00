package com.hm.arbitrament.bean.req;

import lombok.Data;

/**
 * 获取审核数据请求信息
 */
@Data
public class GetArbitramentInputApplyDataReqBean {
    /**
     *  借款编号
     */
    private String iouId;
    /**
     * 法诉编号
     */
    private String justiceId;
}
