/*
 * Drives an ID card photo check: each side's photo is uploaded, read by server OCR, and the
 * returned fields fill this presenter's state, which decides whether the view's next button is
 * enabled. startCheck is the entry point and the loop: it checks the front first, then the back,
 * and each OCR success calls startCheck again until both sides are filled. It then confirms the
 * OCR result once with the server, unless the update-card mode skips that step. The card fields
 * are saved to and restored from a Bundle so the flow survives recreation, and submitFaceCheck or
 * openFacecheck hand the collected fields to the next screens.
 */
package com.hm.iou.facecheck.idcard.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hm.iou.base.file.FileBizType;
import com.hm.iou.base.file.FileUploadResult;
import com.hm.iou.base.file.FileUploader;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.bus.event.IdCardUpdateEvent;
import com.hm.iou.data.NameValuePair;
import com.hm.iou.facecheck.FaceCheckNavigator;
import com.hm.iou.facecheck.FacecheckCacheHelper;
import com.hm.iou.facecheck.authen.bean.OcrIDCardResultBean;
import com.hm.iou.facecheck.api.FaceCheckApi;
import com.hm.iou.facecheck.view.PhotoVerifyPresenter;
import com.hm.iou.facecheck.view.PhotoVerifyView;
import com.hm.iou.facecheck.util.FaceCheckPrefs;
import com.hm.iou.facecheck.util.IdNumberFormatter;
import com.hm.iou.sharedata.model.BaseResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;

