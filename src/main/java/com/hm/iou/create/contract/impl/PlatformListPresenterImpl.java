/*
 * Pages through agency platforms 20 at a time for the view's first load, pull-to-refresh and
 * load-more. All three go through requestPlatforms, which cancels any request still running and
 * remembers the new observer, so a later call replaces an earlier one. pageNo tracks the last page
 * shown. loaded blocks refresh until the first load succeeds, and platformType, set by
 * initPlatforms, is reused by every later request.
 */
package com.hm.iou.create.contract.impl;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.bean.SearchItem;
import com.hm.iou.create.contract.PlatformListPresenter;
import com.hm.iou.create.contract.PlatformListView;
import com.hm.iou.create.dict.AgencyPlatformTypeEnum;
import com.hm.iou.log.LogHelper;
import com.hm.iou.sharedata.model.BaseResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PlatformListPresenterImpl extends BasePresenter<PlatformListView> implements PlatformListPresenter {

    /**
     * Last page requested. It starts at 1, is raised before a load-more, is lowered again if that
     * load fails, and is reset to 1 after a successful refresh.
     */
    private int pageNo;
    private boolean loaded;

    /**
     * Null until initPlatforms runs, so any earlier request would carry a null type.
     */
    private AgencyPlatformTypeEnum platformType;

    Disposable disposable;

    public PlatformListPresenterImpl(Context context, PlatformListView view){
        super(context, view);
        pageNo = 1;
        loaded = false;
    }

    /**
     * 加载更多
     * @param name
     */
    public void loadNextPage(final String name){
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }

        // After the first load pageNo is 1, so this asks for page 2. If that fails, pageNo drops
        // back to 1 and a retry asks for page 2 again.
        pageNo ++;
        requestPlatforms(name, pageNo, new ProgressObserver<List<SearchItem>>(mView){

            @Override
            public boolean isShowLoading() {
                // No spinner or toast here; failure is shown through showLoadFailed instead.
                return false;
            }

            @Override
            public boolean isShowErrorToast() {
                return false;
            }

            @Override
            public void onSuccess(List<SearchItem> agencyInfos) {
                mView.appendList((ArrayList)agencyInfos);
                // A full page of 20 suggests more may follow: 20 items show has-more and 7 show
                // no-more. A final page of exactly 20 still shows has-more, and the next request
                // then returns fewer items.
                if(agencyInfos != null && agencyInfos.size() >= 20){
                    mView.showHasMore();
                } else {
                    mView.showNoMore();
                }
            }

            @Override
            public void onError(Throwable e, String code, String msg) {
                LogHelper.logInfo("数据刷新失败，msg===" + msg);
                mView.showLoadFailed();
                pageNo --;
            }
        });
    }

    /**
     * 下拉刷新
     * @param name 搜索的名字
     */
    public void refreshPlatforms(final String name){
        // Refresh does nothing until initPlatforms has succeeded.
        if(!loaded){
            return;
        }

        requestPlatforms(name, 1, new ProgressObserver<List<SearchItem>>(mView){

            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public boolean isShowErrorToast() {
                return false;
            }

            @Override
            public void onSuccess(List<SearchItem> agencyInfos) {
                // A null result returns early, leaving the shown list and pageNo unchanged.
                if(agencyInfos == null){
                    return;
                }
                pageNo = 1;
                mView.showList((ArrayList)agencyInfos);
                mView.finishRefresh();
            }

            @Override
            public void onError(Throwable e, String code, String msg) {
                LogHelper.logInfo("数据刷新失败，msg===" + msg);
                mView.finishRefresh();
                mView.toastErrorMessage("数据刷新失败");
            }
        });
    }

    /**
     * 初始化平台列表
     * @param type
     */
    public void initPlatforms(AgencyPlatformTypeEnum type){
        LogHelper.logInfo("初始化数据进行平台列表数据请求");
        mView.showLoading();
        this.platformType = type;

        requestPlatforms("", 1, new ProgressObserver<List<SearchItem>>(mView) {

            @Override
            public void onSuccess(List<SearchItem> agencyInfos) {
                LogHelper.logInfo("初始化数据成功");
                mView.showList((ArrayList)agencyInfos);
                mView.hideLoading();
                mView.enableSearch();
                // Has-more is shown after the first load, whatever the item count.
                mView.showHasMore();
                // Set only on success, so a failed first load keeps refresh disabled.
                loaded = true;
            }

            @Override
            public void onError(Throwable e, String code, String msg) {
                LogHelper.logInfo("初始化数据失败");
                mView.showInitError(msg);
            }
        });
    }

    /**
     * 请求平台数据
     * @param name
     * @param pageNo
     * @param observable
     */
    private void requestPlatforms(String name, int pageNo, ProgressObserver<List<SearchItem>> observable){
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }

        Flowable<BaseResponse<List<SearchItem>>> flowable = CreateApi.searchAgencyPlatforms(pageNo, 20, platformType, name);
        flowable.compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(observable);

        // The observer itself is kept as the cancel handle, so ProgressObserver must implement
        // Disposable or this cast throws ClassCastException.
        disposable = (Disposable)observable;
    }

}
