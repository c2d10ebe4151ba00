package com.hm.iou.create.bean;

import com.hm.iou.create.dict.ThingTypeEnum;
import com.hm.iou.database.table.IouData;

import java.util.List;

import lombok.Data;

/**
 * 纸质借条借出信息
 */
@Data
public class PaperReceiveInfo {

    /**
     * 借条照片列表
     */
    private List<IouData.FileEntity> fileList;

    /**
     * 借条id
     */
    private String iouId;

    /**
     * 制单人
     */
    private String paperReceiveMakerName;

    /**
     * 出借人名称
     */
    private String senderName;

    /**
     * 出借金额/物品
     */
    private String sendMoneyOrThing;

    /**
     * 物品类型
     */
    private ThingTypeEnum sendThingType;

    /**
     * 出借时间
     */
    private String sendTime;

    /**
     * 其他约定
     */
    private String remark;

}
