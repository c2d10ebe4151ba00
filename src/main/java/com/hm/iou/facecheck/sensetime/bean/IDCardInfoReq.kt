package com.hm.iou.facecheck.sensetime.bean

/**
 * <pre>
 *     desc   : 身份证识别和校验请求
 * </pre>
 */
class IDCardInfoReq {

    var requestId: String? = null   //　请求ID
    var type: String? = null    //　请求类型
    var address: String? = null //　身份证地址
    var authority: String? = null //　签发机关
    /**
     * Birth date travels as three separate strings, day, month and year, rather than one date
     * field.
     */
    var day: String? = null
    var gender: String? = null   //　性别
    var month: String? = null
    var name: String? = null    //　名字
    var nation: String? = null  //　民族
    var number: String? = null  //　身份证号码
    var year: String? = null
    var timelimit: String? = null    //　有效期限

}
