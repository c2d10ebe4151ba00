package com.hm.iou.create.bean;

import com.hm.iou.create.dict.ThingTypeEnum;
import com.hm.iou.database.table.IouData;
import com.hm.iou.sharedata.dict.ReturnWayEnumV2;

import java.util.List;

import lombok.Data;

/**
 * 纸质借条借入信息实体类
 */
@Data
public class PaperBorrowInfo {

    /**
     * 借条照片列表
     */
    private List<IouData.FileEntity> fileList;

    /**
     * 借条id
     */
    private String iouId;

    /**
     * 借款人名称
     */
    private String borrowerName;

    /**
     * 出借人名称
     */
    private String lenderName;

    /**
     * 出借金额/物品
     */
    private String lendMoneyOrThing;

    /**
     * 物品类型
     */
    private ThingTypeEnum lendType;

    /**
     * 还款日期
     */
    private String endTime;

    /**
     * 其他约定
     */
    private String remark;

    /**
     * 还款方式
     */
    private ReturnWayEnumV2 backType;

    /**
     * 按期还款-每月还
     */
    private String everyTimeBackMoney;

    /**
     * 一次性还款-最近还款时间
     */
    private String recentBackMoneyTime;

}
