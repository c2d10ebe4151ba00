/*
 * Runs the upload-and-verify step of a face check as an MVP presenter. init checks its inputs and
 * picks one of two verification flows. Each flow uploads the first image, or reuses its cached
 * file ID, and gets a serial number from the server. With that serial number the captured video is
 * uploaded and registered, then every listed image is registered as one batch, and the progress
 * bar runs to 100 before the view receives the serial number. serialNo, videoUploaded and
 * fileIdCache persist across attempts, so a retry through startFaceCheck resumes after the last
 * step that succeeded.
 */
package com.hm.iou.facecheck.idcard.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.hm.iou.base.file.FileBizType;
import com.hm.iou.base.file.FileUploadResult;
import com.hm.iou.base.file.FileUploader;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.facecheck.FaceCheckNavigator;
import com.hm.iou.facecheck.R;
import com.hm.iou.facecheck.authen.bean.req.SaveFaceCheckDataReqBean;
import com.hm.iou.facecheck.dict.FileType;
import com.hm.iou.facecheck.api.FaceCheckApi;
import com.hm.iou.facecheck.sensetime.session.ProgressTimer;
import com.hm.iou.facecheck.view.AdultNoticePresenter;
import com.hm.iou.facecheck.view.AdultNoticeView;
import com.hm.iou.log.LogHelper;
import com.hm.iou.sharedata.model.BaseResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.reactivestreams.Publisher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * Every RxJava chain here is bound to the activity's DESTROY event, so a pending upload or request
 * stops emitting once the page is destroyed. Failures end in resetProgress or in navigation away
 * from the page.
 */
public class FaceCheckUploadPresenter extends BasePresenter<AdultNoticeView> implements AdultNoticePresenter {

    // 视频路径
    private String videoPath;
    // 人脸对照文件路径
    private String encryptedVideoPath;
    /**
     * Created lazily by startProgress or finishProgress and shared by both. A single timer means a
     * new start replaces whatever animation was running.
     */
    private ProgressTimer progressAnimator;
    private ArrayList<String> imagePaths;//实名认证图片列表
    private int uploadMode;// 0：走图片对照和人像对比流程，1：走人脸对照流程

    /**
     * Returned by either verification call and stays set after that. It is the key for both save
     * requests, and startFaceCheck checks it to decide whether verification must be redone.
     */
    private String serialNo;

    /**
     * realName, idNumber and bizCode are only sent by the encrypted-file flow (uploadMode 1). The
     * failure navigation there also receives realName and idNumber.
     */
    private String realName;
    private String idNumber;
    private String bizCode;

    /**
     * Set only after the video is both uploaded and registered. A retry then skips straight to the
     * images.
     */
    private boolean videoUploaded;
    /**
     * Maps a local file path to its server file ID. Because the first image is cached under its
     * path by the verification flows, uploadImages finds it there and does not upload that file a
     * second time.
     */
    private final Map<String, String> fileIdCache = new HashMap<>();

    public FaceCheckUploadPresenter(Context context, AdultNoticeView view) {
        super(context, view);
    }

    @Override
    public void onDestroy() {
        // Stops the animation and removes every local capture file this presenter was given,
        // whether or not the uploads finished.
        super.onDestroy();

        if (progressAnimator != null) {
            progressAnimator.reset();
        }
        deleteFile(videoPath);
        deleteFile(encryptedVideoPath);
        if (imagePaths != null) {
            for (String imagePath : imagePaths) {
                deleteFile(imagePath);
            }
        }
    }

    /**
     * Empty or null paths are ignored. The boolean result of File.delete is not checked, so a file
     * that cannot be removed is left silently, and any exception is only printed.
     */
    private void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 人脸对比 上传图片
    private void uploadLivenessPic() {
        // Starts the progress animation before any network work, so the bar moves even when the
        // image ID comes from the cache.
        startProgress();
        File faceImgFile = new File(imagePaths.get(0));
        String imgFileId = fileIdCache.get(imagePaths.get(0));
        Flowable<FileUploadResult> upLoadOb;
        // With no cached ID, the first image is uploaded as a liveness picture. Otherwise a result
        // carrying only the cached ID is emitted at once, so a retry skips the upload.
        if (TextUtils.isEmpty(imgFileId)) {
            upLoadOb = FileUploader.INSTANCE.uploadFile(faceImgFile, FileBizType.LivenessPic).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.handleResponse());
        } else {
            FileUploadResult cachedResult = new FileUploadResult();
            cachedResult.setFileId(imgFileId);
            upLoadOb = Flowable.just(cachedResult);
        }

