/*
 * Loads receipt messages into mList as Item wrappers and keeps the screen's red-dot count equal to
 * the number of unread items. refresh replaces the whole list on each success. markRead and
 * markAllRead ask the server first and change local read flags only when it succeeds.
 * toggleSelected is purely local. showMessages always gets a copy of mList, so the view holds the
 * same Item objects but cannot add to or remove from the presenter's list. Every request ends when
 * the activity is destroyed.
 */
package com.hm.iou.msg.business.alipay.list.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.msg.bean.GetAliPayListMsgResBean;
import com.hm.iou.msg.bean.req.GetAliPayMsgListReq;
import com.hm.iou.msg.bean.req.MakeMsgTypeAllHaveReadReqBean;
import com.hm.iou.msg.business.alipay.list.view.AliPayMsgActivity;
import com.hm.iou.msg.business.alipay.list.view.AliPayMsgItem;
import com.hm.iou.msg.d.MessageApi;
import com.hm.iou.sharedata.model.BaseResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付宝回单消息：从服务端取消息，点击标题标为已读，点击金额展开/收起
 */
public class AliPayMsgPresenter extends BasePresenter<AliPayMsgActivity> {

    /**
     * Owned here and refilled by refresh; the unread count is always recomputed over it, and
     * markAllRead reads its first entry.
     */
    private final List<AliPayMsgItem> mList = new ArrayList<>();

    public AliPayMsgPresenter(Context context, AliPayMsgActivity view) {
        super(context, view);
    }

    /**
     * First load and retry path: shows the full-page loading view, then refreshes. Pull-to-refresh
     * calls refresh alone, without that view.
     */
    public void init() {
        mView.showLoading();
        refresh();
    }

    public void refresh() {
        // Each refresh sends a fresh request object, so no earlier request time is carried over.
        MessageApi.getAliPayMsgList(new GetAliPayMsgListReq())
                .compose(getProvider().<BaseResponse<GetAliPayListMsgResBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<GetAliPayListMsgResBean>handleResponse())
                .subscribeWith(new ProgressObserver<GetAliPayListMsgResBean>(mView) {
                    @Override
                    public void onSuccess(GetAliPayListMsgResBean result) {
                        // The pull indicator is stopped on both the success and the error path, so
                        // it cannot keep spinning.
                        mView.finishRefresh();
                        mList.clear();
                        if (result != null && result.getList() != null) {
                            for (GetAliPayListMsgResBean.AliPayMsgBean bean : result.getList()) {
                                mList.add(new Item(bean));
                            }
                        }
                        // Counts the unread items. For example, 5 messages with 2 already read
                        // give a dot of 3; with no messages the dot is hidden.
                        int unread = 0;
                        for (AliPayMsgItem item : mList) {
                            unread += item.isRead() ? 0 : 1;
                        }
                        mView.setRedDotCount(unread);
                        // The red dot is set before choosing the view, so an empty reply also
                        // hides the dot.
                        if (mList.isEmpty()) {
                            mView.showEmptyView();
                        } else {
                            mView.showMessages(new ArrayList<>(mList));
                        }
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.finishRefresh();
                        mView.showErrorWithRetry(msg);
                    }

                    // Turns off the observer's own loading indicator; init already shows the
                    // in-page loading view.
                    @Override
                    public boolean isShowLoading() {
                        return false;
                    }
                });
    }

    /**
     * Local only, with no request: flips the expanded state and redraws just that row.
     */
    public void toggleSelected(AliPayMsgItem item) {
        item.setSelected(!item.isSelected());
        mView.updateMessage(item);
    }

    public void markRead(final AliPayMsgItem item) {
        // An item that is already read sends no request.
        if (item.isRead()) {
            return;
        }
        // The cast holds because every item the view shows came from this presenter's
        // showMessages.
        final Item msg = (Item) item;
        MessageApi.makeMsgHaveRead(msg.bean.getMsgId(), msg.bean.getType())
                .compose(getProvider().<BaseResponse<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onSuccess(Object o) {
                        // The flag is set only after the server confirms. Item writes through to
                        // its bean, and msg is the same object held in mList, so the recount below
                        // sees the change.
                        msg.setRead(true);
                        mView.updateMessage(msg);
                        int unread = 0;
                        for (AliPayMsgItem it : mList) {
                            unread += it.isRead() ? 0 : 1;
                        }
                        mView.setRedDotCount(unread);
                    }

                    @Override
                    public boolean isShowLoading() {
                        return false;
                    }
                });
    }

    /**
     * 全部标为已读
     */
    public void markAllRead() {
        // An empty list sends nothing and also avoids reading a first entry that does not exist.
        if (mList.isEmpty()) {
            return;
        }
        MakeMsgTypeAllHaveReadReqBean req = new MakeMsgTypeAllHaveReadReqBean();
        // The type comes from the first item, and the request marks every message of that type as
        // read on the server.
        req.setType(((Item) mList.get(0)).bean.getType());
        MessageApi.makeAllMsgHaveRead(req)
                .compose(getProvider().<BaseResponse<Integer>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<Integer>handleResponse())
                .subscribeWith(new ProgressObserver<Integer>(mView) {
                    @Override
                    public void onSuccess(Integer count) {
                        // On success every local item is marked read, the dot is hidden and the
                        // whole list redrawn; the returned count is not used.
                        for (AliPayMsgItem item : mList) {
                            item.setRead(true);
                        }
                        mView.setRedDotCount(0);
                        mView.showMessages(new ArrayList<>(mList));
                    }
                });
    }

    /**
     * 列表条目，取自服务端消息
     */
    private static class Item implements AliPayMsgItem {

        /**
         * Read state is stored in the server bean. selected lives only in this wrapper, so each
         * refresh builds new Items and every row starts collapsed again.
         */
        private final GetAliPayListMsgResBean.AliPayMsgBean bean;
        private boolean selected;

        Item(GetAliPayListMsgResBean.AliPayMsgBean bean) {
            this.bean = bean;
        }

        @Override
        public String getId() {
            return bean.getMsgId();
        }

        /**
         * Both the id and the key return the message id.
         */
        @Override
        public String getKey() {
            return bean.getMsgId();
        }

        @Override
        public String getAmount() {
            return bean.getAmount();
        }

        @Override
        public boolean isSelected() {
            return selected;
        }

        @Override
        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        @Override
        public String getLabel() {
            return bean.getLabel();
        }

        @Override
        public String getITitle() {
            return bean.getTitle();
        }

        @Override
        public String getIContent() {
            return bean.getContent();
        }

        @Override
        public boolean isRead() {
            return bean.isHaveRead();
        }

        @Override
        public void setRead(boolean read) {
            bean.setHaveRead(read);
        }
    }
}
