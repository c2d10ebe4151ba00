/*
 * Carries out comment actions using the local comment database and remote requests, and reports
 * results to a CommentView2. Loading reads only the local database, off the main thread. Adding
 * and deleting call the server first and, on success, update the database and then the view. An
 * image comment takes two steps: the upload stores the returned URL in a field, then calls
 * addComment with the file id, so the server gets the id while the local record shows the URL.
 * Server requests are bound to the activity's destroy event and show a loading view until they
 * finish.
 */
package com.hm.iou.jietiao.business.comment;

import android.text.TextUtils;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.file.FileBizType;
import com.hm.iou.base.file.FileUploadResult;
import com.hm.iou.base.file.FileUploader;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.dao.CommentDbHelper;
import com.hm.iou.database.table.IouComment;
import com.hm.iou.jietiao.api.IouRequests;
import com.hm.iou.jietiao.bean.dict.IOUCommentTypeEnum;
import com.hm.iou.sharedata.model.IOUKindEnum;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class CommentPresenterImpl implements CommentPresenter {

    private BaseActivity activity;
    private CommentView2 view;
    private BasePresenter lifecycleProvider;

    //上传图片成功后，临时记录下图片url
    private String uploadedPicUrl;

    public CommentPresenterImpl(BaseActivity activity, CommentView2 view, BasePresenter lifecycleProvider) {
        this.activity = activity;
        this.view = view;
        this.lifecycleProvider = lifecycleProvider;
    }

    /**
     * Turns the stored pattern yyyy-MM-dd HH:mm:ss into yyyy.MM.dd HH:mm, so dashes become dots
     * and seconds are dropped; an empty or unparsable string gives an empty string.
     */
    private String formatTime(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return "";
        }
        try {
            SimpleDateFormat oldFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = oldFormat.parse(timeStr);
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            return format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public void deleteComment(final String commentId) {
        // The loading view is dismissed in both the success and error callbacks.
        activity.showLoadingView();

        IouRequests.deleteComment(commentId)
                .compose(lifecycleProvider.getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<Object>(activity) {
                    @Override
                    public void onError(Throwable errorThrowable, String errorCode, String msg) {
                        activity.dismissLoadingView();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        activity.dismissLoadingView();
                        // The local record is deleted only after the server confirms, and then the
                        // row is removed, so the database and the list stay matched.
                        CommentDbHelper.deleteComment(commentId);
                        view.removeComment(commentId);
                    }
                });
    }

    @Override
    public void loadComments(String iouId) {
        // Reads the database on an io thread, turns a null result into an empty list, and delivers
        // the items on the main thread.
        io.reactivex.Flowable.just(iouId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<String, List<IouComment>>() {
                    @Override
                    public List<IouComment> apply(String iouId) throws Exception {
                        List<IouComment> list = CommentDbHelper.getCommentListByIouId(iouId);
                        return list == null ? new ArrayList<IouComment>() : list;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IouComment>>() {
                    @Override
                    public void accept(List<IouComment> list) throws Exception {
                        List<CommentItem> itemList = new ArrayList<>();
                        if (list != null && !list.isEmpty()) {

                            for (IouComment comment : list) {
                                itemList.add(toCommentItem(comment));
                            }
                        }
                        view.showComments(itemList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the view gets null, which the panel shows as an empty list.
                        view.showComments(null);
                    }
                });
    }

    /**
     * Wraps the database entity in a lazy view. The time is formatted on first use and cached, but
     * an empty result is not cached, so an unparsable time is formatted again on each call.
     */
    private CommentItem toCommentItem(final IouComment comment) {
        return new CommentItem() {

            //缓存时间
            String formattedTime;

            @Override
            public String getFormattedTime() {
                if (TextUtils.isEmpty(formattedTime)) {
                    String createTimeStr = comment.getCreateTime();
                    formattedTime = formatTime(createTimeStr);
                }

                return formattedTime;
            }

            @Override
            public boolean isPicComment() {
                return comment.getCommentType() == IOUCommentTypeEnum.Pic.getValue();
            }

            @Override
            public String getComment() {
                return comment.getContent();
            }

            @Override
            public String getCommentId() {
                return comment.getCommentId();
            }
        };
    }

    @Override
    public void uploadPicComment(final String iouId, int iouKind, String bizType, String imgPath) {
        activity.showLoadingView();

        //先确定bizType
        FileBizType fileBizType = FileBizType.AgencyComplete;
        // AgencyComplete is the default, so any kind not listed keeps it; ElecBorrowReceipt and
        // EelecBorrowV2_0 both map to MoneyComplete.
        if(iouKind == IOUKindEnum.PlatformReceipt.getValue()){
            //平台代出
            fileBizType = FileBizType.AgencyComplete;
        }
        else if (iouKind == IOUKindEnum.PaperBorrowerReceipt.getValue()) {
            //纸质欠条-欠款人
            fileBizType = FileBizType.PaperBorrowComplete;
        }
        else if (iouKind == IOUKindEnum.PaperReceiveReceipt.getValue()) {
            //纸质欠条-收款人
            fileBizType = FileBizType.PaperRecvComplete;
        }
        else if (iouKind == IOUKindEnum.FunReceipt.getValue()) {
            fileBizType = FileBizType.FunComplete;
        }
        else if (iouKind == IOUKindEnum.ElecBorrowReceipt.getValue()) {
            //欠款人电子欠条
            fileBizType = FileBizType.MoneyComplete;
        }
        else if (iouKind == IOUKindEnum.ElecReceiveReceipt.getValue()) {
            //收款人电子欠条
            fileBizType = FileBizType.IOUElecRecvComplete;
        } else if (iouKind == IOUKindEnum.EelecBorrowV2_0.getValue()) {
            fileBizType = FileBizType.MoneyComplete;
        }

        FileUploader.INSTANCE.uploadFile(new File(imgPath), fileBizType)
                .compose(lifecycleProvider.getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<FileUploadResult>(activity) {

                    @Override
                    public void onSuccess(FileUploadResult result) {
                        activity.dismissLoadingView();
                        // Must be set before addComment runs, because addComment's success handler
                        // reads it as the content of an image comment.
                        uploadedPicUrl = result.getFileUrl();
                        addComment(iouId, result.getFileId(), IOUCommentTypeEnum.Pic);
                    }

                    @Override
                    public void onError(Throwable errorThrowable, String errorCode, String msg) {
                        activity.dismissLoadingView();
                    }
                });
    }

    @Override
    public void addComment(final String iouId, final String content, final IOUCommentTypeEnum commentTypeEnum) {
        // Empty content returns early, with no loading view and no request.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        activity.showLoadingView();
        IouRequests.addComment(iouId, content, commentTypeEnum)
                .compose(lifecycleProvider.getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<String>(activity) {

                    @Override
                    public void onSuccess(String commentId) {
                        activity.dismissLoadingView();

                        IouComment comment = new IouComment();
                        comment.setIouId(iouId);
                        comment.setCommentId(commentId);
                        comment.setCommentType(commentTypeEnum.getValue());

                        // The local time uses the pattern that formatTime parses, so the new row
                        // shows its time straight away.
                        String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                        comment.setCreateTime(createTime);
                        // Only image and text types set content; any other type leaves it unset.
                        if (commentTypeEnum.getValue() == IOUCommentTypeEnum.Pic.getValue()) {
                            //如果是图片备注
                            comment.setContent(uploadedPicUrl);
                        } else if (commentTypeEnum.getValue() == IOUCommentTypeEnum.Text.getValue()) {
                            //如果是文本备注
                            comment.setContent(content);
                        }

                        //保存本地数据库
                        CommentDbHelper.saveComments(java.util.Collections.singletonList(comment));
                        // Appends the row, then scrollToBottom clears the draft and scrolls to the
                        // new item.
                        view.addItem(toCommentItem(comment));
                        view.scrollToBottom();
                    }

                    @Override
                    public void onError(Throwable errorThrowable, String errorCode, String msg) {
                        activity.dismissLoadingView();
                    }
                });
    }
}
