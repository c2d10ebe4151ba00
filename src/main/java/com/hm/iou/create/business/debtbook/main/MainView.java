/*
 * View contract for the debt-book list screen: the list or an empty state, a single-row refresh
 * after a star toggle, and stopping the loading and refresh indicators.
 */
package com.hm.iou.create.business.debtbook.main;

import java.util.List;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.create.business.debtbook.list.view.DebtBookListItem;

public interface MainView extends HMBaseView {
    void showDebtBookList(List<DebtBookListItem> list);

    void showEmptyView();

    void notifyItemChanged(int position);

    void hideLoadingIndicator();

    void hideRefreshing();
}
