/*
 * View callbacks the home presenter uses to drive the drawer and the unread count.
 */
package com.hm.iou.hmreceipt.main.business;

import com.hm.iou.base.mvp.HMBaseView;

/**
 * 首页
 */
public interface IndexView extends HMBaseView {

    void closeDrawer();

    void openDrawer();

    /**
     * 未读消息数量
     */
    void setMessageCount(String count);
}
