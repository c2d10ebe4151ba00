/*
 * Runs the face-check step. startFaceCheck first stops users whose type is CSub or CPlus, then
 * reports a pass at once if the draft cache already records a face video. Otherwise it asks the
 * server for an auth token and maps the reply to a view outcome. The presenter listens on EventBus
 * from construction until onDestroy, so other pages can close this one or restart the check.
 */
package com.hm.iou.create.elecreceive2;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.elecreceive.FaceCheckPresenterContract;
import com.hm.iou.create.elecreceive.FaceCheckView;
import com.hm.iou.create.cache.DraftCache;
import com.hm.iou.user.UserManager;
import com.hm.iou.data.EventHolder;
import com.hm.iou.data.NameValuePair;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.sharedata.model.BaseResponse;
import com.hm.iou.sharedata.model.CustomerTypeEnum;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaceCheckPresenter extends BasePresenter<FaceCheckView> implements FaceCheckPresenterContract {


    /**
     * Registering in the constructor means onDestroy must run to unregister; until then EventBus
     * keeps a reference to this presenter.
     */
    public FaceCheckPresenter(Context context, FaceCheckView view) {
        super(context, view);
        //注册EventBus以监听关闭页面的消息
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消EventBus注册
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenBusClosePage(NameValuePair nameValuePair) {
        if ("CloseFaceCheckAllPage".equals(nameValuePair.key)) {
            mView.closeCurrPage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenBusFaceCheckAgain(EventHolder nameValuePair) {
        mView.restartFaceCheck();
    }

    private boolean isPlusOrSubCustomer(int type) {
        return type == CustomerTypeEnum.CSub.getValue() || type == CustomerTypeEnum.CPlus.getValue();
    }

    public void startFaceCheck() {
        if (isPlusOrSubCustomer(UserManager.getInstance(mContext).getUserInfo().getType())) {
            mView.showFaceCheckLimit();
            return;
        }
        // A cached face video skips the network call and counts as a pass.
        if (DraftCache.isHaveFaceVideo(mContext)) {
            mView.showFaceCheckPassed();
            mView.closeCurrPage();
            return;
        }
        mView.showLoadingView();
        CreateApi.fetchAuthToken()
                .compose(getProvider().<BaseResponse<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribeWith(new ProgressObserver<String>(mView) {

                    @Override
                    public void onSuccess(String token) {
                        mView.dismissLoadingView();
                        DraftCache.saveHaveFaceVideo(mContext, true);
                        //已通过人脸核身
                        mView.showFaceCheckPassed();
                        mView.closeCurrPage();
                    }

                    @Override
                    public void onError(Throwable e, String errCode, String errMsg) {
                        mView.dismissLoadingView();
                        // Maps error codes to outcomes. 203025 is handled like success and cached.
                        // 203020 shows the limit, and 203027 or 203021 offer a retry. 203005 opens
                        // the failure page with face_check_remainder_number set to "0". Any other
                        // non-empty code shows its message as a toast before the page closes.
                        if ("203025".equals(errCode)) {
                            DraftCache.saveHaveFaceVideo(mContext, true);
                            //已通过人脸核身
                            mView.showFaceCheckPassed();
                            mView.closeCurrPage();
                        } else if ("203020".equals(errCode)) {
                            mView.showFaceCheckLimit();
                        } else if ("203027".equals(errCode)) {
                            mView.showFaceCheckRetry();
                        } else if ("203021".equals(errCode)) {
                            mView.showFaceCheckRetry();
                        } else if ("203005".equals(errCode)) {
                            RouteRequest request = Router.getInstance().resolve("hmiou://m.app.example/facecheck/facecheckfailed");
                            request.putExtra("face_check_remainder_number", "0");
                            request.navigate(mContext);
                            mView.closeCurrPage();
                        } else {
                            if (!TextUtils.isEmpty(errCode)) {
                                mView.toastErrorMessage(errMsg);
                            }
                            mView.closeCurrPage();
                        }

                    }

                    @Override
                    public boolean isShowLoading() {
                        return false;
                    }
                });
    }


}
