package com.hm.iou.userinfo.event;

/**
 * 用户信息变化的时候
 */
public class UserInfoChangedEvent {

}
