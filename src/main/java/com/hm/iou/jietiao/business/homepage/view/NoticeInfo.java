/*
 * Read-only notice data that a header banner tap forwards onward.
 */
package com.hm.iou.jietiao.business.homepage.view;

public interface NoticeInfo {
    String getContent();

    String getPublishTime();


    String getNoticeId();
}
