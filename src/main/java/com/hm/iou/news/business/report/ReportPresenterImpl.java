/*
 * Checks and sends a news report, uploading any attached images first. submitReport stores the
 * report fields, then either posts at once or starts a chain. In the chain, each successful upload
 * starts the next one, and the last success joins the returned file ids and posts them. The fields
 * carry the report between these asynchronous callbacks. On success the view shows a toast and
 * closes.
 */
package com.hm.iou.news.business.report;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.file.FileBizType;
import com.hm.iou.base.file.FileUploadResult;
import com.hm.iou.base.file.FileUploader;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.log.LogHelper;
import com.hm.iou.news.api.NewsApi;
import com.hm.iou.sharedata.model.BaseResponse;
import com.hm.iou.user.UserManager;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportPresenterImpl extends BasePresenter<ReportView> implements ReportPresenter {

    private long newsId;
    private String linkUrl;
    private String content;
    private int reportType;

    /**
     * Set on each submit that has images. uploadedFileIds collects ids in upload order, and
     * imageCount bounds the chain.
     */
    private List<String> imagePaths;
    private List<String> uploadedFileIds;
    private int imageCount;

    public ReportPresenterImpl(Context context, ReportView view) {
        super(context, view);
    }

    public void submitReport(long newsId, String link, String content, int reportType, List<String> selectedImages) {
        // Content needs at least 5 characters; "abcd" only shows a toast and nothing is sent.
        if (TextUtils.isEmpty(content) || content.length() < 5) {
            mView.toastMessage("请至少输入5个字符额~");
            return;
        }
        this.newsId = newsId;
        this.linkUrl = link;
        this.content = content;
        this.reportType = reportType;
        // A null or empty list posts at once with null imageIds.
        if (selectedImages == null || selectedImages.isEmpty()) {
            postReport(newsId, link, content, reportType, null);
        } else {
            imagePaths = selectedImages;
            uploadedFileIds = new ArrayList<>();
            imageCount = selectedImages.size();
            uploadImage(new File(imagePaths.get(0).replace("file://", "")), 0);
        }
    }

    private void postReport(long newsId, String link, String content, int reportType, String imageIds) {
        mView.showLoadingView();
        // The current user's mobile number is sent with the report.
        NewsApi.reportNews(newsId, link, UserManager.getInstance(mContext).getUserInfo().getMobile(), content, imageIds, reportType)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new ProgressObserver<BaseResponse<String>>(mView) {
                    @Override
                    public void onHandleSuccess(BaseResponse<String> stringBaseResponse) {
                        mView.dismissLoadingView();
                        mView.toastMessage("举报成功");
                        mView.closeCurrPage();
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        // On failure only the loading view is dismissed, and the screen stays
                        // open.
                        mView.dismissLoadingView();
                    }
                });
    }

    // Uploads the images one after another, then posts the report with the comma-joined file ids
    private void uploadImage(File imgFile, final int index) {
        // Progress counts from 1, e.g. index 0 of 3 shows 1/3.
        mView.showLoadingView(String.format("图片上传中%d/%d", index + 1, imageCount));
        FileUploader.INSTANCE.upload(imgFile, FileBizType.Complain)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<FileUploadResult>(mView) {
                    @Override
                    public void onHandleSuccess(FileUploadResult result) {
                        mView.dismissLoadingView();

                        uploadedFileIds.add(result.getFileId());
                        // With imageCount 3, indexes 0 and 1 start the next upload and index 2
                        // posts the report.
                        if (index < imageCount - 1) {
                            File nextFile = new File(imagePaths.get(index + 1).replace("file://", ""));
                            uploadImage(nextFile, index + 1);
                        } else {
                            // Commas go only between ids: A, B, C gives "A,B,C", and a single id
                            // gives just "A".
                            StringBuffer imageIds = new StringBuffer();
                            int len = uploadedFileIds.size();
                            for (int i = 0; i < len; i++) {
                                String fId = uploadedFileIds.get(i);
                                imageIds.append(fId);
                                if (i < len - 1) {
                                    imageIds.append(",");
                                }
                            }
                            String imageIdStrs = imageIds.toString();
                            LogHelper.logInfo("upload pic: " + imageIdStrs);

                            postReport(newsId, linkUrl, content, reportType, imageIdStrs);
                        }
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        // An upload failure ends the chain, so no later images are uploaded and no
                        // report is posted.
                        mView.dismissLoadingView();
                    }
                });
    }
}
