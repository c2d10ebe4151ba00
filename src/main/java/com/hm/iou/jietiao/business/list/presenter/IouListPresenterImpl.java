/*
 * Loads the IOU list for one list type from the local database and pushes the result to the view.
 * setListType stores the type and runs a query at once; the query runs in map on an IO thread, and
 * the view is updated on the main thread. EventBus add, delete and update events only set a dirty
 * flag, and reloadIfDirty later turns that flag into one reload. The presenter registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.hm.iou.jietiao.business.list.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter2;
import com.hm.iou.database.table.IouData;
import com.hm.iou.data.FlagHolder;
import com.hm.iou.data.NamedHolder;
import com.hm.iou.data.TokenHolder;
import com.hm.iou.jietiao.bean.dict.IOUEnum;
import com.hm.iou.jietiao.business.comm.IouDisplayUtils;
import com.hm.iou.jietiao.business.list2.IouListPresenter;
import com.hm.iou.jietiao.business.list2.IouListView;
import com.hm.iou.sharedata.dict.IOUStatusEnum;
import com.hm.iou.jietiao.business.comm.IouItem;
import com.hm.iou.dao.IouDataLoader;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 借条列表页面业务处理
 */

public class IouListPresenterImpl extends BasePresenter2<IouListView> implements IouListPresenter {

    /**
     * Set by any of the three EventBus events and cleared by reloadIfDirty, so several events in a
     * row still cause only one reload.
     */
    private boolean dataDirty;
    /**
     * Holds an IOUEnum value; queries read it, so setListType must run before reload has anything
     * meaningful to query.
     */
    private int listType; //列表类型


    public IouListPresenterImpl(Context context, IouListView iouListView) {
        super(context, iouListView);
    }

    private void queryIous() {
        // just(0) is only a trigger; its value is ignored, and the real work is the database query
        // inside map.
        io.reactivex.Flowable.just(0)
                .map(new Function<Integer, List<IouData>>() {
                    @Override
                    public List<IouData> apply(Integer integer) throws Exception {
                        List<Integer> curTypeList = new ArrayList<>();
                        // For MoneyElecBorrower the types are that value plus ElevBorrowV2; any
                        // other list type queries its own type alone.
                        curTypeList.add(listType);
                        //是电子借条列表，把ElevBorrowV2类型的借条也查询出来
                        if (listType == IOUEnum.MoneyElecBorrower.getValue()) {
                            curTypeList.add(IOUEnum.ElevBorrowV2.getValue());
                        }

                        // Offical and Finish are always included; for example, an elec borrower
                        // list ends with six statuses, any other list with these two.
                        List<Integer> statusList = new ArrayList<>();
                        statusList.add(IOUStatusEnum.Offical.getValue());
                        statusList.add(IOUStatusEnum.Finish.getValue());



                        //是电子借条或欠条列表，再把等待确认 超时未签 已完成 已拒绝的状态查询出来
                        if (listType == IOUEnum.MoneyElecBorrower.getValue()
                                || listType == IOUEnum.MoneyQianTiao.getValue()) {
                            statusList.add(IOUStatusEnum.WaitConfirm.getValue());
                            statusList.add(IOUStatusEnum.TimeoutUnSign.getValue());
                            statusList.add(IOUStatusEnum.JustComplete.getValue());
                            statusList.add(IOUStatusEnum.Refused.getValue());
                        }

                        // Results are ordered "desc", with no limit or extra filter passed in the
                        // last argument.
                        List<IouData> dataList = IouDataLoader.loadIous(curTypeList,
                                statusList,
                                "desc", null);
                        // A null result becomes an empty list, so the success path always gets a
                        // list and reaches the empty-state check.
                        return dataList == null ? new ArrayList<IouData>() : dataList;
                    }
                })
                .compose(getLifecycleProvider().<List<IouData>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IouData>>() {
                    @Override
                    public void accept(List<IouData> iouList) throws Exception {
                        ((IouListView)(mView)).finishRefresh();
                        ((IouListView)(mView)).clearData();
                        ((IouListView)(mView)).showLoading(false);

                        // An empty built list shows the empty state; otherwise the rows are
                        // appended to the just-cleared list and paging is marked finished.
                        List<IouItem> iouItemList = IouDisplayUtils.buildListItems(iouList);
                        if (iouItemList == null || iouItemList.isEmpty()) {
                            ((IouListView)(mView)).showEmpty();
                        } else {
                            ((IouListView)(mView)).appendData(iouItemList);
                            ((IouListView)(mView)).showLoadMoreEnd();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // On failure only the refresh and loading indicators stop; rows already shown
                    // are kept and no empty state appears.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ((IouListView)(mView)).finishRefresh();
                        ((IouListView)(mView)).showLoading(false);
                    }
                });
    }

    /**
     * 如果数据有变化刷新数据
     */
    public void reloadIfDirty() {
        if (dataDirty) {
            // Cleared before the reload starts, so an event arriving during the query marks the
            // list dirty again for the next check.
            dataDirty = false;
            reload();
        }
    }

    /**
     * 重新加载数据
     */
    public void reload() {
        queryIous();
    }


    /**
     * Runs on the main thread, the same thread that reads and clears the flag in reloadIfDirty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAdd(FlagHolder event) {
        dataDirty = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDelete(NamedHolder holder) {
        dataDirty = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdate(TokenHolder holder) {
        dataDirty = true;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Registration here is needed for the three @Subscribe methods to get any events;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置列表类型，不同列表的查询不同
     */
    public void setListType(int type) {
        // Changing the type reloads right away instead of waiting for a dirty flag.
        listType = type;
        reload();
    }
}
