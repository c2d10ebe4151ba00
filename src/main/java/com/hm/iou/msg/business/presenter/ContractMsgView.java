/*
 * Callbacks a contract-message list screen implements so its presenter can drive it. They cover
 * loading and error states with retry, replacing the list, updating or removing one item by id,
 * the unread red dot, the more button, and load-more and refresh end states.
 */
package com.hm.iou.msg.business.presenter;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.msg.business.contractmsg.view.ContractMsgItem;

import java.util.List;

/**
 * 合同消息列表页
 */
public interface ContractMsgView extends HMBaseView {

    void showErrorWithRetry(String msg);

    void setRedDotCount(int count);

    void showMessages(List<ContractMsgItem> list);

    void setMoreVisible(boolean visible);

    void updateMessage(ContractMsgItem message);

    void showLoadMoreEnd();

    void setLoadMoreEnabled();

    void onLoadMoreFail();

    void showLoading();

    void hideLoading();

    void removeMessage(String id);

    void scrollToBottom();

    void showEmptyView();

    void finishRefresh();
}
