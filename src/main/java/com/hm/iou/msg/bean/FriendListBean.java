package com.hm.iou.msg.bean;

/**
 * 接口返回数据（本模块页面尚未读取）
 */
public class FriendListBean {
}
