/*
 * Keeps the repayment-reminder list in memory, loads it from MessageApi and pushes each change to
 * RemindBackView. Every network call is bound to the activity's DESTROY event and unwrapped by
 * RxSchedulers.handleResponse before reaching ProgressObserver. All list changes end in showList,
 * which recounts unread items from their read flags and shows either the empty view or a fresh
 * copy of the list. Marking read changes local state only after the server succeeds, while
 * clearing read messages is local only.
 */
package com.hm.iou.msg.business.remindcontract;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.msg.MsgRouter;
import com.hm.iou.msg.bean.GetRemindBackListMsgResBean;
import com.hm.iou.msg.bean.req.GetRemindBackListReq;
import com.hm.iou.msg.bean.req.MakeMsgTypeAllHaveReadReqBean;
import com.hm.iou.msg.business.remindback.view.RemindBackItem;
import com.hm.iou.msg.d.MessageApi;
import com.hm.iou.sharedata.model.BaseResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 待还款提醒：从服务端取消息，点击查看时标为已读，全部标为已读，清空已读消息
 */
public class RemindBackPresenterImpl extends BasePresenter<RemindBackView> implements RemindBackPresenter {

    /**
     * The only list state; the view only ever receives copies, and an Item's read flag is the
     * server bean's own haveRead field.
     */
    private final List<RemindBackItem> mList = new ArrayList<>();

    public RemindBackPresenterImpl(Context context, RemindBackView view) {
        super(context, view);
    }

    /**
     * Used for the first load and for error retry; refresh on its own leaves the loading overlay
     * as it is.
     */
    public void init() {
        mView.showLoading();
        refresh();
    }

    public void refresh() {
        MessageApi.getRemindBackList(new GetRemindBackListReq())
                .compose(getProvider().<BaseResponse<GetRemindBackListMsgResBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<GetRemindBackListMsgResBean>handleResponse())
                .subscribeWith(new ProgressObserver<GetRemindBackListMsgResBean>(mView) {
                    @Override
                    public void onSuccess(GetRemindBackListMsgResBean result) {
                        mView.stopRefresh();
                        // The whole list is rebuilt, so read flags changed locally are replaced by
                        // whatever the server returns.
                        mList.clear();
                        if (result != null && result.getList() != null) {
                            for (GetRemindBackListMsgResBean.RemindBackMsgBean bean : result.getList()) {
                                // Only the first item added is primary: for three beans, isEmpty
                                // returns true, false, false.
                                mList.add(new Item(bean, mList.isEmpty()));
                            }
                        }
                        showList();
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.stopRefresh();
                        mView.showErrorMessage(msg);
                    }

                    @Override
                    public boolean isShowLoading() {
                        return false;
                    }
                });
    }

    /**
     * 查看提醒：未读的先标为已读，再打开消息的跳转地址
     */
    public void viewRemind(RemindBackItem item) {
        // The cast holds because every item handed to the view is an Item built in refresh.
        final Item it = (Item) item;
        // Already-read items skip the server call; an unread item is marked read only when the
        // request succeeds, and the view then updates that row and the red dot.
        if (!it.isDisabled()) {
            MessageApi.makeMsgHaveRead(it.bean.getMsgId(), it.bean.getType())
                    .compose(getProvider().<BaseResponse<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.handleResponse())
                    .subscribeWith(new ProgressObserver<Object>(mView) {
                        @Override
                        public void onSuccess(Object o) {
                            it.setDisabled(true);
                            mView.attachRemindView(it);
                            mView.setUnreadCount(unreadCount());
                        }

                        @Override
                        public boolean isShowLoading() {
                            return false;
                        }
                    });
        }
        // Navigation does not wait for the read request, so the jump happens whether or not
        // marking read succeeds.
        MsgRouter.navigate(mContext, it.bean.getJumpUrl());
    }

    public void markAllRead() {
        // An empty list has no type to send, so no request is made.
        if (mList.isEmpty()) {
            return;
        }
        MakeMsgTypeAllHaveReadReqBean req = new MakeMsgTypeAllHaveReadReqBean();
        // The type comes from the first item, so the request covers that type only.
        req.setType(((Item) mList.get(0)).bean.getType());
        MessageApi.makeAllMsgHaveRead(req)
                .compose(getProvider().<BaseResponse<Integer>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<Integer>handleResponse())
                .subscribeWith(new ProgressObserver<Integer>(mView) {
                    @Override
                    public void onSuccess(Integer count) {
                        // On success every local item is marked read and the list is redrawn,
                        // which brings the red dot to zero.
                        for (RemindBackItem item : mList) {
                            item.setDisabled(true);
                        }
                        showList();
                    }
                });
    }

    public void clearReadMessages() {
        // Removes read items through the iterator, which avoids the
        // ConcurrentModificationException that removing inside a for-each loop would throw;
        // nothing is sent to the server.
        Iterator<RemindBackItem> it = mList.iterator();
        while (it.hasNext()) {
            if (it.next().isDisabled()) {
                it.remove();
            }
        }
        // The view is emptied first; showList then shows either the empty view or the remaining
        // items.
        mView.resetList();
        showList();
    }

    /**
     * Counts items whose read flag is false.
     */
    private int unreadCount() {
        int count = 0;
        for (RemindBackItem item : mList) {
            if (!item.isDisabled()) {
                count++;
            }
        }
        return count;
    }

    private void showList() {
        mView.setUnreadCount(unreadCount());
        if (mList.isEmpty()) {
            mView.showEmptyView();
            return;
        }
        mView.hideLoading();
        // A copy is passed so the adapter never shares mList with this presenter.
        mView.showRemindList(new ArrayList<>(mList));
    }

    /**
     * 列表条目，取自服务端消息；已读的消息显示为不可用
     */
    private static class Item implements RemindBackItem {

        private final GetRemindBackListMsgResBean.RemindBackMsgBean bean;
        /**
         * True only for the first item of a load; set in refresh.
         */
        private final boolean primary;

        Item(GetRemindBackListMsgResBean.RemindBackMsgBean bean, boolean primary) {
            this.bean = bean;
            this.primary = primary;
        }

        @Override
        public String getId() {
            return bean.getMsgId();
        }

        @Override
        public String getTag() {
            return bean.getTag();
        }

        @Override
        public String getName() {
            return bean.getUserName();
        }

        @Override
        public String getITitle() {
            return bean.getTitle();
        }

        @Override
        public String getSubtitle() {
            return bean.getSubtitle();
        }

        @Override
        public String getAmount() {
            return bean.getAmount();
        }

        @Override
        public String getDate() {
            return bean.getCreateTime();
        }

        @Override
        public void setOverdue(boolean overdue) {
            bean.setOverdue(overdue);
        }

        /**
         * Disabled means read: this writes the bean's haveRead flag, which unreadCount reads back.
         */
        @Override
        public void setDisabled(boolean disabled) {
            bean.setHaveRead(disabled);
        }

        @Override
        public boolean isDisabled() {
            return bean.isHaveRead();
        }

        @Override
        public boolean isPrimary() {
            return primary;
        }
    }
}
