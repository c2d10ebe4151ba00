package com.hm.iou.create.bean

import com.hm.iou.create.dict.ThingTypeEnum

import java.io.Serializable

/**
 * 资金收付服务-创建电子收据 封面参数
 *
 */
class PayByCreateElecReceivePDFParamBean : Serializable {
    //事物类型
    var thingType : ThingTypeEnum? = null
    //事物描述
    var thingValue : String? = null
    //电子收据id
    var id : String? = null
    //提交人
    var submitPersonalName : String? = null
    //签收方
    var signerPersonalName : String? = null
    //签收时间
    var submitTime : String? = null
    //补充说明
    var remark : String? = null
}
