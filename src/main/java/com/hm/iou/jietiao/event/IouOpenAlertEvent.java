/*
 * Event object that carries only the activated IOU's id, in a public field that can be changed.
 */
package com.hm.iou.jietiao.event;

/**
 * 借条已生效提醒，iouId 为对应借条
 */
public class IouOpenAlertEvent {

    public String iouId;

    public IouOpenAlertEvent(String iouId) {
        this.iouId = iouId;
    }
}
