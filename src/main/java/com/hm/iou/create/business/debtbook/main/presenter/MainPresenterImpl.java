/*
 * Drives the debt-book list screen for one tab at a time. changeTab records the tab, cancels any
 * pending pull, syncs all debt books into the local cache, and then calls loadData to read the
 * cached list for that tab, whether or not the pull succeeded. beanList mirrors the rows last
 * shown so toggleStar can map a row position back to a bean. The constructor registers on the
 * default EventBus, so onDestroy must run to unregister and dispose the pull. A
 * DebtBookChangeEvent re-pulls the current tab.
 */
package com.hm.iou.create.business.debtbook.main.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.create.agency.DebtBookChangeEvent;
import com.hm.iou.create.bean.DebtBookItemBean;
import com.hm.iou.create.business.debtbook.main.MainPresenter;
import com.hm.iou.create.business.debtbook.main.MainView;
import com.hm.iou.create.business.debtbook.convert.DebtBookItemMapper;
import com.hm.iou.create.business.debtbook.convert.ProgressCounter;
import com.hm.iou.create.cache.DebtBookCache;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.dict.DebtTabTypeEnum;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainPresenterImpl extends BasePresenter<MainView> implements MainPresenter {

    /**
     * Beans behind the rows currently shown, in display order; refilled on each successful load
     * and indexed by toggleStar positions.
     */
    private List<DebtBookItemBean> beanList = new ArrayList<>();
    ProgressCounter listManager;
    /**
     * Handle to the in-flight cache pull started by changeTab; it is disposed before each new pull
     * and on destroy, so only the latest pull's callback reloads the list.
     */
    private io.reactivex.disposables.Disposable disposable;

    /**
     * Tab read by loadData and re-pulled on change events; starts as TabAll.
     */
    private DebtTabTypeEnum tabType = DebtTabTypeEnum.TabAll;

    public MainPresenterImpl(Context context, MainView mView) {
        super(context, mView);
        EventBus.getDefault().register(this);
    }

    /**
     * Reads the cache directly, without pulling from the server first.
     */
    public void init() {
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (listManager != null) {
            listManager.reset();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Any DebtBookChangeEvent post, such as a deletion on the select screen, re-pulls the current tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenBusDebtBookChange(DebtBookChangeEvent event) {
        changeTab(tabType);
    }

    private void loadData() {
        //读取本地缓存的列表数据
        io.reactivex.Flowable.just(Integer.valueOf(0)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .map(new Function<Integer, List<DebtBookItemBean>>() {
                    @Override
                    public List<DebtBookItemBean> apply(Integer integer) throws Exception {
                        // tabType is read when this runs on the io thread, so it reflects the
                        // latest changeTab call made before then.
                        return DebtBookCache.listByTab(tabType);
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ProgressObserver<List<DebtBookItemBean>>(mView) {
                    @Override
                    public void onSuccess(List<DebtBookItemBean> list) {
                        mView.hideRefreshing();
                        mView.hideLoadingIndicator();
                        // Clearing before addAll keeps positions aligned with the rows just shown;
                        // an empty result leaves beanList empty, so toggleStar ignores every
                        // position.
                        beanList.clear();
                        beanList.addAll(list);
                        if (beanList.isEmpty()) {
                            mView.showEmptyView();
                        } else {
                            mView.showDebtBookList(DebtBookItemMapper.buildListItems(list));
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, String code, String msg) {
                        // A failed cache read shows the empty view, but beanList keeps the beans
                        // from the previous load.
                        mView.hideRefreshing();
                        mView.hideLoadingIndicator();
                        mView.showEmptyView();
                    }
                });
    }

    public void changeTab(DebtTabTypeEnum type) {
        tabType = type;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = DebtBookCache.pullAllDebtBooks(mContext, new ProgressObserver<Boolean>(mView) {
            @Override
            public void onSuccess(Boolean aBoolean) {
                loadData();
            }

            @Override
            public void onError(Throwable throwable, String code, String msg) {
                if (mView != null) {
                    mView.hideRefreshing();
                    loadData();
                }
            }
        });
    }

    /**
     * Out-of-range positions are ignored. The flag on the held bean flips before the request (1
     * becomes 0, any other value becomes 1), and the cache is written only after the server
     * accepts the change.
     */
    public void toggleStar(int position) {
        if (position < 0 || position >= beanList.size()) {
            return;
        }
        mView.showLoadingView();
        DebtBookItemBean bean = beanList.get(position);
        if (bean.getIfAddStar() == 1) {
            bean.setIfAddStar(0);
        } else {
            bean.setIfAddStar(1);
        }
        final int ifAddStar = bean.getIfAddStar();
        final String autoId = bean.getAutoId();
        CreateApi.startDebtBook(ifAddStar, autoId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onSuccess(String o) {
                        // The row refresh reads beanList, whose bean already carries the new flag.
                        DebtBookCache.updateStar(ifAddStar, autoId);
                        mView.dismissLoadingView();
                        mView.notifyItemChanged(position);
                    }

                    @Override
                    public void onError(Throwable throwable, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }
}
