package com.hm.iou.base.event;

/**
 * RSA公钥需要更新时发出的事件
 */
public class RsaKeyUpdateEvent {
}
