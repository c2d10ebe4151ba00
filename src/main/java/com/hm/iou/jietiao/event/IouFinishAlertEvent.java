/*
 * Event object that carries only the finished IOU's id, in a public field that can be changed.
 */
package com.hm.iou.jietiao.event;

/**
 * 借条已完结提醒，iouId 为对应借条
 */
public class IouFinishAlertEvent {

    public String iouId;

    public IouFinishAlertEvent(String iouId) {
        this.iouId = iouId;
    }
}
