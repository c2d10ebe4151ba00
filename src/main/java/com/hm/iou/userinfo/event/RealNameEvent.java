package com.hm.iou.userinfo.event;

/**
 *描述 实名认证及支付宝
 */
public class RealNameEvent {
}
