/*
 * Labels for the lawyer workbench entries; each constant keeps its display name in modelName.
 */
package com.hm.iou.lawyer.dict

/**
 * 律师工作台的功能入口
 */
enum class ModelType(val modelName: String) {
    WAIT_TO_LOADING("进行中"),
    WAIT_TO_FINISH("已完成"),
    WAIT_TO_ALL_ORDER("全部订单"),
    LAWYER_ORDER_CONSULT("律师咨询"),
    LAWYER_LETTER("律师函"),
    LAWYER_INVITE_RECEIVE("邀请接单")
}
