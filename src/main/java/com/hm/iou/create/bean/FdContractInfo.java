/*
 * Mutable Lombok data holder for a contract's details: money amounts and times are kept as plain
 * strings, the repayment way as an enum, and attached files as a list.
 */
package com.hm.iou.create.bean;

import com.hm.iou.database.table.IouData;
import com.hm.iou.sharedata.dict.ReturnWayEnumV2;

import java.util.List;

import lombok.Data;

@Data
public class FdContractInfo {

    private List<IouData.FileEntity> fileList;

    private String platFormName;
    private String borrowerName;
    private String totalMoney;
    private ReturnWayEnumV2 backType;
    private String recentBackMoneyTime;
    private String everyTimeBackMoney;
    private String contractEndTime;
    private String remark;

}
