/*
 * Plain data holder for a rental contract (landlord, tenant, rent, repayment schedule,
 * attachments), with Lombok @Data generating the getters, setters, equals, hashCode and toString
 * at compile time.
 */
package com.hm.iou.create.bean;

import com.hm.iou.database.table.IouData;
import com.hm.iou.sharedata.dict.ReturnWayEnumV2;

import java.util.List;

import lombok.Data;

@Data
public class ZfContractInfo {

    /**
     * 附件列表
     */
    private List<IouData.FileEntity> fileList;
    /**
     * 房东
     */
    private String landlordName;
    /**
     * 房客
     */
    private String borrowerName;
    /**
     * 租金
     */
    private String everyMonthBackMoney;
    /**
     * 还款方式
     */
    private ReturnWayEnumV2 backType;
    /**
     * 下次还款日期
     */
    private String recentBackMoneyTime;
    /**
     * 每次还款金额
     */
    private String everyTimeBackMoney;
    /**
     * 合同到期时间
     */
    private String contractEndTime;
    /**
     * 备注信息
     */
    private String remark;
}
