/*
 * Routes the real-name flow after OCR. loadOcrConfirmResult calls canRealNameAuth and branches on
 * the remaining confirm count and on which ID card fields came back. Server error codes lead to
 * the failed page, the auth-info page or a toast. Every outcome, success or error, ends by closing
 * this page, so the page only forwards the user elsewhere.
 */
package com.hm.iou.facecheck.idcard.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.facecheck.FaceCheckNavigator;
import com.hm.iou.facecheck.authen.bean.OcrConfirmResultBean;
import com.hm.iou.facecheck.api.FaceCheckApi;
import com.hm.iou.facecheck.view.OcrConfirmPresenter;
import com.hm.iou.facecheck.view.OcrConfirmView;
import com.hm.iou.log.LogHelper;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class OcrConfirmPresenterImpl extends BaseFaceCheckPresenter<OcrConfirmView> implements OcrConfirmPresenter {

    public OcrConfirmPresenterImpl(Context context, OcrConfirmView view) {
        super(context, view);
    }

    /**
     * actionName is used only to prefix the analytics event on the over-limit path; if it is null
     * or empty, no event is sent.
     */
    public void loadOcrConfirmResult(final String actionName) {
        mView.showLoadingView();
        FaceCheckApi.canRealNameAuth().compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<OcrConfirmResultBean>(mView) {
                    @Override
                    public void onHandleSuccess(OcrConfirmResultBean resultBean) {
                        mView.dismissLoadingView();
                        // A null bean goes to the failed page. With residue 2 and both file IDs
                        // empty, ID-card OCR starts; with residue 2 and either ID set, the
                        // uploaded card is shown. With residue 0, manual confirmation opens only
                        // if both IDs, name, ID number and sex are all non-empty; if any one is
                        // empty, the failed page opens with "0".
                        if(resultBean == null) {
                            FaceCheckNavigator.openFaceCheckFailed(mContext, "0");
                        } else {
                            //转跳流程
                            if(resultBean.getConfirmIdCardResidue() > 0) {
                                //还有录入机会
                                if(TextUtils.isEmpty(resultBean.getIdCardFrontSn()) && TextUtils.isEmpty(resultBean.getIdCardBackSn())) {
                                    //还没有上传身份证，进入上传身份证流程
                                    FaceCheckNavigator.startIdCardOcr(mContext);
                                } else {
                                    //已经上传了身份图，则展示上传的身份证图
                                    FaceCheckNavigator.openIdCardOcrRoute(mContext, resultBean);
                                }
                            } else {
                                //查看是否有身份证信息
                                if(!TextUtils.isEmpty(resultBean.getIdCardFrontSn())
                                        && !TextUtils.isEmpty(resultBean.getIdCardBackSn())
                                        && !TextUtils.isEmpty(resultBean.getName())
                                        && !TextUtils.isEmpty(resultBean.getIdNum())
                                        && !TextUtils.isEmpty(resultBean.getSex())) {
                                    //有身份证且已经找到个人信息
                                    FaceCheckNavigator.startManualConfirmOcr(mContext, resultBean);
                                } else {
                                    //没有身份证或者没有找到个人信息
                                    FaceCheckNavigator.openFaceCheckFailed(mContext, "0");
                                }
                            }

                        }
                        // Runs after whichever branch above was taken.
                        mView.closeCurrPage();
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                        // Both codes are handled the same way. For example, actionName "x" sends
                        // the event "x_auth_fail_over3".
                        if("203005".equals(code)
                                || "203034".equals(code)) {
                            //认证失败次数超出
                            //埋点
                            if(!TextUtils.isEmpty(actionName)) {
                                AnalyticsUtils.onEvent(mContext, actionName + "_auth_fail_over3");
                            }
                            FaceCheckNavigator.openFaceCheckFailed(mContext, "0");
                            mView.closeCurrPage();
                        } else if("203006".equals(code)) {
                            LogHelper.logInfo( "该用户已经实名-----");
                            // Code 203006 goes to the auth-info page instead of the failed page.
                            FaceCheckNavigator.navigateToAuthInfo(mContext);
                            mView.closeCurrPage();
                        } else {
                            // Any other code, null included, toasts msg before closing.
                            mView.toastErrorMessage(msg);
                            mView.closeCurrPage();
                        }
                    }

                    @Override
                    public boolean isShowCommError() {
                        return false;
                    }

                    @Override
                    public boolean isShowBusinessError() {
                        return false;
                    }
                });
    }

}
