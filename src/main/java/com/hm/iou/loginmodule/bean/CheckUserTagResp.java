package com.hm.iou.loginmodule.bean;

/**
 * 接口返回数据，调用方尚未读取其中字段
 */
public class CheckUserTagResp {

}
