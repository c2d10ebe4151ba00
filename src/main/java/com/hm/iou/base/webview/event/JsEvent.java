/*
 * Lombok @Data generates the getters, setters, equals and hashCode; the three-argument constructor
 * leaves action null, so it is filled only through setAction.
 */
package com.hm.iou.base.webview.event;

import lombok.Data;

/**
 * H5页面通过js通知原生的事件
 */
@Data
public class JsEvent {

    private String action;

    //事件名、值和附带数据
    private String name;
    private String value;
    private String data;

    public JsEvent() {
    }

    public JsEvent(String name, String value, String data) {
        this.name = name;
        this.value = value;
        this.data = data;
    }
}
