/*
 * Loads a paper borrow note from the local database and saves the user's form. preparePaperBorrow
 * normalises the dates, then uploads attachments without a server id one at a time, collecting
 * their ids in list order. submitPaperBorrow sends the request and routes to the detail page or
 * the main page. iouData is set only when loadIou succeeds, so loadIou must finish before
 * preparePaperBorrow for the save to carry an existing id. The loading view shown in
 * preparePaperBorrow is hidden by the save callback or by an upload failure.
 */
package com.hm.iou.create.business.paperborrow;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.file.FileUploadResult;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.bean.PaperBorrowInfo;
import com.hm.iou.create.bean.req.PaperBorrowReqBean;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.database.table.IouData;
import com.hm.iou.data.FlagHolder;
import com.hm.iou.data.TokenHolder;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.sharedata.dict.ReturnWayEnumV2;
import com.hm.iou.sharedata.model.BaseResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Publisher;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PaperBorrowPresenter extends BasePresenter<PaperBorrowView> implements PaperBorrowPresenterContract {

    /**
     * Filled only by loadIou's success callback. While null, the save is sent without an id and
     * success leads to the main page.
     */
    private IouData iouData;
    /**
     * Form being saved; preparePaperBorrow rewrites its dates in place before the uploads start.
     */
    private PaperBorrowInfo paperBorrowInfo;
    /**
     * Recreated by each preparePaperBorrow and filled in file-list order, because each upload
     * waits for the previous one.
     */
    private List<String> attachFileIds;  //附件ID列表

    public PaperBorrowPresenter(Context context, PaperBorrowView view) {
        super(context, view);
    }

    /**
     * Turns the end date from YYYY.MM.DD into YYYY-MM-DD 00:00:00, and writes null back as null.
     * It then starts the upload chain at index 0.
     */
    public void preparePaperBorrow(PaperBorrowInfo paperBorrow) {
        this.paperBorrowInfo = paperBorrow;
        this.attachFileIds = new ArrayList<>();

        String endTime = paperBorrow.getEndTime();
        if (endTime != null) {
            endTime = endTime.replaceAll("\\.", "-") + " 00:00:00";
        }
        paperBorrowInfo.setEndTime(endTime);

        // The next repayment date is normalised only for the OneMonth return mode. Other modes
        // keep it as entered, and submitPaperBorrow does not send it for them.
        if (ReturnWayEnumV2.OneMonth.equals(paperBorrow.getBackType())) {
            String recentBackTime = paperBorrow.getRecentBackMoneyTime();
            if (recentBackTime != null) {
                recentBackTime = recentBackTime.replaceAll("\\.", "-") + " 00:00:00";
            }
            paperBorrowInfo.setRecentBackMoneyTime(recentBackTime);
        }
        mView.showLoadingView();
        uploadFiles(0);
    }

    //先上传附件，再提交申请
    private void uploadFiles(final int index) {
        // Recursive walk over the file list. An existing id is reused at once; otherwise the file
        // is uploaded and index + 1 runs only after success. A null list or the end of the list
        // triggers the submit. A failed upload stops here with nothing submitted.
        if (paperBorrowInfo.getFileList() != null && index < paperBorrowInfo.getFileList().size()) {
            IouData.FileEntity entity = paperBorrowInfo.getFileList().get(index);
            if (!TextUtils.isEmpty(entity.id)) {
                attachFileIds.add(entity.id);
                uploadFiles(index + 1);
                return;
            }
            Flowable.just(entity)
                    .flatMap(new Function<IouData.FileEntity, Publisher<BaseResponse<FileUploadResult>>>() {
                        @Override
                        public Publisher<BaseResponse<FileUploadResult>> apply(IouData.FileEntity fileEntity) throws Exception {
                            String filePath = fileEntity.value.replace("file://", "");
                            // Uploads are tagged PaperBorrowOriginal and carry the loaded record's
                            // id, or null for a new note.
                            return CreateApi.uploadResource(new File(filePath), "PaperBorrowOriginal", iouData != null ? iouData.getIouId() : null);
                        }
                    })
                    .compose(this.<BaseResponse<FileUploadResult>>getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.<FileUploadResult>applySchedulers())
                    .subscribe(new ProgressObserver<FileUploadResult>(mView) {
                        @Override
                        public void onSuccess(FileUploadResult fileUploadResultBean) {
                            attachFileIds.add(fileUploadResultBean.getFileId());
                            uploadFiles(index + 1);
                        }

                        @Override
                        public void onError(Throwable e, String errCode, String errMsg) {
                            // Only hides the loading view. Ids collected so far remain until the
                            // next preparePaperBorrow resets the list.
                            mView.dismissLoadingView();
                        }
                    });
        } else {
            submitPaperBorrow();
        }
    }


    /**
     * Copies the form and the collected attachment ids into the request. An id is added only when
     * a loaded record is being updated.
     */
    private void submitPaperBorrow() {
        if (paperBorrowInfo == null) return;
        PaperBorrowReqBean reqBean = new PaperBorrowReqBean();
        if (iouData != null) {
            reqBean.setId(iouData.getIouId());
        }
        reqBean.setAttachFileList(attachFileIds);
        reqBean.setBorrowerName(paperBorrowInfo.getBorrowerName());
        reqBean.setThingsType(paperBorrowInfo.getLendType().getValue());
        reqBean.setLoanerName(paperBorrowInfo.getLenderName());
        reqBean.setThingsName(paperBorrowInfo.getLendMoneyOrThing());
        reqBean.setScheduleReturnDate(paperBorrowInfo.getEndTime());
        reqBean.setTodo(paperBorrowInfo.getRemark());
        //模板id
        reqBean.setTemplateId("1");
        reqBean.setReturnMode(paperBorrowInfo.getBackType().getType());

        // The per-payment amount and the next payment date are sent only for OneMonth. The amount
        // is parsed as a double and truncated, so 1000.9 is sent as 1000. A non-numeric value only
        // prints the stack trace and leaves the amount unset.
        if (paperBorrowInfo.getBackType() == ReturnWayEnumV2.OneMonth) {
            try {
                reqBean.setEachAmount((int) Double.valueOf(paperBorrowInfo.getEveryTimeBackMoney()).doubleValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            reqBean.setRecentPaymentDate(paperBorrowInfo.getRecentBackMoneyTime());
        }

        CreateApi.savePaperBorrow(reqBean)
                .compose(this.<String>getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ProgressObserver<String>(mView) {

                    @Override
                    public void onSuccess(String bean) {
                        mView.dismissLoadingView();
                        if (iouData != null) {
                            EventBus.getDefault().post(new TokenHolder(iouData.getIouId()));
                            openPaperBorrowDetail();
                        } else {
                            EventBus.getDefault().post(new FlagHolder());
                            openMainPage();
                        }
                    }

                    @Override
                    public void onError(Throwable e, String errCode, String errMsg) {
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * Routes through the cache-refresh page with the record id and the detail URL to show next. It
     * reports the save to the view before closing, which the new-record path never does.
     */
    private void openPaperBorrowDetail() {
        RouteRequest routeRequest = Router.getInstance().resolve("hmiou://m.app.example/iou/cache_refresh");
        routeRequest.putExtra("iou_id", iouData.getIouId());
        routeRequest.putExtra("url", "hmiou://m.app.example/iou/paper_borrow_detail?iou_id=" + iouData.getIouId());
        routeRequest.navigate(mContext);
        mView.onSaveSuccess();
        mView.closeCurrPage();
    }

    private void openMainPage() {
        RouteRequest routeRequest2 = Router.getInstance().resolve("hmiou://m.app.example/main/index");
        routeRequest2.navigate(mContext);
        mView.closeCurrPage();
    }

    /**
     * Queries the record on an io thread and, on the main thread, stores and shows it. A failure
     * only hides the loading view and leaves iouData unchanged. The subscription ends when the
     * activity is destroyed.
     */
    public void loadIou(final String iouId) {
        mView.showLoadingView();
        Flowable.create(new FlowableOnSubscribe<IouData>() {
            @Override
            public void subscribe(FlowableEmitter<IouData> e) throws Exception {
                IouData iouData = IouDataLoader.queryIouData(iouId);
                e.onNext(iouData);
            }
        }, BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<IouData>getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressObserver<IouData>(mView) {
                    @Override
                    public void onSuccess(IouData bean) {
                        mView.dismissLoadingView();
                        iouData = bean;
                        if (iouData != null) {
                            mView.showIouData(iouData);
                        }
                    }

                    @Override
                    public void onError(Throwable e, String errCode, String errMsg) {
                        mView.dismissLoadingView();
                    }
                });

    }

}
