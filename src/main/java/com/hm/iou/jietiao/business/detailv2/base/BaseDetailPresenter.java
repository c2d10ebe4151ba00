/*
 * Shared presenter for detail pages. It reads the shown record through getIouData, which
 * subclasses provide through IouDataProvider, and sends delete and reminder on/off requests. After
 * each result it updates the local database copy and the reminder icon. It registers with EventBus
 * in its constructor and unregisters in onDestroy, listening for finish-alert and open-alert
 * events that carry a record id; an event changes nothing unless that id equals the shown record's
 * id. Requests are bound to the activity's DESTROY event and show a loading view that both the
 * success and the error paths dismiss. On success the presenter posts a NamedHolder or TokenHolder
 * event carrying the record id.
 */
package com.hm.iou.jietiao.business.detailv2.base;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.api.IouRequests;
import com.hm.iou.jietiao.bean.dict.IOUEnum;
import com.hm.iou.jietiao.bean.dict.YesNoEnum;
import com.hm.iou.jietiao.event.IouFinishAlertEvent;
import com.hm.iou.jietiao.event.IouOpenAlertEvent;
import com.hm.iou.data.NamedHolder;
import com.hm.iou.data.TokenHolder;
import com.hm.iou.sharedata.dict.IOUStatusEnum;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseDetailPresenter<T extends BaseDetailView> extends BasePresenter<T> implements IouDataProvider {

    /**
     * Registration happens at construction, so each instance must reach onDestroy to be
     * unregistered.
     */
    public BaseDetailPresenter(Context context, T view) {
        super(context, view);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. It marks the record finished with reminders off, saves it and shows
     * the not-remind icon. It does nothing for a null record, an empty event id or a different id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinishAlert(IouFinishAlertEvent event) {
        IouData iouData = getIouData();
        if (null != iouData && !TextUtils.isEmpty(event.iouId) && event.iouId.equals(iouData.getIouId())) {
            iouData.setIouStatus(IOUStatusEnum.Finish.getValue());
            iouData.setNeedAlert(YesNoEnum.NO.getValue());
            IouDataLoader.saveIous(java.util.Collections.singletonList(iouData));
            mView.setRemindIcon(R.mipmap.jietiao_ic_detail_not_remind_header);
        }
    }

    /**
     * Sets the record to Offical status with reminders on and saves it. The receivable kinds
     * MoneyElecRecv and PaperRecv get the transfer icon, and every other kind gets the to-remind
     * icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOpenAlert(IouOpenAlertEvent event) {
        IouData iouData = getIouData();
        if (null != iouData && !TextUtils.isEmpty(event.iouId) && event.iouId.equals(iouData.getIouId())) {
            iouData.setIouStatus(IOUStatusEnum.Offical.getValue());
            iouData.setNeedAlert(YesNoEnum.YES.getValue());
            IouDataLoader.saveIous(java.util.Collections.singletonList(iouData));
            if (iouData.getIouKind() == IOUEnum.MoneyElecRecv.getValue() || iouData.getIouKind() == IOUEnum.PaperRecv.getValue()) {
                mView.setRemindIcon(R.mipmap.jietiao_ic_detail_transfer);
            } else {
                mView.setRemindIcon(R.mipmap.jietiao_ic_detail_to_remind_header);
            }
        }
    }

    /**
     * Icon choice: Finish status gives the not-remind icon whatever needAlert is. Otherwise
     * needAlert YES gives the to-remind icon and any other value gives the remind icon.
     */
    protected void refreshStatusView(IouData iouData) {
        if (iouData.getIouStatus() == IOUStatusEnum.Finish.getValue()) {
            mView.setRemindIcon(R.mipmap.jietiao_ic_detail_not_remind_header);
        } else {
            if (iouData.getNeedAlert() == YesNoEnum.YES.getValue()) {
                mView.setRemindIcon(R.mipmap.jietiao_ic_detail_to_remind_header);
            } else {
                mView.setRemindIcon(R.mipmap.jietiao_ic_detail_remind_header);
            }
        }
    }

    /**
     * On success it removes the local copy, shows a toast, closes the page and posts a NamedHolder
     * with the id. On error it only hides the loading view, and the page stays open.
     */
    public void deleteIou(final String iouId) {
        mView.showLoadingView();
        IouRequests.deleteIou(iouId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<Integer>applySchedulers())
                .subscribe(new ProgressObserver<Integer>(mView) {
                    @Override
                    public void onSuccess(Integer response) {
                        mView.dismissLoadingView();
                        IouDataLoader.deleteIou(iouId);
                        mView.toastMessage("操作成功");
                        mView.closeCurrPage();
                        EventBus.getDefault().post(new NamedHolder(iouId));
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * 根据白条的类型弹出提醒、转让界面
     */
    public void onAlertClick() {
        IouData iouData = getIouData();
        if (null == iouData) {
            return;
        }
        // Receivable kinds go to the transfer page, which may transfer only if the record is not
        // finished. Other kinds open the reminder dialog when not finished, and the transfer page
        // without transferring when finished. Example: an unfinished record with needAlert YES
        // gives type 0, so the dialog preselects row 0.
        int type = 1;
        if (iouData.getIouKind() != IOUEnum.PaperRecv.getValue() && iouData.getIouKind() != IOUEnum.MoneyElecRecv.getValue()) {
            if (iouData.getIouStatus() != IOUStatusEnum.Finish.getValue()) {
                type = iouData.getNeedAlert() == YesNoEnum.YES.getValue() ? 0 : 1;
                mView.showRemindDialog(type);
            } else {
                IouNavigator.openIouTransfer(mContext, iouData.getIouId(), false);
            }
        } else {
            boolean canTransfer = iouData.getIouStatus() != IOUStatusEnum.Finish.getValue();
            IouNavigator.openIouTransfer(mContext, iouData.getIouId(), canTransfer);
        }
    }

    // type: 0 turns the reminder on, 1 turns it off, 2 opens the transfer page
    public void onRemindTypeSelected(final int type) {
        final IouData data = getIouData();
        if (null == data) {
            return;
        }
        // Case 2 only navigates and leaves ob null, so no request is sent. Any value outside 0 to
        // 2 also stops at the null check.
        io.reactivex.Flowable ob = null;
        switch (type) {
            case 0:
                ob = IouRequests.setIouAlert(data.getIouId());
                break;
            case 1:
                ob = IouRequests.cancelIouAlert(data.getIouId());
                break;
            case 2:
                IouNavigator.openIouTransfer(mContext, data.getIouId(), true);
                break;
        }

        if (null == ob) {
            return;
        }
        mView.showLoadingView();
        ob.compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<Integer>applySchedulers())
                .subscribe(new ProgressObserver<Integer>(mView) {
                    @Override
                    public void onSuccess(Integer response) {
                        mView.dismissLoadingView();
                        // Both branches set Offical status and save the record before changing the
                        // icon and showing the matching dialog. Only types 0 and 1 get here, and
                        // both post the TokenHolder afterwards.
                        if (type == 0) {
                            data.setIouStatus(IOUStatusEnum.Offical.getValue());
                            data.setNeedAlert(YesNoEnum.YES.getValue());
                            IouDataLoader.saveIous(java.util.Collections.singletonList(data));
                            mView.setRemindIcon(R.mipmap.jietiao_ic_detail_to_remind_header);
                            mView.showSmartRemindDialog();
                        } else if (type == 1) {
                            data.setIouStatus(IOUStatusEnum.Offical.getValue());
                            data.setNeedAlert(YesNoEnum.NO.getValue());
                            IouDataLoader.saveIous(java.util.Collections.singletonList(data));
                            mView.setRemindIcon(R.mipmap.jietiao_ic_detail_remind_header);
                            mView.showRemindClosedDialog();
                        }
                        EventBus.getDefault().post(new TokenHolder(data.getIouId()));
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });

    }

}
