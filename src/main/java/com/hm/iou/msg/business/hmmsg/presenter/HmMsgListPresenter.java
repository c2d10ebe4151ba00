/*
 * Drives the official-message list screen from a server fetch held in the in-memory mList. init
 * fetches the whole list and rebuilds mList. openMsg, markAllRead and deleteMsg change read flags
 * or remove entries, and each change ends in showList, which recounts unread items and pushes a
 * copy to the view. Every request is bound to the activity's DESTROY event, so results that arrive
 * after the screen closes are dropped. Items wrap the server beans directly, so setting read state
 * on an item writes through to its bean.
 */
package com.hm.iou.msg.business.hmmsg.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.msg.MsgRouter;
import com.hm.iou.msg.bean.GetHMMsgListResBean;
import com.hm.iou.msg.bean.req.GetHMMsgListReq;
import com.hm.iou.msg.bean.req.MakeMsgTypeAllHaveReadReqBean;
import com.hm.iou.msg.business.contractmsg.view.ContractMsgItem;
import com.hm.iou.msg.business.hmmsg.view.HmMsgListActivity;
import com.hm.iou.msg.d.MessageApi;
import com.hm.iou.sharedata.model.BaseResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 官方消息：从服务端取消息，点击时标为已读并打开消息的跳转地址
 */
public class HmMsgListPresenter extends BasePresenter<HmMsgListActivity> {

    /**
     * The one list every action edits; the view only ever receives copies of it.
     */
    private final List<ContractMsgItem> mList = new ArrayList<>();

    public HmMsgListPresenter(Context context, HmMsgListActivity view) {
        super(context, view);
    }

    public void init() {
        mView.showLoading();
        MessageApi.getHmMsgList(new GetHMMsgListReq())
                .compose(getProvider().<BaseResponse<GetHMMsgListResBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<GetHMMsgListResBean>handleResponse())
                .subscribeWith(new ProgressObserver<GetHMMsgListResBean>(mView) {
                    @Override
                    public void onSuccess(GetHMMsgListResBean result) {
                        mView.finishRefresh();
                        // Cleared only on success, so a failed refresh keeps the earlier items in
                        // memory.
                        mList.clear();
                        if (result != null && result.getList() != null) {
                            for (GetHMMsgListResBean.HmMsgBean bean : result.getList()) {
                                Item item = new Item(bean);
                                // mList is empty only before the first add, so only the first item
                                // gets true: three messages give true, false, false.
                                item.setFirstInGroup(mList.isEmpty());
                                mList.add(item);
                            }
                        }
                        showList();
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.finishRefresh();
                        mView.showErrorWithRetry(msg);
                    }

                    @Override
                    public boolean isShowLoading() {
                        return false;
                    }
                });
    }

    public void openMsg(ContractMsgItem item) {
        final Item msg = (Item) item;
        // An already-read item skips the server call but still navigates.
        if (!msg.isRead()) {
            MessageApi.makeMsgHaveRead(msg.bean.getMsgId(), msg.bean.getType())
                    .compose(getProvider().<BaseResponse<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.handleResponse())
                    .subscribeWith(new ProgressObserver<Object>(mView) {
                        @Override
                        public void onSuccess(Object o) {
                            // The item is marked read locally only after the server confirms, then
                            // the list redraws with the new dot count.
                            msg.setRead(true);
                            showList();
                        }

                        @Override
                        public boolean isShowLoading() {
                            return false;
                        }
                    });
        }
        // Runs immediately rather than after the read call, so navigation never waits for or
        // depends on that request.
        MsgRouter.navigate(mContext, msg.getJumpUrl());
    }

    /**
     * 全部标为已读
     */
    public void markAllRead() {
        // With nothing loaded there is no type to send, so no request is made.
        if (mList.isEmpty()) {
            return;
        }
        MakeMsgTypeAllHaveReadReqBean req = new MakeMsgTypeAllHaveReadReqBean();
        // The first message's type stands for the whole list. Once the server answers, every item
        // in mList is marked read locally.
        req.setType(((Item) mList.get(0)).bean.getType());
        MessageApi.makeAllMsgHaveRead(req)
                .compose(getProvider().<BaseResponse<Integer>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<Integer>handleResponse())
                .subscribeWith(new ProgressObserver<Integer>(mView) {
                    @Override
                    public void onSuccess(Integer count) {
                        for (ContractMsgItem item : mList) {
                            item.setRead(true);
                        }
                        showList();
                    }
                });
    }

    public void deleteMsg(ContractMsgItem item) {
        // Removes the item from memory only, with no request; the next init rebuilds mList from
        // the server response.
        mList.remove(item);
        showList();
    }

    private void showList() {
        // Example: items that are read, unread and unread give a count of 2.
        int unread = 0;
        for (ContractMsgItem item : mList) {
            unread += item.isRead() ? 0 : 1;
        }
        mView.setRedDotCount(unread);
        if (mList.isEmpty()) {
            mView.showEmptyView();
        } else {
            // A copy, so later edits to mList leave the adapter's list alone until showList runs
            // again.
            mView.showMessages(new ArrayList<>(mList));
        }
    }

    /**
     * 列表条目，取自服务端消息
     */
    private static class Item implements ContractMsgItem {

        private final GetHMMsgListResBean.HmMsgBean bean;
        private boolean firstInGroup;

        Item(GetHMMsgListResBean.HmMsgBean bean) {
            this.bean = bean;
        }

        @Override
        public String getAmountText() {
            // The row's amount slot shows the creation time.
            return bean.getCreateTime();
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
        public String getContractId() {
            // Official messages carry no contract, so this always returns null.
            return null;
        }

        @Override
        public String getJumpUrl() {
            return bean.getJumpUrl();
        }

        @Override
        public boolean isRead() {
            return bean.isHaveRead();
        }

        @Override
        public String getMessageId() {
            return bean.getMsgId();
        }

        @Override
        public void setRead(boolean read) {
            bean.setHaveRead(read);
        }

        @Override
        public void setFirstInGroup(boolean isFirst) {
            firstInGroup = isFirst;
        }

        @Override
        public boolean isFirstInGroup() {
            return firstInGroup;
        }
    }
}
