/*
 * Backs the detail screen of one IOU: subclasses supply the record through getIouData and the
 * header texts, and this class turns user actions into server requests, then mirrors each success
 * into the local database and the view. Every server call is bound to the activity's DESTROY event
 * and shows a loading view that both its success and error paths dismiss. The presenter also
 * listens on EventBus for finish and open-alert events about the same IOU. uploadReceipt hands its
 * result to addComment through the fileUrl field.
 */
package com.hm.iou.jietiao.business.detail;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.file.FileBizType;
import com.hm.iou.base.file.FileUploadResult;
import com.hm.iou.base.file.FileUploader;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.database.table.IouComment;
import com.hm.iou.database.table.IouData;
import com.hm.iou.dao.CommentDbHelper;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.data.NameValuePair;
import com.hm.iou.data.NamedHolder;
import com.hm.iou.data.TokenHolder;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.api.IouRequests;
import com.hm.iou.jietiao.bean.dict.IOUCommentTypeEnum;
import com.hm.iou.jietiao.bean.dict.IOUEnum;
import com.hm.iou.jietiao.bean.dict.YesNoEnum;
import com.hm.iou.jietiao.business.comm.JietiaoCaseLoader;
import com.hm.iou.jietiao.business.comment.CommentItem;
import com.hm.iou.jietiao.business.contract.IouBasePresenterContract;
import com.hm.iou.jietiao.business.contract.IouView;
import com.hm.iou.jietiao.event.IouFinishAlertEvent;
import com.hm.iou.jietiao.event.IouOpenAlertEvent;
import com.hm.iou.sharedata.dict.IOUStatusEnum;
import com.hm.iou.sharedata.model.IOUKindEnum;
import com.hm.iou.tools.PreferenceUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 页面描述：借条/欠条详情
 */

public abstract class IouDetailPresenter<T extends IouView> extends BasePresenter<T> implements IouBasePresenterContract {

    /**
     * URL of the last uploaded receipt picture, set by uploadReceipt just before it calls
     * addComment; the server gets the file id while the local picture comment stores this URL, so
     * a Pic comment not preceded by an upload stores whatever value is left here.
     */
    private String fileUrl;

    public IouDetailPresenter(Context context, T view) {
        super(context, view);
        EventBus.getDefault().register(this);
    }

    /**
     * Without this the bus keeps a reference to the presenter and its view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies a finish event sent from elsewhere: an empty id or another IOU's id is ignored,
     * otherwise the local record becomes finished with alerts off, is saved and a toast is shown;
     * nothing else in the view is refreshed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventFinishAlert(IouFinishAlertEvent event) {
        IouData iouData = getIouData();
        if (iouData == null) {
            return;
        }
        if (TextUtils.isEmpty(event.iouId) || !event.iouId.equals(iouData.getIouId())) {
            return;
        }
        iouData.setIouStatus(IOUStatusEnum.Finish.getValue());
        iouData.setNeedAlert(YesNoEnum.NO.getValue());
        IouDataLoader.saveIous(Collections.singletonList(iouData));
        mView.showToast(R.string.jt_set_finish_success);
    }

    /**
     * Same filtering as onEventFinishAlert, but the matching record returns to the official status
     * with alerts on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOpenAlert(IouOpenAlertEvent event) {
        IouData iouData = getIouData();
        if (iouData == null) {
            return;
        }
        if (TextUtils.isEmpty(event.iouId) || !event.iouId.equals(iouData.getIouId())) {
            return;
        }
        iouData.setIouStatus(IOUStatusEnum.Offical.getValue());
        iouData.setNeedAlert(YesNoEnum.YES.getValue());
        IouDataLoader.saveIous(Collections.singletonList(iouData));
        // Receiver-side kinds, money-electronic or paper, get their own success text.
        if (iouData.getIouKind() == IOUEnum.MoneyElecRecv.getValue() || iouData.getIouKind() == IOUEnum.PaperRecv.getValue()) {
            mView.showToast(R.string.jt_set_trace_success2);
        } else {
            mView.showToast(R.string.jt_set_trace_success);
        }
    }

    /**
     * Turns a yyyy-MM-dd HH:mm:ss timestamp into yyyy.MM.dd HH:mm, dropping the seconds; empty
     * input or a parse failure yields an empty string, since newTime keeps its initial value when
     * parse throws.
     */
    private String formatTime(String oldTime) {
        if (TextUtils.isEmpty(oldTime)) {
            return "";
        }
        String newTime = "";
        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf1.parse(oldTime);
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            newTime = sdf2.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newTime;
    }

