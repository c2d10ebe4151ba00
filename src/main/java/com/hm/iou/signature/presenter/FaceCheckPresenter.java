/*
 * Runs the face-verification step of real-name signing. loadUserInfo reads the cached user, masks
 * the name for display and calls RealnameChannelUtils.cacheAuthWay. verifyFaceCheck then asks the
 * server whether the token may proceed and, if so, opens one of the view's two face scans, chosen
 * by RealnameChannelUtils. After the scan, one of the two upload methods sends the liveness
 * picture through FileUploader and chains a server check on the returned file id. On success it
 * hands the stored name, ID number and server result to the real-name signing page. The presenter
 * is registered on EventBus from construction until onDestroy, and meanwhile listens for
 * page-close and scan-again events.
 */
package com.hm.iou.signature.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.file.FileBizType;
import com.hm.iou.base.file.FileUploadResult;
import com.hm.iou.base.file.FileUploader;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RealnameChannelUtils;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.user.UserManager;
import com.hm.iou.data.EventHolder;
import com.hm.iou.data.NameValuePair;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.sharedata.model.BaseResponse;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.signature.R;
import com.hm.iou.signature.SignatureRouter;
import com.hm.iou.signature.api.SignatureApi;
import com.hm.iou.signature.mvp.IFaceCheckPresenter;
import com.hm.iou.signature.contract.SignatureSelectView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Publisher;

import io.reactivex.functions.Function;

public class FaceCheckPresenter extends BasePresenter<SignatureSelectView> implements IFaceCheckPresenter {

    /**
     * Set by loadUserInfo with its first character replaced by '*' when non-empty, so the masked
     * form, not the stored name, is what both upload methods pass to the signing page; null until
     * loadUserInfo runs.
     */
    private String realName;
    /**
     * Copied unchanged from the cached user by loadUserInfo and forwarded as is to the signing
     * page after a successful check; null until loadUserInfo runs.
     */
    private String idCardNum;

    public FaceCheckPresenter(Context context, SignatureSelectView mView) {
        super(context, mView);
        // Pairs with the unregister in onDestroy; the two @Subscribe methods below receive events
        // only between these two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenBusClosePage(NameValuePair nameValuePair) {
        // Every NameValuePair posted on the bus reaches this method on the main thread; only the
        // key "CloseFaceCheckAllPage" closes the page and other keys are ignored.
        if ("CloseFaceCheckAllPage".equals(nameValuePair.key)) {
            mView.closeCurrPage();
        }
    }

