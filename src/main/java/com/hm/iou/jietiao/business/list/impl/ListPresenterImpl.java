/*
 * Loads settled IOUs for one of four type groups from the local store on an IO thread, turns them
 * into IouItem rows, and hands them to the view on the main thread. setListType picks the group
 * and starts the first load. Between onStart and onStop the presenter listens on the default
 * EventBus, and add, delete and update events only mark the data as changed. A later
 * refreshIfChanged call reloads once and clears the mark. Each load is disposed when the
 * fragment's view is destroyed.
 */
package com.hm.iou.jietiao.business.list.impl;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter2;
import com.hm.iou.data.FlagHolder;
import com.hm.iou.data.NamedHolder;
import com.hm.iou.data.TokenHolder;
import com.hm.iou.database.table.IouData;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.jietiao.bean.dict.IOUEnum;
import com.hm.iou.jietiao.business.comm.IouDisplayUtils;
import com.hm.iou.jietiao.business.comm.IouItem;
import com.hm.iou.jietiao.business.list.ListPresenter;
import com.hm.iou.jietiao.business.list.ListView2;
import com.hm.iou.sharedata.dict.IOUStatusEnum;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListPresenterImpl extends BasePresenter2<ListView2> implements ListPresenter {

    /**
     * Values 1 to 4 select a type group; 0, the default, and any other value load an empty list.
     */
    private int listType;
    /**
     * Set by the event handlers and cleared by refreshIfChanged, so several events between checks
     * lead to one reload.
     */
    private boolean dataChanged;

    public ListPresenterImpl(Context context, ListView2 view) {
        super(context, view);
    }

    /**
     * Queries the finished IOUs of the current list type in the background and shows them.
     */
    private void loadList() {
        // The emitted 0 is ignored; it only lets the query inside map run on the IO scheduler.
        Flowable.just(0)
                .map(new Function<Integer, List<IouData>>() {
                    @Override
                    public List<IouData> apply(Integer params) throws Exception {
                        List<Integer> typeList = new ArrayList<>();
                        // Group 1: the four borrower-side IOU types.
                        if (listType == 1) {
                            typeList.add(IOUEnum.FunBorrower.getValue());
                            typeList.add(IOUEnum.MoneyElecBorrower.getValue());
                            typeList.add(IOUEnum.PaperBorrower.getValue());
                            typeList.add(IOUEnum.ElevBorrowV2.getValue());

                            // A null result is replaced with an empty list because an RxJava 2 map
                            // must not return null; a null would end the stream with an error
                            // instead of showing the empty state.
                            List<IouData> iouDataList = IouDataLoader.loadIous(typeList, Collections.singletonList(IOUStatusEnum.Finish.getValue()), "desc", null);
                            if (iouDataList != null) {
                                return iouDataList;
                            }
                            return new ArrayList<>();
                        } else if (listType == 2) {
                            // Group 2: only the MoneyQianTiao type.
                            typeList.add(IOUEnum.MoneyQianTiao.getValue());

                            List<IouData> iouDataList = IouDataLoader.loadIous(typeList, Collections.singletonList(IOUStatusEnum.Finish.getValue()), "desc", null);
                            if (iouDataList != null) {
                                return iouDataList;
                            }
                            return new ArrayList<>();
                        } else if (listType == 3) {
                            // Group 3: the paper and electronic receipt types.
                            typeList.add(IOUEnum.PaperRecv.getValue());
                            typeList.add(IOUEnum.MoneyElecRecv.getValue());
                            List<Integer> statusList = new ArrayList<>();
                            statusList.add(IOUStatusEnum.Finish.getValue());
                            List<IouData> iouDataList = IouDataLoader.loadIous(typeList, statusList, "desc", null);
                            if (iouDataList == null) {
                                return new ArrayList<>();
                            }

                            return iouDataList;
                        } else if (listType == 4) {
                            // Group 4: the agency-borrower type and the two contract types.
                            typeList.add(IOUEnum.AgencyBorrower.getValue());
                            typeList.add(IOUEnum.FdContract.getValue());
                            typeList.add(IOUEnum.FzContract.getValue());

                            List<Integer> statusList = new ArrayList<>();
                            statusList.add(IOUStatusEnum.Finish.getValue());

                            List<IouData> iouDataList = IouDataLoader.loadIous(typeList, statusList, "desc", null);
                            if (iouDataList == null) {
                                return new ArrayList<>();
                            }

                            return iouDataList;
                        }

                        // Reached for any other listType; the view then shows the empty state.
                        return new ArrayList<>();
                    }
                })
                .compose(getLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IouData>>() {
                    @Override
                    public void accept(List<IouData> iouDataList) throws Exception {

                        // Loading, the empty placeholder and the refresh spinner are all cleared
                        // first, so only the branch below decides what is shown.
                        mView.hideLoading();
                        mView.hideEmpty();
                        mView.setRefreshing(false);

                        List<IouItem> list = IouDisplayUtils.buildListItems(iouDataList);
                        // A null or empty result shows the placeholder; otherwise the rows are
                        // shown and the content area is made visible.
                        if (list == null || list.isEmpty()) {
                            mView.showEmpty();
                        } else {
                            mView.showList(list);
                            mView.showContent();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // On error only the spinners stop; whatever list or empty state was on
                        // screen stays as it was.
                        mView.hideLoading();
                        mView.setRefreshing(false);
                    }
                });
    }

    public void refreshIfChanged() {
        if (dataChanged) {
            // The flag is cleared before reloading, so a second call with no new events does
            // nothing.
            dataChanged = false;
            reload();
        }
    }

    public void reload() {
        loadList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAdd(FlagHolder flagHolder) {
        // The handlers only mark the data as stale and do not reload; the reload waits for
        // refreshIfChanged.
        dataChanged = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDelete(NamedHolder flagHolder) {
        dataChanged = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdate(TokenHolder tokenHolder) {
        dataChanged = true;
    }

    public void setListType(int listType) {
        // Changing the type reloads at once, whether or not any events arrived.
        this.listType = listType;
        reload();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Events are received only while started; changes posted while stopped are not seen and do
        // not set the flag.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