    /**
     * Fills the comment list: an empty id closes the page, ids beginning with "case" are sample
     * IOUs that skip the database, and real ids are read through CommentDbHelper and wrapped by
     * toCommentItem.
     */
    public void loadComments(final String iouId) {
        if (TextUtils.isEmpty(iouId)) {
            mView.closeCurrPage();
            return;
        }
        //案例借条不查数据库
        if (iouId.startsWith("case")) {
            // Only case4 has sample comments; any other case id returns without calling
            // showComments.
            if ("case4".equals(iouId)) {
                //案例
                List<CommentItem> commentList = JietiaoCaseLoader.buildSampleComments();
                mView.showComments(commentList);
            }
            return;
        }

        //从数据库种查询评论数据
        Flowable.create(new FlowableOnSubscribe<List<IouComment>>() {
            @Override
            public void subscribe(FlowableEmitter<List<IouComment>> emitter) throws Exception {
                // With no subscribeOn, Flowable.create runs this query on the calling thread when
                // subscribed; a null result becomes an empty list, and an exception thrown here
                // goes to the error consumer.
                List<IouComment> comments = CommentDbHelper.getCommentListByIouId(iouId);
                if (comments == null) {
                    comments = new ArrayList<>();
                }
                emitter.onNext(comments);
            }
        }, BackpressureStrategy.ERROR)
                .subscribe(new Consumer<List<IouComment>>() {
                    @Override
                    public void accept(List<IouComment> iouComments) throws Exception {
                        // Rows keep the order the database returned; an empty result still calls
                        // showComments with an empty list.
                        List<CommentItem> commentList = new ArrayList<>();
                        if (iouComments != null && !iouComments.isEmpty()) {
                            for (IouComment iouComment : iouComments) {
                                commentList.add(toCommentItem(iouComment));
                            }
                        }
                        mView.showComments(commentList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed query hands the view null rather than an empty list.
                        mView.showComments(null);
                    }
                });
    }

    /**
     * First argument of showDetail in loadReceiptUrl.
     */
    public abstract String getTitle();

    /**
     * Receives the share URL from the server and builds the summary passed as showDetail's last
     * argument.
     */
    public abstract String buildSummary(String text);

    /**
     * Second argument of showDetail.
     */
    public abstract String getSubTitle();

    /**
     * The record this screen shows; it may be null, and each method here that starts from it
     * returns early in that case.
     */
    public abstract IouData getIouData();

    /**
     * Opens the creation flow for a new IOU of the same kind: agency and paper borrower kinds go
     * to the backup receipt type picker, the fun kind to its preparation page and the
     * money-electronic kind to its create page; other kinds do nothing.
     */
    public void openIouPage() {
        IouData iouData = getIouData();
        if (iouData == null) {
            return;
        }
        if (iouData.getIouKind() == IOUEnum.AgencyBorrower.getValue()) {
            IouNavigator.openBackupReceiptTypeSelect(mContext);
        } else if (iouData.getIouKind() == IOUEnum.FunBorrower.getValue()) {
            IouNavigator.openFunBorrowPrepare(mContext);
        } else if (iouData.getIouKind() == IOUEnum.PaperBorrower.getValue()) {
            IouNavigator.openBackupReceiptTypeSelect(mContext);
        } else if (iouData.getIouKind() == IOUEnum.MoneyElecBorrower.getValue()) {
            IouNavigator.openElecBorrowCreate(mContext);
        }
    }

    /**
     * Receiver-side kinds always open the transfer page, passing true unless the IOU is finished;
     * other kinds open it with false once finished, and otherwise ask the view to show the remind
     * choice.
     */
    public void handleRemind() {
        IouData iouData = getIouData();
        if (iouData == null) {
            return;
        }
        if (iouData.getIouKind() == IOUEnum.PaperRecv.getValue() || iouData.getIouKind() == IOUEnum.MoneyElecRecv.getValue()) {
            IouNavigator.openIouTransfer(mContext, iouData.getIouId(), iouData.getIouStatus() != IOUStatusEnum.Finish.getValue());
        } else {
            if (iouData.getIouStatus() == IOUStatusEnum.Finish.getValue()){
                IouNavigator.openIouTransfer(mContext, iouData.getIouId(), false);
            } else {
                // 1 means alerts are on and 0 off, the codes changeRemindState uses to cancel or
                // set them.
                int actionType = iouData.getNeedAlert() == YesNoEnum.YES.getValue() ? 1 : 0;
                mView.showRemindState(actionType);
            }
        }
    }

    /**
     * Fetches the share URL and, on success, fills the header through showDetail with the subclass
     * title and subtitle, the URL itself and a summary built from it; an error only dismisses the
     * loading view.
     */
    public void loadReceiptUrl() {
        if (getIouData() == null) {
            return;
        }
        mView.showLoadingView();
        IouRequests.getShareUrl(getIouData().getIouId())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribe(new ProgressObserver<String>(mView) {
                    @Override
                    public void onSuccess(String s) {
                        mView.dismissLoadingView();
                        mView.showDetail(getTitle(), getSubTitle(), s, buildSummary(s));
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * The server delete comes first and the local copy is removed only on success, so a failed
     * request leaves the database untouched.
     */
    public void deleteIou() {
        final IouData iouData = getIouData();
        if (iouData == null) {
            return;
        }
        mView.showLoadingView();
        IouRequests.deleteIou(iouData.getIouId())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribe(new ProgressObserver<Integer>(mView) {

                    @Override
                    public void onSuccess(Integer s) {
                        mView.dismissLoadingView();
                        IouDataLoader.deleteIou(iouData.getIouId());
                        mView.toastMessage("操作成功");
                        mView.closeCurrPage();
                        // Other EventBus subscribers learn of the deletion from this holder
                        // carrying the IOU id.
                        EventBus.getDefault().post(new NamedHolder(iouData.getIouId()));
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * Deletes on the server, then from CommentDbHelper, then tells the view which id to drop; on
     * failure the local row and the list stay as they were.
     */
    public void deleteComment(final String commentId) {
        mView.showLoadingView();
        IouRequests.deleteComment(commentId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribe(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        mView.dismissLoadingView();
                        CommentDbHelper.deleteComment(commentId);
                        mView.onCommentDeleted(commentId);
                    }
                });
    }

    /**
     * Wraps a stored comment in a CommentItem that reads its fields on demand; it counts as a
     * picture when its type equals the Pic value.
     */
    private CommentItem toCommentItem(final IouComment iouComment) {
        return new CommentItem() {
            String formattedTime;

            @Override
            public String getFormattedTime() {
                // The formatted time is cached on first use; when formatTime returns an empty
                // string for a missing or bad time, it is recomputed on every call.
                if (TextUtils.isEmpty(formattedTime)) {
                    String oldTime = iouComment.getCreateTime();
                    formattedTime = formatTime(oldTime);
                }
                return formattedTime;
            }

            @Override
            public boolean isPicComment() {
                return iouComment.getCommentType() == IOUCommentTypeEnum.Pic.getValue();
            }

            @Override
            public String getComment() {
                return iouComment.getContent();
            }

            @Override
            public String getCommentId() {
                return iouComment.getCommentId();
            }
        };
    }

    /**
     * Uploads a receipt image and posts it as a picture comment; the upload category follows the
     * IOU kind, and the returned URL is kept in fileUrl before addComment sends the file id, so
     * addComment's local save can store the URL.
     */
    public void uploadReceipt(final String iouId, String amount, String receiptImgPath) {
        final IouData iouData = getIouData();
        if (iouData == null) {
            return;
        }
        mView.showLoadingView();
        // Kinds not matched below keep the agency category; both electronic borrow kinds map to
        // the money category.
        FileBizType fileBizType = FileBizType.AgencyComplete;
        if (iouData.getIouKind() == IOUKindEnum.PlatformReceipt.getValue()) {
            fileBizType = FileBizType.AgencyComplete;
        } else if (iouData.getIouKind() == IOUKindEnum.PaperBorrowerReceipt.getValue()) {
            fileBizType = FileBizType.PaperBorrowComplete;
        } else if (iouData.getIouKind() == IOUKindEnum.PaperReceiveReceipt.getValue()) {
            fileBizType = FileBizType.PaperRecvComplete;
        } else if (iouData.getIouKind() == IOUKindEnum.FunReceipt.getValue()) {
            fileBizType = FileBizType.FunComplete;
        } else if (iouData.getIouKind() == IOUKindEnum.ElecBorrowReceipt.getValue()) {
            fileBizType = FileBizType.MoneyComplete;
        } else if (iouData.getIouKind() == IOUKindEnum.ElecReceiveReceipt.getValue()) {
            fileBizType = FileBizType.IOUElecRecvComplete;
        } else if (iouData.getIouKind() == IOUKindEnum.EelecBorrowV2_0.getValue()) {
            fileBizType = FileBizType.MoneyComplete;
        }
        FileUploader.INSTANCE.upload(new File(receiptImgPath), fileBizType)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribe(new ProgressObserver<FileUploadResult>(mView) {
                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onSuccess(FileUploadResult fileUploadResult) {
                        mView.dismissLoadingView();
                        fileUrl = fileUploadResult.getFileUrl();
                        // An empty file id makes addComment return at once, so no comment is
                        // added.
                        addComment(iouId, fileUploadResult.getFileId(), IOUCommentTypeEnum.Pic);
                    }
                });
    }

    /**
     * 0 sets the server alert, 1 cancels it, and 2 opens the transfer page with true; only 0 and 1
     * build a request.
     */
    public void changeRemindState(final int actionType) {
        final IouData iouData = getIouData();
        if (iouData == null) {
            return;
        }
        Flowable observable = null;
        if (actionType == 0) {
            //开启提醒
            observable = IouRequests.setIouAlert(iouData.getIouId());
        } else if (actionType == 1) {
            //关闭提醒
            observable = IouRequests.cancelIouAlert(iouData.getIouId());
        } else if (actionType == 2) {
            //设为已还清
            IouNavigator.openIouTransfer(mContext, iouData.getIouId(), true);
        }
        // Null covers code 2 and unknown codes, so no loading view is shown for them.
        if (observable == null) {
            return;
        }
        mView.showLoadingView();
        observable.compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribe(new ProgressObserver<Integer>(mView) {
                    @Override
                    public void onSuccess(Integer s) {
                        mView.dismissLoadingView();
                        // Each success updates and saves the local record to match the server
                        // before the view is told, so a later reload from the database shows the
                        // new state.
                        if (actionType == 0) {
                            iouData.setIouStatus(IOUStatusEnum.Offical.getValue());
                            iouData.setNeedAlert(YesNoEnum.YES.getValue());
                            IouDataLoader.saveIous(Collections.singletonList(iouData));
                            mView.showToast(R.string.jt_set_trace_success);
                            mView.showOfficialStatus();
                        } else if (actionType == 1) {
                            iouData.setIouStatus(IOUStatusEnum.Offical.getValue());
                            iouData.setNeedAlert(YesNoEnum.NO.getValue());
                            IouDataLoader.saveIous(Collections.singletonList(iouData));
                            mView.showToast(R.string.jt_set_notrace_success);
                            mView.showRemindOff();
                        } else if (actionType == 2) {
                            iouData.setIouStatus(IOUStatusEnum.Finish.getValue());
                            iouData.setNeedAlert(YesNoEnum.NO.getValue());
                            IouDataLoader.saveIous(Collections.singletonList(iouData));
                            mView.showToast(R.string.jt_set_finish_success);

                            mView.onFinished();
                            //标记已还清
                            String key = null;
                            // The first finish of an electronic borrow, paper borrow or agency IOU
                            // posts a homepage notice; a per-kind flag in the jietiao_sp
                            // preferences keeps it to once while that preference is kept.
                            int iouKind = getIouData().getIouKind();
                            if (iouKind == IOUKindEnum.ElecBorrowReceipt.getValue()) {
                                key = "first_finish_elec_borrow";
                            } else if (iouKind == IOUKindEnum.PaperBorrowerReceipt.getValue()) {
                                key = "first_finish_paper_borrow";
                            } else if (iouKind == IOUKindEnum.PlatformReceipt.getValue()) {
                                key = "first_finish_agency";
                            }
                            if (key != null) {
                                //未提示告知过
                                boolean isNoticed = PreferenceUtils.getBooleanOrDefault(mContext, "jietiao_sp", key, false);
                                if (!isNoticed) {
                                    //通知首页已还清
                                    EventBus.getDefault().post(new NameValuePair("homepage_iou_finish", ""));
                                    PreferenceUtils.putValue(mContext, "jietiao_sp", key, true);
                                }
                            }
                        }
                        // Every successful change posts a TokenHolder with the IOU id for other
                        // EventBus subscribers.
                        EventBus.getDefault().post(new TokenHolder(iouData.getIouId()));
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * Sends a comment and, with the returned comment id, saves a matching local row and appends it
     * to the view; empty content returns silently. For Pic the server gets the content argument
     * while the local row stores fileUrl; for Text both hold the text; other types save the row
     * without content.
     */
    public void addComment(final String iouId, final String content, final IOUCommentTypeEnum type) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mView.showLoadingView();
        IouRequests.addComment(iouId, content, type)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribe(new ProgressObserver<String>(mView) {
                    @Override
                    public void onSuccess(String commentId) {
                        mView.dismissLoadingView();
                        IouComment iouComment = new IouComment();
                        iouComment.setIouId(iouId);
                        iouComment.setCommentId(commentId);
                        iouComment.setCommentType(type.getValue());
                        // Local clock time in the yyyy-MM-dd HH:mm:ss pattern that formatTime
                        // parses.
                        iouComment.setCreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                        if (type.getValue() == IOUCommentTypeEnum.Pic.getValue()) {
                            iouComment.setContent(fileUrl);
                        } else if (type.getValue() == IOUCommentTypeEnum.Text.getValue()) {
                            iouComment.setContent(content);
                        }
                        //保存评论
                        CommentDbHelper.saveComments(Collections.singletonList(iouComment));
                        // The view gets the new item first and then the added notice.
                        mView.addCommentItem(toCommentItem(iouComment));
                        mView.onCommentAdded();
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }
}
