/*
 * Presenter for the start of face check. startFaceCheck turns away restricted customer types
 * first. If two cached FaceCheckPrefs flags are both set, it skips the server. Otherwise it asks
 * the server and maps the error codes to view calls or routed pages. Success sets both flags, so
 * later calls skip the request. Through the base class it listens on the EventBus, and an
 * EventHolder, such as the one FaceCheckResultPresenterImpl posts, makes the view restart face
 * check.
 */
package com.hm.iou.facecheck.idcard.presenter;

import android.content.Context;

import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.facecheck.api.FaceCheckApi;
import com.hm.iou.facecheck.util.FaceCheckPrefs;
import com.hm.iou.facecheck.view.FaceCheckPresenter;
import com.hm.iou.facecheck.view.FaceCheckView;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.sharedata.model.CustomerTypeEnum;
import com.hm.iou.user.UserManager;
import com.hm.iou.data.EventHolder;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class FaceCheckPresenterImpl extends BaseFaceCheckPresenter<FaceCheckView> implements FaceCheckPresenter {

    public FaceCheckPresenterImpl(Context context, FaceCheckView view) {
        super(context, view);
    }

    /**
     * Fires for every EventHolder, whatever it contains, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenBusFaceCheckAgain(EventHolder eventHolder) {
        mView.restartFaceCheck();
    }


    /**
     * Returns true only for CSub and CPlus; every other value passes.
     */
    private boolean isCustomerTypeRestricted(int customerType) {
        return CustomerTypeEnum.CSub.getValue() == customerType || CustomerTypeEnum.CPlus.getValue() == customerType;
    }

    /**
     * @param mode 为1时，非成年人校验失败也继续实名认证流程
     */
    public void startFaceCheck(int mode) {
        // getUserInfo() must be non-null here, or this line throws.
        int customerType = UserManager.getInstance(mContext).getUserInfo().getType();
        if (isCustomerTypeRestricted(customerType)) {
            mView.showCustomerTypeNotSupported();
            return;
        }

        //先判断，是否可以进行实名认证流程
        if (FaceCheckPrefs.isRealNameAuthChecked(mContext) && FaceCheckPrefs.isFaceCheckOpened(mContext)) {
            // Both flags must be true; if either is false, the server is asked again.
            mView.enableFaceCheck();
            return;
        }

        mView.showLoadingView();
        FaceCheckApi.checkRealNameAuth().compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<String>(mView) {

                    @Override
                    public void onHandleSuccess(String s) {
                        mView.dismissLoadingView();

                        //可以进行人脸识别
                        FaceCheckPrefs.setRealNameAuthChecked(mContext, true);
                        // With both flags set, the next startFaceCheck takes the cached path above
                        // and sends no request.
                        FaceCheckPrefs.setFaceCheckOpened(mContext, true);
                        mView.enableFaceCheck();
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                        // Each code selects one outcome. For example, code 203025 with mode 1
                        // enables face check anyway. With mode 0 it opens the not-adult page
                        // carrying the server's msg and moves the view to its failed page.
                        if ("203025".equals(code)) {
                            //判断自己的非成年人情况
                            if (mode == 1) {
                                mView.enableFaceCheck();
                            } else {
                                RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/notadult");
                                request.putExtra("no_adult_desc", msg);
                                request.navigate(mContext);

                                mView.navigateToFailedPage();
                            }
                        } else if ("203027".equals(code)) {
                            mView.showFaceCheckLimit();
                        } else if ("203020".equals(code)) {
                            mView.showCustomerTypeNotSupported();
                        } else if ("203021".equals(code)) {
                            // Codes 203027 and 203021 lead to the same limit notice.
                            mView.showFaceCheckLimit();
                        } else if ("203005".equals(code)) {

                            //走失败流程
                            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/facecheckfailed");
                            // The remaining count is passed as the string "0", not as an int.
                            request.putExtra("face_check_remainder_number", "0");
                            request.navigate(mContext);

                            mView.navigateToFailedPage();
                        } else {
                            // Any other code, null included, toasts msg and goes to the failed
                            // page. Because equals is called on the literals, a null code does not
                            // throw.
                            mView.toastErrorMessage(msg);
                            mView.navigateToFailedPage();
                        }
                    }

                    // Both ProgressObserver flags are off for this request, so the branches above
                    // choose the error UI.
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
