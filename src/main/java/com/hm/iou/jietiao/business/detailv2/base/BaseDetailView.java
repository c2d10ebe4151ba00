/*
 * Callbacks a detail screen exposes so the presenter can swap the reminder icon and open the
 * reminder dialogs.
 */
package com.hm.iou.jietiao.business.detailv2.base;

import com.hm.iou.base.mvp.HMBaseView;

public interface BaseDetailView extends HMBaseView {

    void setRemindIcon(int resId);

    void showRemindDialog(int type);

    void showSmartRemindDialog();

    void showRemindClosedDialog();

}
