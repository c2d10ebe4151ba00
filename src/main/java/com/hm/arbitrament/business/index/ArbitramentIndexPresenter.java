/*
 * Asks the server for the arbitration status of an IOU, opens the page for that stage, then closes
 * the calling page. The three ids passed in by the activity are fallbacks for any id the response
 * leaves null, so the next page still gets an id when the server omits one. On error the calling
 * page is simply closed and nothing is opened.
 */
package com.hm.arbitrament.business.index;

import android.content.Context;
import android.content.Intent;

import com.hm.arbitrament.api.ArbitramentApi;
import com.hm.arbitrament.bean.GetArbitramentStatusResBean;
import com.hm.arbitrament.business.apply.view.InputApplyInfoActivity;
import com.hm.arbitrament.business.fail.AuditFailActivity;
import com.hm.arbitrament.business.progress.view.ArbProgressActivity;
import com.hm.arbitrament.business.submit.ArbitramentSubmitActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 仲裁首页：按仲裁申请状态打开申请页、提交支付页、审核失败页或仲裁进展页
 */
public class ArbitramentIndexPresenter extends BasePresenter<HMBaseView> {

    public ArbitramentIndexPresenter(Context context, HMBaseView view) {
        super(context, view);
    }

    /**
     * The subscription is bound to the activity's DESTROY event, so a response that arrives after
     * the page is destroyed is not handled.
     */
    public void loadStatus(final String iouId, final String justiceId, final String arbApplyNo) {
        ArbitramentApi.getArbitramentStatus(iouId, justiceId, arbApplyNo)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<GetArbitramentStatusResBean>(mView) {
                    @Override
                    public void onHandleSuccess(GetArbitramentStatusResBean data) {
                        // 返回里没有的编号，沿用打开本页时传入的
                        GetArbitramentStatusResBean res = data == null ? new GetArbitramentStatusResBean() : data;
                        // Example: opened with arb_no "A1" and answered with status 2 and no
                        // number, the audit-fail page receives "A1".
                        String arbNo = res.getArbApplyNo() == null ? arbApplyNo : res.getArbApplyNo();
                        Intent intent;
                        if (res.getStatus() == 1) {
                            intent = new Intent(mContext, ArbitramentSubmitActivity.class).putExtra(ArbitramentSubmitActivity.EXTRA_KEY_ARB_NO, arbNo);
                        } else if (res.getStatus() == 2) {
                            intent = new Intent(mContext, AuditFailActivity.class).putExtra(AuditFailActivity.EXTRA_KEY_ARB_NO, arbNo);
                        } else if (res.getStatus() == 3 || res.getStatus() == 4) {
                            intent = new Intent(mContext, ArbProgressActivity.class).putExtra(ArbProgressActivity.EXTRA_KEY_ARB_NO, arbNo);
                        } else {
                            // Any status other than 1 to 4 starts a new application. The IOU and
                            // justice ids are passed with the same fallback rule as the number.
                            intent = new Intent(mContext, InputApplyInfoActivity.class)
                                    .putExtra(InputApplyInfoActivity.EXTRA_KEY_IOU_ID, res.getIouId() == null ? iouId : res.getIouId())
                                    .putExtra(InputApplyInfoActivity.EXTRA_KEY_JUSTICE_ID, res.getJusticeId() == null ? justiceId : res.getJusticeId());
                        }
                        mContext.startActivity(intent);
                        // closeCurrPage is called on both success and error, so this page never
                        // remains after the request ends.
                        mView.closeCurrPage();
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        mView.closeCurrPage();
                    }
                });
    }
}
