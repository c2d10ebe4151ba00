/*
 * Callbacks the draft list presenter invokes on the main thread to show drafts, the empty state,
 * and the refresh and loading indicators.
 */
package com.hm.iou.jietiao.business.draftlist;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.jietiao.business.draft.view.DraftItem;

import java.util.List;

public interface DraftView extends HMBaseView {
    void showDrafts(List<DraftItem> list);

    void showEmpty();

    void showList();

    void enableRefresh(boolean enabled);

    void stopRefresh();

    void hideLoading();
}
