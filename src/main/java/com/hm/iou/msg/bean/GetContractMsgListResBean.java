/*
 * Reply with this request's time and the new contract messages as database rows.
 */
package com.hm.iou.msg.bean;

import com.hm.iou.database.table.msg.ContractMsgDbData;

import java.util.List;

import lombok.Data;

/**
 * 合同消息：本次请求时间和新消息列表
 */
@Data
public class GetContractMsgListResBean {
    private String lastReqDate;
    private List<ContractMsgDbData> list;
}
