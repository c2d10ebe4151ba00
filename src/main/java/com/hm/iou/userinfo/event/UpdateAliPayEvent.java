/*
 * Event carrying an Alipay value; Lombok @Data generates its accessors.
 */
package com.hm.iou.userinfo.event;

import lombok.Data;

/**
 * 支付宝修改
 */
@Data
public class UpdateAliPayEvent {

    String alipay;

}
