package com.hm.iou.msg.bean.req;

/**
 * 请求参数（本模块页面尚未发送）
 */
public class ReportUserReqBean {
}
