/*
 * Presenter for the appointment screen. It rebuilds the item list from GameDataCache and pushes it
 * to the view, and it runs two server calls: one sets a date's partner and one goes on a date.
 * Both calls show the loading view, are bound to the fragment DESTROY event, write their result
 * back into the cache and then call refreshData so the list reflects it. It registers on EventBus
 * in onCreate and unregisters in onDestroy. An InvestFormatter event triggers refreshData, and a
 * successful date posts an InvestParser event.
 */
package com.hm.iou.game.appointment.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter2;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.game.GameDataCache;
import com.hm.iou.game.appointment.AppointmentActivityView;
import com.hm.iou.game.appointment.AppointmentView;
import com.hm.iou.game.bean.DateRespBean;
import com.hm.iou.game.business.appoinment.view.AppointmentItem;
import com.hm.iou.game.dialog.ConfirmListener;
import com.hm.iou.game.invest.InvestFormatter;
import com.hm.iou.game.invest.InvestParser;
import com.hm.iou.game.model.DateListItemInfo;
import com.hm.iou.game.model.KnapsackInfo;
import com.hm.iou.game.model.MyDateInfo;
import com.hm.iou.game.model.MyHouseInfo;
import com.hm.iou.game.network.GameApi;
import com.hm.iou.game.util.ApiSubscriber;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppointmentPresenter extends BasePresenter2<AppointmentView> implements
    AppointmentActivityView {

    /**
     * These hold the last lists read by refreshData, which is the only method that assigns them.
     */
    private List<DateListItemInfo> dateList;

    private List<MyDateInfo> myDateList;

    public AppointmentPresenter(Context context, AppointmentView view) {
        super(context, view);
    }

    /**
     * Runs on the main thread because refreshData updates the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoldCoinAndCreditChanged(InvestFormatter event) {
        refreshData();
    }


    /**
     * Only checked items reach the server. Any other item gets a warning that names its price,
     * which is the entry's required favor.
     */
    public void createAppointment(final AppointmentItem item) {
        if (item.isChecked()) {
            mView.showLoadingView();
            // The item's subtitle is the date code, and it serves as the request key.
            GameApi.getPartner(item.getSubtitle())
                .compose(this.getLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ApiSubscriber<Object>(this.mView) {
                    @Override
                    public void onHandleError(Throwable e, String errCode, String errMsg) {
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onSuccess(Object response) {
                        mView.dismissLoadingView();
                        // Marks the matching cached record as partnered. On the rebuild that item
                        // becomes editable and no longer checked.
                        List<MyDateInfo> cacheList = GameDataCache.getInstance(mContext).getMyDateList();
                        if (cacheList != null) {
                            for (MyDateInfo info : cacheList) {
                                if (info.getCode().equals(item.getSubtitle())) {
                                    info.setPartner(1);
                                    break;
                                }
                            }
                            GameDataCache.getInstance(mContext).setMyDateList(cacheList);
                            mView.onPartnerUpdated(item.getSubtitle());
                            refreshData();
                            return;
                        }
                        GameDataCache.getInstance(mContext).setMyDateList(cacheList);
                        mView.onPartnerUpdated(item.getSubtitle());
                        refreshData();
                    }
                });
        } else {
            // The warning is the fixed prefix followed by the required favor; a price of 20
            // appends "20".
            mView.showIntimacyWarning("亲密度未达到" + item.getPrice());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration is needed for onGoldCoinAndCreditChanged to be delivered. onDestroy
        // unregisters to pair it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads all dates, the player's dates and the player's houses from the cache each time and
     * rebuilds the whole list. It makes no network call.
     */
    public void refreshData() {
        dateList = GameDataCache.getInstance(mContext).getAllDateList();
        myDateList = GameDataCache.getInstance(mContext).getMyDateList();
        List<MyHouseInfo> myHouseInfoList = GameDataCache.getInstance(mContext).getMyHouseList();
        List<AppointmentItem> list = AppointmentListBuilder
            .buildAppointmentItems(mContext, dateList, myDateList, myHouseInfoList);
        mView.showAppointmentList(list);
    }

    public void onAppointmentClick(final AppointmentItem item) {
        // Only items with a matching owned house may start a date. The confirm dialog's top line
        // shows getStatus and getDate, which are the entry's goods amount and goods name. The
        // centre line shows getLevel.
        if (item.isFavorite()) {
            mView.showAppointmentConfirm(String
                    .format("本次约会消耗%d个%s", item.getStatus(), item.getDate()),
                String.format("可获得%d亲密度", item.getLevel()),
                new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirm starts the date request; cancel does nothing.
                        loadDateInfo(item.getSubtitle());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
        } else {
            mView.toastMessage("未达到约会要求");
        }
    }

    /**
     * subtitle is the date code. It is used both for the request and for onDateSucceed.
     */
    private void loadDateInfo(final String subtitle) {
        mView.showLoadingView();
        GameApi.getDate(subtitle).compose(this.getLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY))
            .compose(RxSchedulers.applySchedulers()).subscribeWith(new ApiSubscriber<DateRespBean>(this.mView) {
            @Override
            public void onSuccess(DateRespBean response) {
                mView.dismissLoadingView();
                KnapsackInfo knapsackInfo = response.getCycleKnapsackResponse();
                List<MyDateInfo> myDateInfoList = response.getCycleDateResponseList();
                //更新背包和约会数据
                GameDataCache.getInstance(mContext).saveKnapsack(knapsackInfo);
                // Replaces the whole cached date list with the server's list, where
                // createAppointment only patches one record.
                GameDataCache.getInstance(mContext).setMyDateList(myDateInfoList);
                mView.onDateSucceed(subtitle);
                // Notifies other subscribers through EventBus before the local list is rebuilt.
                EventBus.getDefault().post(new InvestParser());
                refreshData();
            }

            @Override
            public void onHandleError(Throwable e, String errCode, String errMsg) {
                // On error this subscriber only dismisses the loading view. The cache and the list
                // are left unchanged.
                mView.dismissLoadingView();
            }
        });
    }

}
