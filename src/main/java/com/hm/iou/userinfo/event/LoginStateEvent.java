package com.hm.iou.userinfo.event;

/**
 * @Describe 登录出发
 */

public class LoginStateEvent {
}
