/*
 * Loads the refund of an arbitration fee and turns the server's steps into timeline rows. The rows
 * go to MoneyBackProgressView together with the refund amount. toItem wraps each step in a
 * ProgressDetailItem whose icon follows the step's finished flag and whose showMode comes from the
 * step's position. Success goes to showProgress and failure to showLoadFail, so the page can offer
 * its own retry.
 */
package com.hm.arbitrament.business.progress;

import android.content.Context;

import com.hm.arbitrament.R;
import com.hm.arbitrament.api.ArbitramentApi;
import com.hm.arbitrament.bean.RefundInfo;
import com.hm.arbitrament.business.progress.view.ProgressDetailAdapter;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款进度
 */
public class MoneyBackProgressPresenter extends BasePresenter<MoneyBackProgressView> {

    public MoneyBackProgressPresenter(Context context, MoneyBackProgressView view) {
        super(context, view);
    }

    public void loadProgress(String arbApplyNo) {
        ArbitramentApi.getRefundStep(arbApplyNo)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<RefundInfo>(mView) {
                    @Override
                    public void onHandleSuccess(RefundInfo info) {
                        List<ProgressDetailAdapter.ProgressDetailItem> list = new ArrayList<>();
                        // A null body and a null step list both leave the list empty, yet
                        // showProgress is still called.
                        List<RefundInfo.RefundStep> steps = info == null ? null : info.getStepList();
                        if (steps != null) {
                            for (int i = 0; i < steps.size(); i++) {
                                // 第一项不画上方连线，最后一项不画下方连线
                                list.add(toItem(steps.get(i), i == 0 ? 1 : (i == steps.size() - 1 ? 2 : 0)));
                            }
                        }
                        // A null body shows an empty amount rather than null.
                        mView.showProgress(info == null ? "" : info.getRefundAmount(), list);
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        mView.showLoadFail(msg);
                    }

                    // Returns false; the page shows the failure message through showLoadFail
                    // instead.
                    @Override
                    public boolean isShowErrorToast() {
                        return false;
                    }
                });
    }

    /**
     * Being static, the returned rows hold no reference to the presenter. showMode is fixed when
     * the row is created, while title, description, time and finished state are read from the step
     * on each call.
     */
    private static ProgressDetailAdapter.ProgressDetailItem toItem(final RefundInfo.RefundStep step, final int showMode) {
        return new ProgressDetailAdapter.ProgressDetailItem() {
            @Override
            public String getTitle() {
                return step.getTitle();
            }

            @Override
            public String getSubtitle() {
                return step.getDesc();
            }

            @Override
            public String getTime() {
                return step.getTime();
            }

            @Override
            public int getIconRes() {
                return step.isFinished() ? R.mipmap.arbitrament_ic_progress_done : R.mipmap.arbitrament_ic_progress_todo;
            }

            @Override
            public String getTag() {
                return null;
            }

            @Override
            public int getShowMode() {
                return showMode;
            }
        };
    }
}
