/*
 * Callbacks the list presenter drives: loading and pull-to-refresh state, the empty placeholder,
 * and showing the built row items.
 */
package com.hm.iou.jietiao.business.list;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.jietiao.business.comm.IouItem;

import java.util.List;

public interface ListView2 extends HMBaseView {
    void showEmpty();

    void hideEmpty();

    void hideLoading();

    void setRefreshing(boolean refreshing);

    void showList(List<IouItem> list);

    void showContent();
}
