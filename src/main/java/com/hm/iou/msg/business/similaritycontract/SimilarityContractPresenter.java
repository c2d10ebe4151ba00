/*
 * Holds the similar-contract message list in memory, fills it from MessageApi and drives
 * SimilarityContractView. Each network call is bound to the activity's DESTROY event and unwrapped
 * by RxSchedulers.handleResponse. A message counts as signed when its bean's haveRead flag is set.
 * Signing one message, collecting all to the home page and clearing signed messages each change
 * that flag or the list, then call showList, which recounts unread items and shows either the
 * empty view or the list with the more button.
 */
package com.hm.iou.msg.business.similaritycontract;

import android.content.Context;

import com.hm.iou.R;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.msg.bean.GetSimilarityContractListResBean;
import com.hm.iou.msg.bean.req.GetSimilarContractMessageReqBean;
import com.hm.iou.msg.business.similarity.view.SimilarityItem;
import com.hm.iou.msg.d.MessageApi;
import com.hm.iou.sharedata.model.BaseResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 同借条消息：从服务端取消息列表，签收、全部收录到首页、清空已收录的消息
 */
public class SimilarityContractPresenter extends BasePresenter<SimilarityContractView> {

    /**
     * The only state kept; rebuilt on each init, so local changes such as checked marks are lost
     * on reload.
     */
    private final List<SimilarityItem> mList = new ArrayList<>();

    public SimilarityContractPresenter(Context context, SimilarityContractView view) {
        super(context, view);
    }

    public void init() {
        mView.showLoading();
        MessageApi.getSimilarContractList(new GetSimilarContractMessageReqBean())
                .compose(getProvider().<BaseResponse<GetSimilarityContractListResBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<GetSimilarityContractListResBean>handleResponse())
                .subscribeWith(new ProgressObserver<GetSimilarityContractListResBean>(mView) {
                    @Override
                    public void onSuccess(GetSimilarityContractListResBean result) {
                        // Cleared before filling, so a repeated init replaces the list rather than
                        // appending to it; a null result or list leaves it empty, and the empty
                        // view is shown.
                        mList.clear();
                        if (result != null && result.getList() != null) {
                            for (GetSimilarityContractListResBean.SimilarityContractMsgBean bean : result.getList()) {
                                mList.add(new Item(bean));
                            }
                        }
                        showList();
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        // Only the error is shown; the list in memory stays as it was.
                        mView.showError(msg);
                    }

                    @Override
                    public boolean isShowLoading() {
                        return false;
                    }
                });
    }

    /**
     * 消息一次全部取回，没有更多
     */
    public void loadMoreMsg() {
        // Ends both the adapter's load-more footer and the refresh layout's no-more-data state.
        mView.showLoadMoreEnd();
        mView.finishRefreshWithNoMoreData();
    }

    /**
     * 点击借条：切换选中状态
     */
    public void onContractClick(SimilarityItem item) {
        // The checked state lives on the Item, not the bean, so it is never sent anywhere and
        // resets when init rebuilds the list.
        Item it = (Item) item;
        it.setChecked(!it.checked);
        mView.updateContract(item);
    }

