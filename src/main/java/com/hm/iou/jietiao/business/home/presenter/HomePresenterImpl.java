/*
 * Drives the home screen by loading a header from a bundled JSON asset, local note lists and
 * counts, remote counts, a notice and a banner, and pushing each result into the HomeView. Other
 * screens talk to it through EventBus: NameValuePair posts are routed by key, and add, delete and
 * update events only set flags that refreshIfNeeded later turns into a full reload. Events reach
 * it only after onCreate registers it, and onDestroy unregisters it and cancels both sync calls.
 * Most streams are bound to the fragment's DESTROY_VIEW, and local counts run on the io scheduler
 * before results return to the main thread.
 */
package com.hm.iou.jietiao.business.home.presenter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hm.iou.base.adver.AdBean;
import com.hm.iou.base.adver.AdLoader;
import com.hm.iou.base.mvp.BasePresenter2;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.create.api.QiantiaoRepository;
import com.hm.iou.data.FlagHolder;
import com.hm.iou.data.NameValuePair;
import com.hm.iou.data.NamedHolder;
import com.hm.iou.data.TokenHolder;
import com.hm.iou.jietiao.IouSyncUtils;
import com.hm.iou.jietiao.JietiaoAppLike;
import com.hm.iou.jietiao.api.IouRequests;
import com.hm.iou.jietiao.bean.HomeHeaderBean;
import com.hm.iou.jietiao.bean.HomeModelCountResBean;
import com.hm.iou.jietiao.bean.NoticeResult;
import com.hm.iou.jietiao.bean.dict.IOUEnum;
import com.hm.iou.jietiao.bean.dict.IOUSortTypeEnum;
import com.hm.iou.jietiao.business.comm.IouDisplayUtils;
import com.hm.iou.jietiao.business.comm.IouItem;
import com.hm.iou.jietiao.business.home.HomePresenter;
import com.hm.iou.jietiao.business.home.HomeView;
import com.hm.iou.jietiao.event.ShowTopListMenuEvent;
import com.hm.iou.sharedata.dict.IOUStatusEnum;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.tools.StringUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePresenterImpl extends BasePresenter2<HomeView> implements HomePresenter {

    /**
     * queryDebtList reads this on each run; the constructor starts it at sort by include time.
     */
    private int sortType;
    /**
     * These three flags are set by EventBus events and cleared together in refreshIfNeeded. Any
     * one of them being true triggers a full reload there.
     */
    private boolean mDeleteFlag;
    private boolean mUpdateFlag;
    private boolean mAddFlag;

    /**
     * -1 means no draft count has been loaded yet. The first count only records a baseline and
     * never shows the draft notice.
     */
    private int lastDraftCount = -1;

    /**
     * Kept so that a new sync can cancel the previous one and onDestroy can cancel both.
     * tipDisposable holds the comment sync.
     */
    private Disposable loadDisposable;
    private Disposable tipDisposable;

    public HomePresenterImpl(Context context, HomeView view) {
        super(context, view);
        sortType = IOUSortTypeEnum.SortTypeByIncludeTime.getValue();
    }

    /**
     * Fills the screen's first state, then loads the notice and asks for the debt total.
     */
    public void init() {
        HomeHeaderBean headerBean = loadHomeHeaderFromAssets();
        mView.showHomeHeader(headerBean);
        int bgColor;
        int itemColor;
        // If the asset could not be read, headerBean is null. The view has already received
        // showHomeHeader(null), and getBgColor throws inside this try, so the fallback colors are
        // used. A string that Color.parseColor rejects, such as "abc", takes the same fallback.
        try {
            bgColor = Color.parseColor(headerBean.getBgColor());
            itemColor = Color.parseColor(headerBean.getItemColor());
        } catch (Exception e) {
            e.printStackTrace();
            bgColor = 0xFF292D5A;
            itemColor = 0xffffffff;
        }
        mView.updateCounts(bgColor, itemColor);

        String redFlag = JietiaoAppLike.getInstance().getRedFlagCount();

        mView.setLeftMenuRedFlag(redFlag);

        //加载公告
        loadNotice();

        // Posts a Debt_getDebtTotalNum pair with value "true". This presenter only acts on the
        // Debt_debtTotalNum key, handled in onEvenBusGetDebtTotalNum.
        sendDebtTotalNumEvent(true);
    }

    /**
     * Every NameValuePair post reaches all three NameValuePair subscribers, including the pairs
     * this presenter posts itself. For that reason each handler acts only on its own key and
     * ignores the rest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenBusGetDebtTotalNum(NameValuePair nameValuePair) {
        if ("Debt_debtTotalNum".equals(nameValuePair.key)) {
            int debtTotalNum = 0;
            // A null or non-numeric value, such as "" or "12a", leaves the total at 0, while "12"
            // shows 12.
            try {
                debtTotalNum = Integer.parseInt(nameValuePair.value);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mView.setDebtTotalNum(debtTotalNum);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenBusMoveNoticeToMsgCenter(NameValuePair nameValuePair) {
        if ("HomeDialog_moveNoticeToMsgCenter".equals(nameValuePair.key)) {
            mView.onNoticeMovedToMsgCenter();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenBusUserInfoHomeLeftMenuRedFlagCount(NameValuePair nameValuePair) {
        if ("userInfo_homeLeftMenu_redFlagCount".equals(nameValuePair.key)) {
            mView.setLeftMenuRedFlag(nameValuePair.value);
        }
    }

    /**
     * Add, delete and update events only mark that data changed; the reload waits for
     * refreshIfNeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAdd(FlagHolder event) {
        mAddFlag = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDelete(NamedHolder event) {
        mDeleteFlag = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventShowTopListMenu(ShowTopListMenuEvent event) {
        mView.showTopListMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdate(TokenHolder event) {
        mUpdateFlag = true;
    }

    /**
     * The flag is sent as the string "true" or "false", not as a boolean.
     */
    private void sendNoReadNumEvent(boolean event) {
        if (event) {
            EventBus.getDefault().post(new NameValuePair("MsgCenter_getNoReadNum", "true"));
        } else {
            EventBus.getDefault().post(new NameValuePair("MsgCenter_getNoReadNum", "false"));
        }
    }

    private void loadBorrowCount() {
        // Remote counts for borrow codes and ArbDefend. Failures are silent and show no loading,
        // so the previous numbers stay on screen.
        QiantiaoRepository.INSTANCE.getHomeModelCount().compose(getLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<HomeModelCountResBean>(mView) {

                    @Override
                    public void onSuccess(HomeModelCountResBean resBean) {
                        int borrowCount = resBean.getCountBorrowCode();
                        mView.setBorrowCount(borrowCount);

                        int arbDefend = resBean.getCountArbDefend();
                        mView.setArbDefendCount(arbDefend);

                        IouSyncUtils.setArbCount(mContext, arbDefend);
                    }

                    @Override
                    public void onError(Throwable e, String errorCode, String errorMsg) {

                    }

                    @Override
                    public boolean isShowErrorToast() {
                        return false;
                    }

                    @Override
                    public boolean isShowLoading() {
                        return false;
                    }
                });
    }


    /**
     * Reads local notes of eleven types in five statuses and shows either the list or the empty
     * state. This chain sets no scheduler, so the local query runs on the thread that calls this
     * method.
     */
    private void queryDebtList() {
        Flowable.just(0)
                .compose(getLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new Function<Integer, List<IouItem>>() {
                    @Override
                    public List<IouItem> apply(Integer integer) throws Exception {
                        List<Integer> typeList = new ArrayList<>();
                        typeList.add(IOUEnum.MoneyElecBorrower.getValue());
                        typeList.add(IOUEnum.MoneyQianTiao.getValue());
                        typeList.add(IOUEnum.FunBorrower.getValue());
                        typeList.add(IOUEnum.AgencyBorrower.getValue());
                        typeList.add(IOUEnum.PaperBorrower.getValue());
                        typeList.add(IOUEnum.PaperRecv.getValue());
                        typeList.add(IOUEnum.MoneyElecRecv.getValue());
                        typeList.add(IOUEnum.ElevBorrowV2.getValue());
                        typeList.add(IOUEnum.FdContract.getValue());
                        typeList.add(IOUEnum.FzContract.getValue());
                        typeList.add(IOUEnum.CreditCard.getValue());

                        List<Integer> statusList = new ArrayList<>();
                        statusList.add(IOUStatusEnum.Offical.getValue());
                        statusList.add(IOUStatusEnum.WaitConfirm.getValue());
                        statusList.add(IOUStatusEnum.TimeoutUnSign.getValue());
                        statusList.add(IOUStatusEnum.JustComplete.getValue());
                        statusList.add(IOUStatusEnum.Refused.getValue());

                        // When sortType is include time, the loader gets "desc" as its first
                        // ordering argument and the returned order is kept. Any other sortType
                        // passes "asc" as the second argument, and the list is then re-sorted with
                        // sortByDate.
                        boolean bAsc = (sortType == IOUSortTypeEnum.SortTypeByIncludeTime.getValue());

                        List<IouItem> list = IouDisplayUtils.buildListItems
                                (IouDataLoader.loadIous(typeList, statusList, bAsc ? "desc" : null, bAsc ? null : "asc"));
                        if (!bAsc) {
                            IouDisplayUtils.sortByDate(list);
                        }
                        return list;
                    }
                })
                .subscribe(new Consumer<List<IouItem>>() {
                    @Override
                    public void accept(List<IouItem> list) throws Exception {
                        mView.hideListLoading();
                        if (list != null) {
                            mView.showDebtList(list);
                        }

                        // A null list skips showDebtList and, like an empty list, ends in the
                        // empty state.
                        int listCount = list != null ? list.size() : 0;
                        if (listCount > 0) {
                            mView.showListContent();
                        } else {
                            mView.showEmptyList();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //获取列表报错
                        mView.showEmptyList();

                    }
                });
    }

    /**
     * Uses the same eleven types as the debt list but only the Finish status. The long count is
     * narrowed to int.
     */
    private int getFinishCount() {
        List<Integer> typeList = new ArrayList<>();
        typeList.add(IOUEnum.PaperRecv.getValue());
        typeList.add(IOUEnum.MoneyElecRecv.getValue());
        typeList.add(IOUEnum.MoneyQianTiao.getValue());
        typeList.add(IOUEnum.FunBorrower.getValue());
        typeList.add(IOUEnum.MoneyElecBorrower.getValue());
        typeList.add(IOUEnum.AgencyBorrower.getValue());
        typeList.add(IOUEnum.PaperBorrower.getValue());
        typeList.add(IOUEnum.ElevBorrowV2.getValue());
        typeList.add(IOUEnum.FdContract.getValue());
        typeList.add(IOUEnum.FzContract.getValue());
        typeList.add(IOUEnum.CreditCard.getValue());
        long count = IouDataLoader.countByTypes(typeList, IOUStatusEnum.Finish.getValue());
        return (int) count;
    }

    /**
     * Reads the whole asset into one buffer sized by available() and parses it with Gson. Any
     * failure is printed and null is returned, which init handles with the fallback colors.
     */
    private HomeHeaderBean loadHomeHeaderFromAssets() {
        AssetManager am = mContext.getAssets();
        try {
            InputStream is = am.open("jietiao_home_header.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            String json = new String(buffer);
            return new Gson().fromJson(json, new TypeToken<HomeHeaderBean>() {
            }.getType());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Syncs notes and comments. Only a true sync result reloads the list and the draft and finish
     * counts; a false result or an error just hides loading.
     */
    private void refreshHomeData() {

        // Cancels the previous note sync first, so two runs do not overlap.
        disposeIfNeeded(loadDisposable);
        loadDisposable = IouSyncUtils.syncIous(
                mContext,
                new ProgressObserver<Boolean>(mView) {
                    @Override
                    public void onSuccess(Boolean result) {
                        mView.hideLoading();
                        if (result) {
                            queryDebtList();
                            loadDraftCount();
                            loadFinishCount();
                        }
                    }

                    @Override
                    public void onError(Throwable e, String errorCode, String errorMsg) {
                        mView.hideLoading();
                    }
                });

        disposeIfNeeded(tipDisposable);
        // The comment sync result is ignored; only the handle is kept for cancelling.
        tipDisposable = IouSyncUtils.syncComments(
                mContext,
                new ProgressObserver<Boolean>(mView) {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                    }

                    @Override
                    public void onError(Throwable e, String errorCode, String errorMsg) {
                    }
                });
    }

    @Override
    public void loadDebtList() {
        queryDebtList();
    }

    @Override
    public void loadBanner() {
        // The banner slot id. Errors are silent, and nothing is shown on failure.
        AdLoader.load("banner004")
                .compose(getLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<List<AdBean>>(mView) {
                    @Override
                    public void onSuccess(List<AdBean> result) {
                        mView.showBanner(result);
                    }

                    @Override
                    public void onError(Throwable e, String errorCode, String errorMsg) {

                    }

                    @Override
                    public boolean isShowErrorToast() {
                        return false;
                    }

                    @Override
                    public boolean isShowLoading() {
                        return false;
                    }
                });

    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the register call in onCreate, so the subscribers stop
        // receiving events once the presenter is destroyed.
        disposeIfNeeded(loadDisposable);
        disposeIfNeeded(tipDisposable);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate() {
        EventBus.getDefault().register(this);
    }

    /**
     * Counts drafts of three types (ElevBorrowV2, MoneyElecRecv, MoneyQianTiao) on the io
     * scheduler and shows their sum.
     */
    public void loadDraftCount() {

        Flowable.just(0)
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer) throws Exception {
                        long elecBorrow = IouDataLoader.countByType(IOUEnum.ElevBorrowV2.getValue(), IOUStatusEnum.Draft.getValue());
                        long elecLend = IouDataLoader.countByType(IOUEnum.MoneyElecRecv.getValue(), IOUStatusEnum.Draft.getValue());
                        long qianTiao = IouDataLoader.countByType(IOUEnum.MoneyQianTiao.getValue(), IOUStatusEnum.Draft.getValue());
                        return (int) (elecBorrow + elecLend + qianTiao);
                    }
                })
                .compose(getLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) throws Exception {

                        // Example: with a previous count of 2, a new count of 3 and the mask not
                        // yet set, the notice shows 3 and the mask is set. Later rises then show
                        // nothing while getShowDraftMask returns true. An equal or lower count
                        // only updates the number.
                        if (lastDraftCount != -1) {
                            if (!IouSyncUtils.getShowDraftMask(mContext) && lastDraftCount < count) {
                                mView.showDraftNotice(count);
                                IouSyncUtils.setShowDraftMask(mContext);
                            }
                        }

                        lastDraftCount = count;
                        mView.setDraftCount(count != null ? count : 0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the count shows 0, but lastDraftCount keeps its earlier
                        // value.
                        mView.setDraftCount(0);
                    }
                });

    }


    /**
     * Runs getFinishCount on the io scheduler and shows 0 on failure.
     */
    public void loadFinishCount() {
        Flowable.just(0)
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer) throws Exception {
                        return getFinishCount();
                    }
                })
                .compose(getLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) throws Exception {
                        mView.setFinishCount(count != null ? count : 0);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.setFinishCount(0);
                    }
                });

    }


    /**
     * 获取公告
     */
    public void loadNotice() {
        // The filter drops a null result or a notice with an empty id, so the view is told only
        // about a notice that has an id. Errors are silent.
        IouRequests.getNotice()
                .compose(getLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .compose(RxSchedulers.applySchedulers())
                .filter(new Predicate<NoticeResult>() {
                    @Override
                    public boolean test(NoticeResult data) throws Exception {
                        if (data == null) {
                            return false;
                        }

                        return !StringUtils.isEmpty(data.getNoticeId());
                    }
                })
                .subscribeWith(new ProgressObserver<NoticeResult>(mView) {
                    @Override
                    public void onSuccess(NoticeResult result) {
                        if (result == null) {
                            return;
                        }
                        mView.showNotice(result);
                    }

                    @Override
                    public void onError(Throwable e, String errorCode, String errorMsg) {
                    }

                    @Override
                    public boolean isShowErrorToast() {
                        return false;
                    }

                    @Override
                    public boolean isShowLoading() {
                        return false;
                    }
                });
    }

    /**
     * The flags are cleared before reloading, so an event that arrives during the reload is kept
     * for the next call. The list loads directly here, and again after a successful sync. The debt
     * total request with "false" is posted on every call, whether or not anything changed.
     */
    public void refreshIfNeeded() {
        if (mDeleteFlag || mAddFlag || mUpdateFlag) {
            mDeleteFlag = false;
            mAddFlag = false;
            mUpdateFlag = false;

            loadDraftCount();
            loadFinishCount();
            loadDebtList();
            refreshHomeData();
            loadBorrowCount();
        }

        sendDebtTotalNumEvent(false);
    }

    /**
     * Runs the sync, banner and borrow counts and posts both EventBus requests with "true". The
     * list itself reloads only if the sync reports true.
     */
    public void reloadAll() {
        refreshHomeData();
        loadBanner();
        sendNoReadNumEvent(true);
        sendDebtTotalNumEvent(true);
        loadBorrowCount();
    }

    /**
     * The value is only stored; the new order applies on the next list load.
     */
    @Override
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    private void sendDebtTotalNumEvent(boolean flag) {
        EventBus.getDefault().post(new NameValuePair("Debt_getDebtTotalNum", String.valueOf(flag)));
    }

    /**
     * Skips null handles and handles already disposed, so it can run before any sync has set a
     * handle.
     */
    private void disposeIfNeeded(Disposable d) {
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
    }
}