import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Publisher;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IdCardCheckPresenter extends BaseFaceCheckPresenter<PhotoVerifyView> implements PhotoVerifyPresenter {

    private String frontUrl;
    private String backUrl;
    private String name;
    private String idNum;
    private String sex;
    private String frontSn;
    private String backSn;
    private String validity;
    /**
     * Mode flag read from the update_idcard extra, 0 by default; a value of 1 shows the OCR result
     * without the server confirmation step.
     */
    private int updateIdCard = 0;
    /**
     * Set once confirmOcrIDCardInfo succeeds so later startCheck calls reuse the outcome instead
     * of asking again; reset whenever either side is cleared.
     */
    private boolean faceChecked = false;
    /**
     * Outcome of the last confirmation; it starts true but is only read after faceChecked is true.
     */
    private boolean faceCheckPassed = true;

    public IdCardCheckPresenter(Context context, PhotoVerifyView mView) {
        super(context, mView);
    }

    /**
     * Runs on the main thread for each NameValuePair event; only the FacecheckRetry key is
     * handled, storing the event value through setName and starting a new face scan on the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventRetry(NameValuePair eventData) {
        if ("FacecheckRetry".equals(eventData.key)) {
            setName(eventData.value);
            mView.startFaceScan();
        }
    }

    /**
     * Drops every front-side field so isFrontFilled turns false, clears the front image and
     * disables next; resetting faceChecked makes the next complete card be confirmed with the
     * server again.
     */
    public void clearFrontCard() {
        frontUrl = null;
        frontSn = null;
        name = null;
        idNum = null;
        sex = null;
        mView.clearIdCardFront();
        faceChecked = false;
        mView.setNextButtonEnabled(false);
    }

    /**
     * 显示页面状态
     */
    public void refreshState() {
        // Counts the filled sides; next is enabled only when the count is 2. For example, a filled
        // front and an empty back give 1, and the button stays disabled.
        int updateIdCardCount = 0;
        if (isFrontFilled()) {
            mView.showIdCardFront(frontUrl);
            updateIdCardCount++;
        } else {
            clearFrontCard();
        }
        if (isBackFilled()) {
            mView.showIdCardBack(backUrl);
            updateIdCardCount++;
        } else {
            clearBackCard();
        }
        mView.setNextButtonEnabled(updateIdCardCount == 2);

        // Fetches the photo-taking method silently, with no loading view and no error toast, and
        // stores a non-null result in FaceCheckPrefs; errors are ignored and the subscription ends
        // when the activity is destroyed.
        FaceCheckApi.getTakePhotosWay()
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<Integer>(mView) {
                    @Override
                    public void onSuccess(Integer obj) {
                        if (obj != null) {
                            FaceCheckPrefs.setOcrMethod(mContext, obj);
                        }
                    }

                    @Override
                    public boolean isShowLoading() {
                        return false;
                    }

                    @Override
                    public void onError(Throwable t, String errCode, String errMsg) {

                    }

                    @Override
                    public boolean isShowErrorToast() {
                        return false;
                    }
                });

    }

    /**
     * The back counts as filled only when both the back serial and the validity are non-empty;
     * null and the empty string both count as missing.
     */
    public boolean isBackFilled() {
        return !TextUtils.isEmpty(backSn) && !TextUtils.isEmpty(validity);
    }

    /**
     * The front counts as filled only when the serial, name, id number and sex are all non-empty.
     */
    public boolean isFrontFilled() {
        return !TextUtils.isEmpty(frontSn) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(idNum) &&
                !TextUtils.isEmpty(sex);
    }

    /**
     * 提交更新身份证
     */
    public void submitIdCard() {
        // Sends both card serials to update the stored card deadline. On success it posts
        // IdCardUpdateEvent for other subscribers, opens the success page with name, id number and
        // validity, and closes this page.
        mView.showLoadingView();
        FaceCheckApi.updateIdcardDeadline(frontSn, backSn)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<Integer>(mView) {
                    @Override
                    public void onSuccess(Integer result) {
                        mView.dismissLoadingView();
                        //更新身份证成功
                        EventBus.getDefault().post(new IdCardUpdateEvent());
                        FaceCheckNavigator.startIdCardUpdateSuccess(mContext, name, idNum, validity);
                        mView.closeCurrPage();
                    }

                    @Override
                    public void onError(Throwable t, String errCode, String errMsg) {
                        mView.dismissLoadingView();
                        // Codes 203044 and 203043 open the failure page with type 0 and 1
                        // respectively and close this page; any other error only shows the server
                        // message and keeps the page open for another try.
                        if ("203044".equals(errCode)) {
                            FaceCheckNavigator.startIdCardUpdateFail(mContext, 0);
                            mView.closeCurrPage();
                        } else if ("203043".equals(errCode)) {
                            FaceCheckNavigator.startIdCardUpdateFail(mContext, 1);
                            mView.closeCurrPage();
                        } else {
                            mView.toastMessage(errMsg);
                        }
                    }
                });
    }

    /**
     * 上传身份证正面照片并进行OCR识别
     */
    private void checkFrontImage(String frontUrl, String backUrl) {
        // An empty path only clears the front image on the view; the stored front fields are left
        // as they are.
        if (TextUtils.isEmpty(frontUrl)) {
            mView.clearIdCardFront();
            return;
        }
        mView.showLoadingView("校验正面...");
        final File file = new File(frontUrl);
        this.frontUrl = "file://" + frontUrl;
        FileUploader.INSTANCE
                .uploadFile(file, FileBizType.IdCardFront)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .flatMap(new Function<FileUploadResult, Publisher<BaseResponse<OcrIDCardResultBean>>>() {
                    @Override
                    public Publisher<BaseResponse<OcrIDCardResultBean>> apply(FileUploadResult fileUploadResult) throws Exception {
                        return FaceCheckApi.ocrIDCardFront(fileUploadResult.getFileId());
                    }
                })
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<OcrIDCardResultBean>(mView) {
                    @Override
                    public void onSuccess(OcrIDCardResultBean result) {
                        mView.dismissLoadingView();
                        name = result.getName();
                        // Sex is turned into text by string concatenation before the filled check.
                        sex = result.getSex() + "";
                        idNum = result.getIdNum();
                        frontSn = result.getSn();
                        // If OCR left any front field empty, all front fields are wiped and the
                        // user is asked to upload the front again; otherwise startCheck runs again
                        // and now moves on to the back side.
                        if (!isFrontFilled()) {
                            clearFrontCard();
                            mView.toastMessage("身份证正面校验失败，请重新上传身份证正面");
                            return;
                        }
                        startCheck(frontUrl, backUrl);
                    }

                    @Override
                    public void onError(Throwable t, String errCode, String errMsg) {
                        mView.dismissLoadingView();
                        // An empty error code only shows the raw message and keeps the front
                        // image. A server code clears the front image, and 203005 also clears the
                        // FacecheckCacheHelper cache and shows a daily-limit message.
                        if (TextUtils.isEmpty(errCode)) {
                            mView.toastMessage(errMsg);
                        } else {
                            mView.clearIdCardFront();
                            if ("203005".equals(errCode)) {
                                mView.toastMessage("身份证校验失败次数已达今日上限，请明天再试");
                                FacecheckCacheHelper.clearCache();
                            } else {
                                mView.toastMessage("身份证正面校验失败，请重新上传身份证正面");
                            }
                        }
                    }

                    // Loading and error toasts are handled by hand in this observer, so the base
                    // observer's own are turned off.
                    @Override
                    public boolean isShowLoading() {
                        return false;
                    }

                    @Override
                    public boolean isShowErrorToast() {
                        return false;
                    }
                });

    }

    /**
     * Back-side counterpart of clearFrontCard: wipes the serial and validity, clears the back
     * image, resets faceChecked and disables next.
     */
    public void clearBackCard() {
        backUrl = null;
        backSn = null;
        validity = null;
        mView.clearIdCardBack();
        faceChecked = false;
        mView.setNextButtonEnabled(false);
    }

    /**
     * 上传身份证背面照片并进行OCR识别
     */
    private void checkBackImage(String frontUrl, String backUrl) {
        // Mirrors checkFrontImage for the back side, but takes only the serial and the time limit
        // from the OCR result.
        if (TextUtils.isEmpty(backUrl)) {
            mView.clearIdCardBack();
            return;
        } else {
            mView.showLoadingView("校验背面...");
            final File file = new File(backUrl);
            this.backUrl = "file://" + backUrl;
            FileUploader.INSTANCE
                    .uploadFile(file, FileBizType.IdCardBack)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.applySchedulers())
                    .flatMap(new Function<FileUploadResult, Publisher<BaseResponse<OcrIDCardResultBean>>>() {
                        @Override
                        public Publisher<BaseResponse<OcrIDCardResultBean>> apply(FileUploadResult fileUploadResult) throws Exception {
                            return FaceCheckApi.ocrIDCardBack(fileUploadResult.getFileId());
                        }
                    })
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(new ProgressObserver<OcrIDCardResultBean>(mView) {
                        @Override
                        public void onSuccess(OcrIDCardResultBean result) {
                            mView.dismissLoadingView();
                            backSn = result.getSn();
                            validity = result.getTimelimit();
                            // A missing serial or validity wipes the back side; otherwise
                            // startCheck runs again and, with both sides filled, reaches the
                            // confirmation step.
                            if (!isBackFilled()) {
                                clearBackCard();
                                mView.toastMessage("身份证背面校验失败，请重新上传身份证背面");
                                return;
                            }
                            startCheck(frontUrl, backUrl);
                        }

                        @Override
                        public void onError(Throwable t, String errCode, String errMsg) {
                            mView.dismissLoadingView();
                            if (TextUtils.isEmpty(errCode)) {
                                mView.toastMessage(errMsg);
                            } else {
                                mView.clearIdCardBack();
                                if ("203005".equals(errCode)) {
                                    mView.toastMessage("身份证校验失败次数已达今日上限，请明天再试");
                                    FacecheckCacheHelper.clearCache();
                                } else {
                                    mView.toastMessage("身份证背面校验失败，请重新上传身份证背面");
                                }
                            }
                        }

                        @Override
                        public boolean isShowLoading() {
                            return false;
                        }

                        @Override
                        public boolean isShowErrorToast() {
                            return false;
                        }
                    });
        }
    }

    /**
     * Fills every field from the launching intent first. A non-null saved Bundle then overwrites
     * all of them, with null or 0 for keys it lacks, so the saved state always wins over the
     * intent.
     */
    public void restoreState(Intent intent, Bundle savedInstanceState) {
        frontUrl = intent.getStringExtra("front_url");
        backUrl = intent.getStringExtra("back_url");
        name = intent.getStringExtra("name");
        idNum = intent.getStringExtra("id_num");
        sex = intent.getStringExtra("sex");
        frontSn = intent.getStringExtra("sn_front");
        backSn = intent.getStringExtra("sn_back");
        validity = intent.getStringExtra("validity");
        updateIdCard = intent.getIntExtra("update_idcard", 0);
        if (savedInstanceState != null) {
            frontUrl = savedInstanceState.getString("front_url");
            backUrl = savedInstanceState.getString("back_url");
            name = savedInstanceState.getString("name");
            idNum = savedInstanceState.getString("id_num");
            sex = savedInstanceState.getString("sex");
            frontSn = savedInstanceState.getString("sn_front");
            backSn = savedInstanceState.getString("sn_back");
            validity = savedInstanceState.getString("validity");
            updateIdCard = savedInstanceState.getInt("update_idcard");
        }
    }

    /**
     * Passes name, sex, id number and both serials, together with the given flow id, to the sign
     * password screen, then closes this page.
     */
    public void submitFaceCheck(String flowId) {
        FaceCheckNavigator.openSetSignPassword(mContext, name,
                sex, idNum, frontSn, backSn, flowId);
        mView.closeCurrPage();
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Writes the same keys that restoreState reads, so the two must stay in step; faceChecked and
     * faceCheckPassed are not saved and start over after recreation.
     */
    public void saveState(Bundle outState) {
        outState.putString("front_url", frontUrl);
        outState.putString("back_url", backUrl);
        outState.putString("name", name);
        outState.putString("id_num", idNum);
        outState.putString("sex", sex);
        outState.putString("sn_front", frontSn);
        outState.putString("sn_back", backSn);
        outState.putString("validity", validity);
        outState.putInt("update_idcard", updateIdCard);
    }

    /**
     * Each OCR success calls back into this method, so one call from the view walks through the
     * front, then the back, then the result. For example, with only the front filled, the first
     * branch is skipped and checkBackImage runs.
     */
    public void startCheck(String frontUrl, String backUrl) {
        if (!isFrontFilled()) {
            checkFrontImage(frontUrl, backUrl);
        } else if (!isBackFilled()) {
            checkBackImage(frontUrl, backUrl);
        } else {
            // Only the displayed id number is formatted; the idNum field stays raw for the submit
            // and navigation calls.
            final String formattedIdNum = IdNumberFormatter.formatIdNumber(this.idNum);
            if (updateIdCard == 1) {
                mView.showOcrResult(name, formattedIdNum);
            } else {
                if (faceChecked) {
                    if (faceCheckPassed) {
                        mView.showOcrResult(name, formattedIdNum);
                    } else {
                        mView.showIdCardInfo(name, formattedIdNum);
                    }
                } else {
                    // The first time both sides are filled, the server confirms the two serials. A
                    // result above 0 marks the check as passed and shows the OCR result, while
                    // null or 0 marks it as failed and shows the plain card info. An error only
                    // dismisses loading and leaves faceChecked false, so the next call asks again.
                    FaceCheckApi.confirmOcrIDCardInfo(frontSn, backSn)
                            .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                            .compose(RxSchedulers.applySchedulers())
                            .subscribeWith(new ProgressObserver<Integer>(mView) {
                                @Override
                                public void onSuccess(Integer result) {
                                    mView.dismissLoadingView();
                                    faceChecked = true;
                                    if (result != null && result > 0) {
                                        faceCheckPassed = true;
                                        //显示OCR结果
                                        mView.showOcrResult(name, formattedIdNum);
                                    } else {
                                        faceCheckPassed = false;
                                        mView.showIdCardInfo(name, formattedIdNum);
                                    }
                                }

                                @Override
                                public void onError(Throwable t, String errCode, String errMsg) {
                                    mView.dismissLoadingView();
                                }
                            });
                }
            }
        }
    }

    /**
     * Forwards the capture mode, business type, photos and video, along with the card name, id
     * number and front serial, to the upload screen.
     */
    public void openFacecheck(int mode, String bizType, String video, ArrayList<String> photos) {
        FaceCheckNavigator.openUploadFaceCheckData(mContext, mode, bizType, photos, video, name, idNum, frontSn);
    }
}