    /**
     * 重新发起刷脸认证
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenBusFaceCheckAgain(EventHolder eventHolder) {
        // The scan opened depends on the cached real-name channel, so loadUserInfo
        // should have cached it before this event arrives.
        if (RealnameChannelUtils.isNotLinkFaceChannel(mContext)) {
            // Reached for every EventHolder posted on the bus, whatever it carries; when
            // isNotLinkFaceChannel reports true this scan starts, otherwise the other one below.
            mView.startSenseTimeFaceScan();
        } else {
            mView.startLinkFaceScan();
        }
    }

    /**
     * 上传刷脸图片
     *
     * @param fileLocalPath 刷脸图片本地路径
     */
    public void uploadFaceCheckPic(String fileLocalPath, final String token) {
        // The loading view shown here is hidden in both onHandleSuccess and onHandleError, so
        // every path through the chain clears it.
        mView.showLoadingView();
        File file = new File(fileLocalPath);
        // Two stages: the picture is uploaded, handleResponse turns the reply into a
        // FileUploadResult, its file id and the token go to verifyLiveness, and the second
        // handleResponse yields the String given to onHandleSuccess. Each stage is bound to
        // DESTROY, so leaving the page stops the upload or the check.
        FileUploader.INSTANCE.uploadFile(file, FileBizType.LivenessPic).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse()).flatMap(new Function<FileUploadResult, Publisher<BaseResponse<String>>>() {
            @Override
            public Publisher<BaseResponse<String>> apply(FileUploadResult fileUploadResult) throws Exception {
                return SignatureApi.verifyLiveness(fileUploadResult.getFileId(), token);
            }
        }).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.handleResponse()).subscribeWith(new ProgressObserver<String>(mView) {
            @Override
            public void onHandleSuccess(String result) {
                mView.dismissLoadingView();
                // The server result is passed on with realName and idCardNum from loadUserInfo; if
                // that method has not run, both arrive as null.
                SignatureRouter.toRealNameSign(mContext, realName, idCardNum, result);
                mView.closeCurrPage();
            }

            @Override
            public void onHandleError(Throwable e1, String code, String msg) {
                mView.dismissLoadingView();
                // Both listed codes open the same failure page and differ only in the count extra:
                // 203033 passes the server message, 203032 fixes it at "0". Any other code toasts
                // the message and clears the entered code, leaving this page open.
                if ("203033".equals(code)) {
                    //刷脸失败，带上剩余次数
                    RouteRequest routerRequest = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/facecheckfailed");
                    routerRequest.putExtra("face_check_remainder_number", msg);
                    routerRequest.navigate(mContext);
                } else if ("203032".equals(code)) {
                    //刷脸失败，没有剩余次数
                    RouteRequest routerRequest = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/facecheckfailed");
                    routerRequest.putExtra("face_check_remainder_number", "0");
                    routerRequest.navigate(mContext);
                } else {
                    mView.toastMessage(msg);
                    mView.clearInputCode();
                }

            }

            // Both flags return false here, while verifyFaceCheck keeps ProgressObserver's
            // defaults, so in the upload flows onHandleError is what reports errors.
            @Override
            public boolean isShowBusinessError() {
                return false;
            }

            @Override
            public boolean isShowCommError() {
                return false;
            }
        });
    }

    /**
     * 验证刷脸是否成功
     */
    public void verifyFaceCheck(String token) {
        mView.showLoadingView();
        // A true result opens the scan chosen by the cached channel; false toasts
        // sign_not_finish_face_check and clears the code, and an error only clears the code.
        SignatureApi.checkIdCardNum(token).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse()).subscribeWith(new ProgressObserver<Boolean>(mView) {
            @Override
            public void onHandleSuccess(Boolean result) {
                mView.dismissLoadingView();
                if (result) {
                    if (RealnameChannelUtils.isNotLinkFaceChannel(mContext)) {
                        mView.startSenseTimeFaceScan();
                    } else {
                        mView.startLinkFaceScan();
                    }
                } else {
                    mView.toastMessage(R.string.sign_not_finish_face_check);
                    mView.clearInputCode();
                }
            }

            @Override
            public void onHandleError(Throwable e, String code, String msg) {
                mView.dismissLoadingView();
                mView.clearInputCode();
            }
        });
    }

    /**
     * 上传刷脸图片
     *
     * @param fileLocalPath 刷脸图片本地路径
     */
    public void uploadFaceCheckRetry(String fileLocalPath) {
        mView.showLoadingView();
        File file = new File(fileLocalPath);
        // Same chain and handlers as uploadFaceCheckPic, except no token is sent: the uploaded
        // file id alone goes to getVerificationResult.
        FileUploader.INSTANCE.uploadFile(file, FileBizType.LivenessPic).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse()).flatMap(new Function<FileUploadResult, Publisher<BaseResponse<String>>>() {
            @Override
            public Publisher<BaseResponse<String>> apply(FileUploadResult fileUploadResult) throws Exception {
                return SignatureApi.getVerificationResult(fileUploadResult.getFileId());
            }
        }).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.handleResponse()).subscribeWith(new ProgressObserver<String>(mView) {
            @Override
            public void onHandleSuccess(String result) {
                mView.dismissLoadingView();
                SignatureRouter.toRealNameSign(mContext, realName, idCardNum, result);
                mView.closeCurrPage();
            }

            @Override
            public void onHandleError(Throwable e1, String code, String msg) {
                mView.dismissLoadingView();
                if ("203033".equals(code)) {
                    //刷脸失败，带上剩余次数
                    RouteRequest routerRequest = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/facecheckfailed");
                    routerRequest.putExtra("face_check_remainder_number", msg);
                    routerRequest.navigate(mContext);
                } else if ("203032".equals(code)) {
                    //刷脸失败，没有剩余次数
                    RouteRequest routerRequest = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/facecheckfailed");
                    routerRequest.putExtra("face_check_remainder_number", "0");
                    routerRequest.navigate(mContext);
                } else {
                    mView.toastMessage(msg);
                    mView.clearInputCode();
                }

            }

            @Override
            public boolean isShowBusinessError() {
                return false;
            }

            @Override
            public boolean isShowCommError() {
                return false;
            }
        });
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        UserInfo user = UserManager.getInstance(mContext).getUserInfo();
        realName = user.getName();
        idCardNum = user.getIdCardNum();
        // Masking keeps everything after the first character, so "ABC" becomes "*BC"; a null or
        // empty name is shown without masking.
        if (!TextUtils.isEmpty(realName)) {
            //姓名首字用*遮挡
            realName = "*" + realName.substring(1);
        }
        mView.showRealName(realName);
        // Runs after the name is handed to the view; the scan choice in verifyFaceCheck and
        // onEvenBusFaceCheckAgain reads the real-name channel through RealnameChannelUtils.
        RealnameChannelUtils.cacheAuthWay(mContext);
    }

}
