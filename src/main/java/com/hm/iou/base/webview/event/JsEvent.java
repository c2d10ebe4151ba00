package com.hm.iou.base.webview.event;

import lombok.Data;

/**
 * H5页面通过js通知原生的事件
 */
@Data
public class JsEvent {

    private String action;
}
