/*
 * Notice data that fills the NoticeInfo view contract. The ID, content and publish time are
 * returned through overridden getters. The end time has its own getter and is not marked as an
 * override. Each setter stores its value without checks, so any getter returns null until set.
 */
package com.hm.iou.jietiao.bean;

import com.hm.iou.jietiao.business.homepage.view.NoticeInfo;

public class NoticeResult implements NoticeInfo {

    private String noticeId;
    private String content;
    private String publishTime;
    private String endTime;

    @Override
    public String getContent() {
        return content;
    }

    public String getEndTime() {
        return endTime;
    }

    @Override
    public String getNoticeId() {
        return noticeId;
    }

    @Override
    public String getPublishTime() {
        return publishTime;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