    public void markSigned(final SimilarityItem item, int position) {
        final Item it = (Item) item;
        // Signing reuses the mark-read call; the item and the red dot change only after the server
        // accepts it.
        MessageApi.makeMsgHaveRead(it.bean.getMsgId(), it.bean.getType())
                .compose(getProvider().<BaseResponse<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onSuccess(Object o) {
                        it.setSigned(true);
                        mView.updateContract(it);
                        mView.setUnreadCount(unreadCount());
                    }

                    @Override
                    public boolean isShowLoading() {
                        return false;
                    }
                });
    }

    /**
     * 未收录的借条全部收录到首页
     */
    public void collectAllToHome() {
        // Collects the contract ids of unsigned items only; for example, three items with one
        // signed send two ids.
        List<String> ids = new ArrayList<>();
        for (SimilarityItem item : mList) {
            if (!item.isSigned()) {
                ids.add(item.getContractId());
            }
        }
        // When there is nothing to send, no request is made and only a toast is shown.
        if (ids.isEmpty()) {
            mView.toastMessage("没有需要收录的借条");
            return;
        }
        MessageApi.includeBatch(ids)
                .compose(getProvider().<BaseResponse<Integer>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<Integer>handleResponse())
                .subscribeWith(new ProgressObserver<Integer>(mView) {
                    @Override
                    public void onSuccess(Integer count) {
                        // On success every local item, including ones already signed, is set
                        // signed, which brings the unread count to zero; the toast uses the count
                        // the server returns.
                        for (SimilarityItem item : mList) {
                            item.setSigned(true);
                        }
                        mView.toastMessage("已收录" + count + "张借条到首页");
                        showList();
                    }
                });
    }

    /**
     * 清空已收录（已签收）的消息：先在列表里定下要清的，再整体刷新（逐条移除时列表会把下一条标成已签收）
     */
    public void clearCollectedMsg() {
        // Removal goes through the iterator to avoid ConcurrentModificationException; only local
        // state changes and nothing reaches the server.
        Iterator<SimilarityItem> it = mList.iterator();
        while (it.hasNext()) {
            SimilarityItem item = it.next();
            if (item.isSigned()) {
                it.remove();
            }
        }
        showList();
    }

    /**
     * Unsigned items are the unread ones; markSigned and showList both use this count for the red
     * dot.
     */
    private int unreadCount() {
        int count = 0;
        for (SimilarityItem item : mList) {
            if (!item.isSigned()) {
                count++;
            }
        }
        return count;
    }

    /**
     * An empty list hides the more button because there is nothing to collect or clear; otherwise
     * a copy is passed so the view cannot change mList.
     */
    private void showList() {
        mView.setUnreadCount(unreadCount());
        if (mList.isEmpty()) {
            mView.showEmpty();
            mView.setMoreVisible(false);
            return;
        }
        mView.showContractList(new ArrayList<>(mList));
        mView.setMoreVisible(true);
    }

    /**
     * 列表条目，取自服务端消息
     */
    private static class Item implements SimilarityItem {

        private final GetSimilarityContractListResBean.SimilarityContractMsgBean bean;
        /**
         * Written only by onContractClick; nothing in this presenter reads it when building
         * requests.
         */
        private boolean checked;

        Item(GetSimilarityContractListResBean.SimilarityContractMsgBean bean) {
            this.bean = bean;
        }

        @Override
        public String getContractId() {
            return bean.getContractId();
        }

        @Override
        public int getIconRes() {
            // Every item shows the same icon, whatever the message.
            return R.mipmap.msg_ic_similar_contract;
        }

        @Override
        public String getName() {
            return bean.getName();
        }

        @Override
        public boolean isRelated() {
            return bean.isRelated();
        }

        @Override
        public String getITitle() {
            return bean.getTitle();
        }

        @Override
        public String getRole() {
            return bean.getRole();
        }

        @Override
        public String getAmount() {
            return bean.getAmount();
        }

        @Override
        public String getDeadline() {
            return bean.getDeadline();
        }

        @Override
        public String getDate() {
            return bean.getCreateTime();
        }

        @Override
        public String getSubtitle() {
            return bean.getSubtitle();
        }

        @Override
        public String getStatus() {
            return bean.getStatus();
        }

        /**
         * Signed and read are one flag on the bean, so markSigned, collectAllToHome and
         * unreadCount all see the same value.
         */
        @Override
        public boolean isSigned() {
            return bean.isHaveRead();
        }

        @Override
        public void setSigned(boolean isSigned) {
            bean.setHaveRead(isSigned);
        }

        @Override
        public void setChecked(boolean isChecked) {
            checked = isChecked;
        }

        /**
         * Keyed by message id rather than contract id, so two messages about one contract stay
         * distinct.
         */
        @Override
        public String getUniqueKey() {
            return bean.getMsgId();
        }

        @Override
        public String getContractNo() {
            return bean.getContractNo();
        }
    }
}