        // The ID is cached before photoVerification is called. If verification fails, a retry
        // reuses the uploaded image instead of sending it again.
        upLoadOb.flatMap(new Function<FileUploadResult, Publisher<BaseResponse<String>>>() {
                    @Override
                    public Publisher<BaseResponse<String>> apply(FileUploadResult fileUploadResult) throws Exception {
                        // 记录文件ID
                        fileIdCache.put(imagePaths.get(0), fileUploadResult.getFileId());

                        return FaceCheckApi.photoVerification(fileUploadResult.getFileId());
                    }
                }).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onHandleSuccess(String serialNo) {
                        // Stores the serial number before uploadVideo, because the video
                        // registration request reads this field. The progress animation keeps
                        // running from startProgress.
                        FaceCheckUploadPresenter.this.serialNo = serialNo;
                        uploadVideo();
                    }

                    @Override
                    public void onHandleError(Throwable throwable, String code, String msg) {
                        // Three codes close the page: "203033" forwards the server message to the
                        // failure page, "203032" passes "0" instead, and "203011" only shows a
                        // toast. Any other failure, including network errors, keeps the page open
                        // and offers a retry.
                        mView.dismissLoadingView();
                        if ("203033".equals(code)) {
                            FaceCheckNavigator.openFaceCheckFailed(mContext, msg);
                            mView.closeCurrPage();
                        } else if ("203032".equals(code)) {
                            FaceCheckNavigator.openFaceCheckFailed(mContext, "0");
                            mView.closeCurrPage();
                        } else if ("203011".equals(code)) {
                            mView.toastMessage(msg);
                            mView.closeCurrPage();
                        } else {
                            resetProgress();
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

    // 人脸对照 上传图片和人脸识别文件
    private void uploadEncryptedVideo() {
        // Same image step as uploadLivenessPic, then the encrypted liveness file is uploaded and
        // both IDs go to livingCheckReq.
        startProgress();
        File faceImgFile = new File(imagePaths.get(0));
        String imgFileId = fileIdCache.get(imagePaths.get(0));
        Flowable<FileUploadResult> upLoadOb;
        if (TextUtils.isEmpty(imgFileId)) {
            upLoadOb = FileUploader.INSTANCE.uploadFile(faceImgFile, FileBizType.LivenessPic).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.handleResponse());
        } else {
            FileUploadResult cachedResult = new FileUploadResult();
            cachedResult.setFileId(imgFileId);
            upLoadOb = Flowable.just(cachedResult);
        }

        upLoadOb.flatMap(new Function<FileUploadResult, Publisher<BaseResponse<FileUploadResult>>>() {
            @Override
            public Publisher<BaseResponse<FileUploadResult>> apply(FileUploadResult fileUploadResult) throws Exception {
                // 记录文件ID
                fileIdCache.put(imagePaths.get(0), fileUploadResult.getFileId());

                // The encrypted file has no ID cache. Every attempt of this flow before a serial
                // number exists uploads it again.
                File encryptedVideoFile = new File(encryptedVideoPath);
                return FileUploader.INSTANCE.upload(encryptedVideoFile, FileBizType.LivenessEncrypted);
            }
        }).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .flatMap(new Function<FileUploadResult, Publisher<BaseResponse<String>>>() {
                    @Override
                    public Publisher<BaseResponse<String>> apply(FileUploadResult fileUploadResult) throws Exception {

                        // Reads the image ID back from the cache, filled by the previous step of
                        // this chain, since this function only receives the encrypted file's
                        // upload result.
                        String imageFileId = fileIdCache.get(imagePaths.get(0));
                        String livenessEncryptedFileId = fileUploadResult.getFileId();

                        return FaceCheckApi.livingCheckReq(bizCode, realName, idNumber, imageFileId,
                                livenessEncryptedFileId);
                    }
                })
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onHandleSuccess(String serialNo) {
                        FaceCheckUploadPresenter.this.serialNo = serialNo;
                        uploadVideo();
                    }

                    @Override
                    public void onHandleError(Throwable throwable, String code, String msg) {
                        mView.dismissLoadingView();
                        // Codes "203032" and "203033" open the image-verification failure page.
                        // "203009" opens the failure page with the message, name and ID number,
                        // and "203005" opens it with "0". Every other failure leaves the page open
                        // for a retry.
                        if ("203032".equals(code)||"203033".equals(code)) {
                            FaceCheckNavigator.startImageVerifyFail(mContext);
                            mView.closeCurrPage();
                        } else if ("203009".equals(code)) {
                            FaceCheckNavigator.openFaceCheckFailedWithInfo(mContext, msg,realName,idNumber);
                            mView.closeCurrPage();
                        }else if ("203005".equals(code)) {
                            FaceCheckNavigator.openFaceCheckFailed(mContext, "0");
                            mView.closeCurrPage();
                        } else {
                            resetProgress();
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
     * Clears the status text and bar. It passes View.VISIBLE to setRetryVisibility,
     * while startFaceCheck passes View.GONE.
     */
    private void resetProgress() {
        mView.showProgressTitle("");
        mView.showProgress(0);
        if (progressAnimator != null) {
            progressAnimator.reset();
        }
        // The retry control is how the user reaches startFaceCheck again after any failed step.
        mView.setRetryVisibility(View.VISIBLE);
    }

    /**
     * Reuses an existing timer after resetting it, so repeated attempts never run two animations
     * against the same view.
     */
    private void startProgress() {
        if (progressAnimator == null) {
            progressAnimator = new ProgressTimer();
        } else {
            progressAnimator.reset();
        }
        mView.showProgressTitle(mContext.getString(R.string.face_check_being_auth));
        mView.showProgress(0);
        // Animates from 0 towards 95 with 15000 as the third argument, and never to 100. The bar
        // creeps while uploads run, and only finishProgress completes it, so the view cannot look
        // done before the last save succeeds.
        progressAnimator.start(0.0F, 95, 15000.0F, new ProgressTimer.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                mView.showProgress(progress);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Called only after the image batch is saved. This is the single path that hands the serial
     * number back to the view.
     */
    private void finishProgress() {
        if (progressAnimator == null) {
            progressAnimator = new ProgressTimer();
        }
        // Continues from wherever the running animation reached. For example, if it stood at 60,
        // it animates 60 to 100 with 1000 as the duration argument, instead of jumping back to 0.
        progressAnimator.start(progressAnimator.getProgress(), 100, 1000.0F, new ProgressTimer.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                mView.showProgress(progress);
            }

            @Override
            public void onComplete() {
                // Forces exactly 100 and the done title before finishWithSerialNo, even if the
                // last onProgress reported less.
                mView.showProgress(100);
                mView.showProgressTitle(mContext.getString(R.string.face_check_auth_done));
                mView.finishWithSerialNo(serialNo);
            }
        });
    }


    /**
     * 上传采集视频
     */
    private void uploadVideo() {

        // On a retry after the video was already registered, the video upload and save are skipped
        // and image processing starts again from index 0.
        if (videoUploaded) {
            uploadImages(0);
        } else {
            FileUploader.INSTANCE.uploadFile(new File(videoPath), FileBizType.CustomerPrivacyFile)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.handleResponse())
                    .flatMap(new Function<FileUploadResult, Publisher<BaseResponse<Integer>>>() {
                        @Override
                        public Publisher<BaseResponse<Integer>> apply(FileUploadResult fileUploadResult) throws Exception {

                            LogHelper.logInfo("实名认证视频资源上传成功-----" + fileUploadResult.getFileId());
                            ArrayList<String> fileIdList = new ArrayList<>();
                            fileIdList.add(fileUploadResult.getFileId());
                            SaveFaceCheckDataReqBean reqBean = new SaveFaceCheckDataReqBean();
                            // Links the uploaded video to the serial number from verification.
                            // uploadVideo must therefore run only after serialNo is set.
                            reqBean.setSerialno(serialNo);
                            reqBean.setFileIdList(fileIdList);
                            reqBean.setFileType(FileType.Video.getType());// 设置上传文件的类型：视频类型

                            return FaceCheckApi.savePrivacyFileNew(reqBean);
                        }
                    }).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.handleResponse())
                    .subscribeWith(new ProgressObserver<Integer>(mView) {
                        @Override
                        public void onHandleSuccess(Integer integer) {
                            LogHelper.logInfo("实名认证视频资源设置成功----" + integer);

                            // The flag is set only after the save call succeeds. An upload that
                            // succeeds but fails to register is redone in full on retry.
                            videoUploaded = true;
                            uploadImages(0);
                        }

                        @Override
                        public void onHandleError(Throwable throwable, String code, String msg) {
                            LogHelper.logInfo("实名认证视频资源设置失败----code = " + code);
                            // A failure here keeps serialNo, so the next startFaceCheck skips
                            // verification and calls uploadVideo again.
                            resetProgress();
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

    }

    /**
     * Entry point for a retry. The retry control is hidden first so it cannot be pressed while
     * work is in progress.
     */
    public void startFaceCheck() {
        mView.setRetryVisibility(View.GONE);
        if (uploadMode == 0) {
            // 走人脸对比流程
            if (TextUtils.isEmpty(serialNo)) {
                // 图片还没上传
                uploadLivenessPic();
                return;
            }
        } else if (uploadMode == 1) {
            // 走人脸对照流程
            if (TextUtils.isEmpty(serialNo)) {
                // 人脸识别文件还没上传
                uploadEncryptedVideo();
                return;
            }
        }
        // Reached only when a serial number already exists in mode 0 or 1. The verification flows
        // call startProgress themselves, so it is called here only for this path.
        startProgress();
        uploadVideo();
    }

    /**
     * @param imageList         人脸对照图片列表
     * @param videoPath         视频路径
     * @param encryptedDataPath 人脸识别文件路径
     * @param realName          姓名
     * @param idnumber          身份证
     * @param bizcode           业务码
     */
    public void init(ArrayList<String> imageList, String videoPath, String encryptedDataPath, String realName, String idnumber, String bizcode) {
        // Both a non-empty image list and a video path are required. Without them the page closes
        // before any state is stored, and no upload starts.
        if (imageList == null || imageList.isEmpty()) {
            mView.closeCurrPage();
            return;
        }
        if (TextUtils.isEmpty(videoPath)) {
            mView.closeCurrPage();
            return;
        }
        uploadMode = 0;
        imagePaths = imageList;
        this.videoPath = videoPath;
        this.encryptedVideoPath = encryptedDataPath;
        this.realName = realName;
        this.idNumber = idnumber;
        this.bizCode = bizcode;
        // The encrypted-file flow is chosen only when all four of encryptedDataPath, realName,
        // idnumber and bizcode are non-empty. If any one is missing, the flow falls back to the
        // photo-verification mode 0.
        if (!TextUtils.isEmpty(encryptedDataPath) && !TextUtils.isEmpty(realName)
                && !TextUtils.isEmpty(idnumber) && !TextUtils.isEmpty(bizcode)) {
            uploadMode = 1;
        }

        if (uploadMode == 0) {
            uploadLivenessPic();
        } else if (uploadMode == 1) {
            uploadEncryptedVideo();
        }

    }


    /**
     * Walks imagePaths recursively, one upload at a time, in list order. Each success calls the
     * next index, so an error stops the walk at the failing image.
     */
    private void uploadImages(final int index) {

        // Past the last index, IDs are collected in list order. For example, with [a, b, c] and a
        // cached by verification, index 0 is skipped, b and c are uploaded, and index 3 saves
        // [idA, idB, idC]. A path listed twice is uploaded once and its ID appears twice.
        if (index >= imagePaths.size()) {
            ArrayList<String> fileIdList = new ArrayList<>();
            for (String imagePath : imagePaths) {
                // Every path has a cached ID here, since each index either found one or stored one
                // before recursing.
                fileIdList.add(fileIdCache.get(imagePath));
            }

            SaveFaceCheckDataReqBean reqBean = new SaveFaceCheckDataReqBean();
            reqBean.setSerialno(serialNo);
            reqBean.setFileIdList(fileIdList);
            reqBean.setFileType(FileType.Image.getType());// 设置上传文件的类型:图片类型

            FaceCheckApi.savePrivacyFileNew(reqBean).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.handleResponse())
                    .subscribeWith(new ProgressObserver<Integer>(mView) {
                        @Override
                        public void onHandleSuccess(Integer integer) {
                            LogHelper.logInfo("图片资源设置成功-----" + integer);
                            // Only this success ends the whole process. Any earlier failure goes
                            // to resetProgress instead.
                            finishProgress();
                        }

                        @Override
                        public void onHandleError(Throwable throwable, String code, String msg) {
                            LogHelper.logInfo("图片资源设置失败----code = " + code);
                            resetProgress();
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

            return;
        }

        final String path = imagePaths.get(index);
        // 已经上传，直接获取缓存中的资源ID
        if (!TextUtils.isEmpty(fileIdCache.get(path))) {
            uploadImages(index + 1);
            return;
        }

        // 还没上传图片，则开始上传
        FileUploader.INSTANCE.uploadFile(new File(path), FileBizType.CustomerPrivacyFile)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<FileUploadResult>(mView) {
                    @Override
                    public void onHandleSuccess(FileUploadResult fileUploadResult) {
                        LogHelper.logInfo("上传图片成功----index = " + index);

                        // Cached before recursing, so if a later image or the final save fails, a
                        // retry does not upload this image again.
                        fileIdCache.put(path, fileUploadResult.getFileId());
                        uploadImages(index + 1);
                    }

                    @Override
                    public void onHandleError(Throwable throwable, String code, String msg) {
                        LogHelper.logInfo("上传图片失败----code = " + code);
                        resetProgress();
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


}
