/*
 * Drives the contribution screen. Submitting sends the form to the server under a loading dialog
 * and, on success, fetches the user's contribution info again to refresh the view. Both requests
 * are bound to the activity's DESTROY event and pass through RxSchedulers.applySchedulers before
 * subscribing with a ProgressObserver tied to the view.
 */
package com.hm.iou.news.contribute;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.news.api.NewsApi;
import com.hm.iou.news.bean.ContributeResultBean;
import com.hm.iou.news.bean.req.AddContributeReqBean;
import com.hm.iou.news.business.contribute.view.ContributeInfoSetter;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class ContributePresenterImpl extends BasePresenter<ContributeView> implements ContributePresenter {


    public ContributePresenterImpl(Context context, ContributeView mView) {
        super( context, mView );
    }

    @Override
    public void submitContribute(ContributeInfoSetter infoSetter) {
        mView.showLoadingView();
        // The setter must be an AddContributeReqBean instance because it is cast directly; any
        // other implementation throws ClassCastException here.
        NewsApi.submitContribute( (AddContributeReqBean) infoSetter )
                .compose(getProvider().bindUntilEvent( ActivityEvent.DESTROY ) )
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<String>( mView ) {
                    @Override
                    public void onHandleSuccess(String s) {
                        mView.dismissLoadingView();
                        // A successful submit triggers a fresh fetch, so the view is refreshed
                        // from the server.
                        loadContributeInfo();

                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();

                    }
                } );
    }

    public void loadContributeInfo() {
        mView.showLoading();
        NewsApi.getContributeList()
                .compose(getProvider().bindUntilEvent( ActivityEvent.DESTROY ) )
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<ContributeResultBean>( mView ) {
                    @Override
                    public void onHandleSuccess(ContributeResultBean contributeResultBean) {
                        mView.dismissLoading();
                        // A null result shows the empty state instead of passing null to
                        // showContributeInfo.
                        if (contributeResultBean == null) {
                            mView.showEmpty();
                        } else {
                            mView.showContributeInfo( contributeResultBean );
                        }
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        mView.showError( msg );
                    }

                    // Both flags return false here, and the error message is handed to the view
                    // through showError above.
                    @Override
                    public boolean isShowBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isShowCommError() {
                        return false;
                    }
                } );
    }

}
