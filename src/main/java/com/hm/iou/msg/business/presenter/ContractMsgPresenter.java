/*
 * Keeps contract messages in a local database and shows them from there, asking the server only
 * for messages newer than the last request date stored in preferences. refresh saves each new
 * batch and the returned date, then rebuilds the list from the database, so the screen reflects
 * local storage rather than the latest response alone. Read, delete and clear actions update the
 * database and redraw the same way; only the read actions call the server. A failed refresh still
 * shows the stored messages when there are any.
 */
package com.hm.iou.msg.business.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.database.table.msg.ContractMsgDbData;
import com.hm.iou.msg.bean.GetContractMsgListResBean;
import com.hm.iou.msg.bean.req.GetContractMsgListReq;
import com.hm.iou.msg.bean.req.MakeMsgTypeAllHaveReadReqBean;
import com.hm.iou.msg.business.contractmsg.view.ContractMsgItem;
import com.hm.iou.msg.d.MessageApi;
import com.hm.iou.msg.dao.ContractMsgDbHelper;
import com.hm.iou.tools.PreferenceUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 合同消息：先显示本地已存的消息，再从服务端取上次请求之后的新消息存入本地
 */
public class ContractMsgPresenter extends BasePresenter<ContractMsgView> {

    /**
     * Preference file and key that hold the server's last request date. It is sent with each fetch
     * and replaced by the date each successful response returns.
     */
    private static final String SP_NAME = "msg_contract";
    private static final String KEY_LAST_REQ_DATE = "last_req_date";

    public ContractMsgPresenter(Context context, ContractMsgView view) {
        super(context, view);
    }

    public void init() {
        // The full loading view is shown only on this first load; pull-to-refresh calls refresh
        // directly.
        mView.showLoading();
        refresh();
    }

    /**
     * 拉取新消息
     */
    public void refresh() {
        GetContractMsgListReq req = new GetContractMsgListReq();
        req.setLastReqDate(PreferenceUtils.getString(mContext, SP_NAME, KEY_LAST_REQ_DATE));
        MessageApi.getContractMsgList(req)
                .compose(getProvider().<com.hm.iou.sharedata.model.BaseResponse<GetContractMsgListResBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<GetContractMsgListResBean>handleResponse())
                .subscribeWith(new ProgressObserver<GetContractMsgListResBean>(mView) {
                    @Override
                    public void onSuccess(GetContractMsgListResBean result) {
                        mView.finishRefresh();
                        if (result != null) {
                            // Messages are stored before the new date is written. In the other
                            // order, a failure between the two steps would move the date past
                            // messages that were never stored.
                            ContractMsgDbHelper.saveMsgs(result.getList());
                            PreferenceUtils.putValue(mContext, SP_NAME, KEY_LAST_REQ_DATE, result.getLastReqDate());
                        }
                        showLocalMsgs();
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.finishRefresh();
                        //本地没有消息时显示错误和重试
                        if (ContractMsgDbHelper.getMsgs().isEmpty()) {
                            mView.showErrorWithRetry(msg);
                        } else {
                            showLocalMsgs();
                        }
                    }

                    @Override
                    public boolean isShowLoading() {
                        return false;
                    }
                });
    }

    /**
     * 全部消息已在列表中
     */
    public void loadMore() {
        // There is no paging: everything stored is shown at once, so reaching the end only reports
        // that no more data exists.
        mView.showLoadMoreEnd();
    }

    private void showLocalMsgs() {
        List<ContractMsgDbData> dbList = ContractMsgDbHelper.getMsgs();
        // Empty storage also clears the red dot and hides the more button.
        if (dbList.isEmpty()) {
            mView.setRedDotCount(0);
            mView.showEmptyView();
            mView.setMoreVisible(false);
            return;
        }
        List<ContractMsgItem> list = new ArrayList<>();
        int unread = 0;
        for (int i = 0; i < dbList.size(); i++) {
            ContractMsgDbData data = dbList.get(i);
            if (!data.isHaveRead()) {
                unread++;
            }
            Item item = new Item(data);
            // Only index 0 is marked first; three stored messages give true, false, false.
            item.setFirstInGroup(i == 0);
            list.add(item);
        }
        mView.setRedDotCount(unread);
        mView.showMessages(list);
        mView.setMoreVisible(true);
        // Scrolls to the bottom after every redraw, including after marking read or deleting.
        mView.scrollToBottom();
    }

    public void markRead(final ContractMsgItem item, int position) {
        final Item msg = (Item) item;
        // The database changes only in onSuccess, so a failed call leaves the message unread both
        // locally and on screen.
        MessageApi.makeMsgHaveRead(msg.data.getMsgId(), msg.data.getType())
                .compose(getProvider().<com.hm.iou.sharedata.model.BaseResponse<Object>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onSuccess(Object o) {
                        ContractMsgDbHelper.markRead(msg.data.getMsgId());
                        showLocalMsgs();
                    }

                    @Override
                    public boolean isShowLoading() {
                        return false;
                    }
                });
    }

    public void markAllRead() {
        List<ContractMsgDbData> dbList = ContractMsgDbHelper.getMsgs();
        if (dbList.isEmpty()) {
            return;
        }
        MakeMsgTypeAllHaveReadReqBean req = new MakeMsgTypeAllHaveReadReqBean();
        // The first stored message's type is sent as the type for all messages.
        req.setType(dbList.get(0).getType());
        MessageApi.makeAllMsgHaveRead(req)
                .compose(getProvider().<com.hm.iou.sharedata.model.BaseResponse<Integer>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<Integer>handleResponse())
                .subscribeWith(new ProgressObserver<Integer>(mView) {
                    @Override
                    public void onSuccess(Integer count) {
                        // Called with null instead of a message id, after the server confirmed the
                        // whole type as read.
                        ContractMsgDbHelper.markRead(null);
                        showLocalMsgs();
                    }
                });
    }

    public void clearReadMessages() {
        // Local only: clearing and deleting send no request.
        ContractMsgDbHelper.deleteReadMsgs();
        showLocalMsgs();
    }

    public void deleteMessage(ContractMsgItem item) {
        ContractMsgDbHelper.deleteMsg(item.getMessageId());
        showLocalMsgs();
    }

    /**
     * 列表条目，取自本地消息
     */
    private static class Item implements ContractMsgItem {

        private final ContractMsgDbData data;
        private boolean firstInGroup;

        Item(ContractMsgDbData data) {
            this.data = data;
        }

        @Override
        public String getAmountText() {
            // The row's amount slot shows the creation time.
            return data.getCreateTime();
        }

        @Override
        public String getITitle() {
            return data.getTitle();
        }

        @Override
        public String getIContent() {
            return data.getContent();
        }

        @Override
        public String getContractId() {
            return null;
        }

        @Override
        public String getJumpUrl() {
            return data.getJumpUrl();
        }

        @Override
        public boolean isRead() {
            return data.isHaveRead();
        }

        @Override
        public String getMessageId() {
            return data.getMsgId();
        }

        @Override
        public void setRead(boolean read) {
            data.setHaveRead(read);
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
