/*
 * Drives the arbitration submit screen: it loads the application document, cancels an arbitration,
 * sends and checks an SMS code, and pays the arbitration fee through WeChat Pay. Every request
 * except the check in onResp shows the loading view, and hides it on success or error. Paying is a
 * chain: create an order, keep its id in mOrderId, fetch prepay data, then hand a PayReq to
 * WeChat. The presenter also acts as the WeChat event handler, and onResp uses the saved id to
 * confirm the order with the server.
 */
package com.hm.arbitrament.business.submit;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hm.arbitrament.ArbitramentRouter;
import com.hm.arbitrament.api.ArbitramentApi;
import com.hm.arbitrament.bean.CreateArbApplyOrderResBean;
import com.hm.arbitrament.bean.GetArbApplyDocResBean;
import com.hm.arbitrament.bean.PayArbApplyBookOrderResBean;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.user.UserManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class ArbitramentSubmitPresenterImpl extends BasePresenter<ArbitramentSubmitView> implements ArbitramentSubmitPresenter, IWXAPIEventHandler {

    //支付中的仲裁费订单
    private String mOrderId;

    public ArbitramentSubmitPresenterImpl(Context context, ArbitramentSubmitView view) {
        super(context, view);
    }

    /**
     *
     * @param reason 撤销理由
     * @param type 撤销类型
     * */
    public void submitApply(String arbitramentId, int type, String reason){
        mView.showLoadingView();
        // Binding each request to DESTROY disposes it when the activity is destroyed, so no
        // callback reaches a dead view. An error here only hides the loading view.
        ArbitramentApi.cancelArbitrament(arbitramentId, type, reason)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onHandleError(Throwable throwable, String s, String s1) {
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onHandleSuccess(Object o) {
                        mView.dismissLoadingView();
                        //退回到上个页面
                        mView.closeCurrPage();
                        // Then reopens the arbitration page for the same id, passing true.
                        ArbitramentRouter.openArbitramentPage(mContext, arbitramentId, true);
                    }
                });
    }


    /**
     * Fetches the URL of the application document and hands it to the view for preview. A null
     * response or an empty URL only hides the loading view and shows no preview.
     */
    public void loadDocUrl(String arbitramentId) {
        mView.showLoadingView();
        ArbitramentApi.getArbApplyDoc(arbitramentId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<GetArbApplyDocResBean>(mView) {
                    @Override
                    public void onHandleSuccess(GetArbApplyDocResBean resData) {
                        mView.dismissLoadingView();
                        if (resData != null) {
                            if (!TextUtils.isEmpty(resData.getDocUrl())) {
                                mView.showDocPreview(resData.getDocUrl());
                            }
                        }
                    }

                    @Override
                    public void onHandleError(Throwable throwable, String s, String s1) {
                        mView.dismissLoadingView();
                    }
                });
    }
    /**
     * Checks a code the user entered against the current user's mobile
     * number; 13 is the same type passed when requesting the code.
     */
    public void verifySmsCode(final String smsCode){
        mView.showLoadingView();
        ArbitramentApi.verifyMessage(13, UserManager.getInstance(mContext).getUserInfo().getMobile(), smsCode)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onHandleSuccess(Object o) {
                        mView.dismissLoadingView();
                        // The verified code goes back to the view; payArbFee needs a code again
                        // when it creates the order.
                        mView.onSmsCodeVerified(smsCode);
                    }

                    @Override
                    public void onHandleError(Throwable throwable, String code, String message) {
                        // Errors only hide the loading view here; onSmsCodeVerified is not called.
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * Asks for a new code to be sent to the current user's mobile, using the same type 13 that
     * verifySmsCode checks against.
     */
    public void requestVerifyCode(){
        mView.showLoadingView();
        // The success value is not used; the view is only told that the code was sent.
        ShareReporter.requestSmsCode(13, UserManager.getInstance(mContext).getUserInfo().getMobile(), null)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onHandleSuccess(String s) {
                        mView.dismissLoadingView();
                        mView.onVerifyCodeSent();
                    }

                    @Override
                    public void onHandleError(Throwable throwable, String code, String message) {
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * 验证码通过后创建仲裁申请订单，并用微信支付仲裁费
     */
    public void payArbFee(String arbApplyNo, String smsCode) {
        mView.showLoadingView();
        // The order request is scheduled first, then flatMap starts the prepay request with 1 and
        // the new order id and applies the schedulers to it as well.
        ArbitramentApi.createArbApplyOrder(arbApplyNo, smsCode)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .flatMap(order -> {
                    // The id is kept in the field rather than only passed on, because onResp runs
                    // later as a separate callback and needs it to query the order.
                    mOrderId = ((CreateArbApplyOrderResBean) order).getOrderId();
                    return ArbitramentApi.createPreparePay(1, mOrderId).compose(RxSchedulers.applySchedulers());
                })
                .subscribeWith(new ProgressObserver<PayArbApplyBookOrderResBean>(mView) {
                    @Override
                    public void onHandleSuccess(PayArbApplyBookOrderResBean resp) {
                        mView.dismissLoadingView();
                        // Copies each value of the prepay response into the WeChat request
                        // unchanged. The sign comes with the response, so these values are sent
                        // exactly as received.
                        PayReq req = new PayReq();
                        req.appId = resp.getAppid();
                        req.partnerId = resp.getPartnerid();
                        req.prepayId = resp.getPrepayid();
                        req.packageValue = resp.getPackageX();
                        req.nonceStr = resp.getNoncestr();
                        req.timeStamp = resp.getTimestamp();
                        req.sign = resp.getSign();
                        // The API object is created with the app id from the response.
                        // handleIntent casts mContext to Activity, so the presenter must be built
                        // with an Activity context.
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, resp.getAppid());
                        api.handleIntent(((Activity) mContext).getIntent(), ArbitramentSubmitPresenterImpl.this);
                        api.sendReq(req);
                    }

                    @Override
                    public void onHandleError(Throwable throwable, String code, String message) {
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * 微信支付结果：未支付成功不算缴费；成功后以服务端订单状态为准
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            mView.toastMessage("仲裁费未支付");
            return;
        }
        // Confirms the order with the server using the id saved in payArbFee. Only a successful
        // check shows the success toast and closes the page, and no loading view is shown here.
        ArbitramentApi.queryOrderWhilePaying(mOrderId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onHandleSuccess(String s) {
                        mView.toastMessage("支付成功");
                        mView.closeCurrPage();
                    }
                });
    }
}
