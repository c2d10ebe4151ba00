/*
 * Defines the calls a presenter can make on the screen: showing and hiding loading, filling or
 * resetting a list of RemindBackItem entries, showing empty, error and plain messages, setting an
 * unread count, and controlling pull-to-refresh.
 */
package com.hm.iou.msg.business.remindcontract;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.msg.business.remindback.view.RemindBackItem;

import java.util.List;

public interface RemindBackView extends HMBaseView {

    void showLoading();

    void hideLoading();

    void loadData();

    void resetList();

    void attachRemindView(RemindBackItem item);

    void showRemindList(List<RemindBackItem> list);

    void stopRefresh();

    void showEmptyView();

    void showErrorMessage(String msg);

    void showMessage(String msg);

    void setUnreadCount(int count);

    void setRefreshEnabled(boolean enabled);

    void refresh();
}
