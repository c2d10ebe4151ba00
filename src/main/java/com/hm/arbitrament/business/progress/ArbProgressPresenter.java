/*
 * Loads the progress steps of one arbitration and hands them to ArbProgressView as title and
 * subtitle rows. Each server step is wrapped in an anonymous ProgressTitleItem that reads the
 * step's title and description when the adapter asks for them. The finished list goes to
 * showProgress in a single call.
 */
package com.hm.arbitrament.business.progress;

import android.content.Context;

import com.hm.arbitrament.api.ArbitramentApi;
import com.hm.arbitrament.bean.ProgressResBean;
import com.hm.arbitrament.business.progress.view.ProgressTitleAdapter;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 仲裁进展
 */
public class ArbProgressPresenter extends BasePresenter<ArbProgressView> {

    public ArbProgressPresenter(Context context, ArbProgressView view) {
        super(context, view);
    }

    /**
     * Bound to the activity's DESTROY event. No error hook is overridden here, so failures take
     * ProgressObserver's default handling.
     */
    public void loadProgress(String arbApplyNo) {
        ArbitramentApi.getArbProgress(arbApplyNo)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<ProgressResBean>(mView) {
                    @Override
                    public void onHandleSuccess(ProgressResBean data) {
                        List<ProgressTitleAdapter.ProgressTitleItem> list = new ArrayList<>();
                        // A null body or step list still produces a call with an empty list, which
                        // replaces whatever the adapter showed.
                        if (data != null && data.getStepList() != null) {
                            // step is final so the anonymous item can capture it, and each item
                            // keeps its own step.
                            for (final ProgressResBean.ProgressStep step : data.getStepList()) {
                                list.add(new ProgressTitleAdapter.ProgressTitleItem() {
                                    @Override
                                    public String getTitle() {
                                        return step.getTitle();
                                    }

                                    @Override
                                    public String getSubtitle() {
                                        return step.getDesc();
                                    }
                                });
                            }
                        }
                        mView.showProgress(list);
                    }
                });
    }
}
