/*
 * Callbacks the similar-contract list screen implements for its presenter. They cover loading,
 * empty and error states, replacing the list and updating one item, the unread dot, the more
 * button, and the refresh and load-more end states.
 */
package com.hm.iou.msg.business.similaritycontract;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.msg.business.similarity.view.SimilarityItem;

import java.util.List;

/**
 * 同借条消息列表页
 */
public interface SimilarityContractView extends HMBaseView {

    void showLoading();

    void hideLoading();

    void showEmpty();

    void showError(String msg);

    void showContractList(List<SimilarityItem> list);

    void updateContract(SimilarityItem item);

    void removeContractById(String itemUniqueKey);

    void setUnreadCount(int cnt);

    void setMoreVisible(boolean isVisible);

    void showLoadMoreEnd();

    void finishRefreshing();

    void finishRefreshWithNoMoreData();

    void scrollToBottom();
}
