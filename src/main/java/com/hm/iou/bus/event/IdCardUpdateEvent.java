package com.hm.iou.bus.event;

/**
 * 身份证信息已更新
 */
public class IdCardUpdateEvent {
}
