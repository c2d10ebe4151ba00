/*
 * Collects a credit card form into a save request, uploads any new attachment files one after
 * another, then saves the card and leaves the screen. submitCardInfo fills the shared fields
 * (request, file list, id list), uploadAttachment walks the files by index, and submitBankCard
 * reads what both left behind, so the calls must run in that order. loadIouData can first attach
 * an existing local record; when one is loaded, the save carries its id and success returns to its
 * detail page, otherwise to the main page. The presenter registers with EventBus when built and
 * unregisters in onDestroy, so agency picks can fill the card number while the screen lives.
 */
package com.hm.iou.create.bankcard.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.file.FileUploadResult;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.data.FlagHolder;
import com.hm.iou.data.TokenHolder;
import com.hm.iou.create.agency.AgencyInfo;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.bean.req.BankCardReqBean;
import com.hm.iou.create.dict.AgencyPlatformTypeEnum;
import com.hm.iou.create.bankcard.BankCardPresenter;
import com.hm.iou.create.bankcard.BankCardView;
import com.hm.iou.database.table.IouData;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.sharedata.model.BaseResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class BankCardPresenterImpl extends BasePresenter<BankCardView> implements BankCardPresenter {

    /**
     * Set by loadIouData; when non-null, its id goes on the save request and the upload call, and
     * success takes the detail-page route instead of the main page.
     */
    private IouData iouData;
    /**
     * File list from the latest submitCardInfo, read by position in uploadAttachment.
     */
    private List<IouData.FileEntity> fileEntities;
    /**
     * Reset to empty on every submitCardInfo, then filled in list order with reused and newly
     * uploaded file ids before it is sent with the request.
     */
    private List<String> attachmentIds;
    /**
     * Built by submitCardInfo; submitBankCard does nothing while it is still null.
     */
    private BankCardReqBean bankCardReq;

    public BankCardPresenterImpl(Context context, BankCardView view) {
        super(context, view);
        // Registration lets onEventCreditCard receive events; it must be paired with the
        // unregister in onDestroy or the bus keeps a reference to this presenter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; only events whose platform type is CreditCard fill the card
     * field, using the event's name value, and all other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCreditCard(AgencyInfo agencyInfo) {
        if (AgencyPlatformTypeEnum.CreditCard == agencyInfo.getPlatformType()) {
            String name = agencyInfo.getName();
            mView.fillCreditCardNo(name);
        }
    }

    /**
     * Last step of the submit chain, reached directly or after the final attachment; it sends the
     * request with every collected attachment id.
     */
    private void submitBankCard() {
        BankCardReqBean request = bankCardReq;
        if (request == null) {
            return;
        }
        IouData data = iouData;
        // With no loaded record the request goes out without an id.
        if (data != null) {
            request.setId(data.getIouId());
        }
        request.setAttachFileList(attachmentIds);
        // Bound to the activity's DESTROY event so the result is dropped once the screen is gone.
        CreateApi.saveBankCard(request)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onSuccess(String s) {
                        mView.dismissLoadingView();
                        // A loaded record posts a TokenHolder with its id and goes back to detail;
                        // otherwise a FlagHolder is posted and the main page opens.
                        if (iouData != null) {
                            EventBus.getDefault().post(new TokenHolder(iouData.getIouId()));
                            returnToDetailPage();
                        } else {
                            EventBus.getDefault().post(new FlagHolder());
                            returnToMainPage();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, String code, String message) {
                        // Only the loading view is hidden; the built request and ids stay in the
                        // fields until the next submitCardInfo replaces them.
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * Navigates to a cache-refresh route with the iou id and the detail route as extras, marks the
     * host activity RESULT_OK, then closes. It needs iouData non-null, which the only caller
     * checks, and mContext must be an Activity for the cast.
     */
    private void returnToDetailPage() {
        //刷新页面缓存数据
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/cache_refresh");
        request.putExtra("iou_id", iouData.getIouId());
        request.putExtra("url", "hmiou://m.54jietiao.com/iou/card_detail?iou_id=" + iouData.getIouId());
        request.navigate(mContext);
        ((Activity) mContext).setResult(Activity.RESULT_OK);

        mView.closeCurrPage();
    }

    /**
     * Opens the home route, then closes this page.
     */
    private void returnToMainPage() {
        //返回到首页
        Router.getInstance().resolve("hmiou://m.54jietiao.com/main/index").navigate(mContext);
        mView.closeCurrPage();
    }

    /**
     * A null or empty id returns without loading. The query runs on an IO thread and the result is
     * applied on the main thread; query errors go to the empty error consumer, leaving iouData as
     * it was.
     */
    public void loadIouData(String iouId) {
        if (TextUtils.isEmpty(iouId)) {
            return;
        }
        Flowable.just(iouId)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, IouData>() {
                    @Override
                    public IouData apply(String iouId) throws Exception {
                        return IouDataLoader.queryIouData(iouId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<IouData>() {
                    @Override
                    public void accept(IouData iouData) throws Exception {
                        BankCardPresenterImpl.this.iouData = iouData;
                        if (BankCardPresenterImpl.this.iouData != null) {
                            mView.showIouData(BankCardPresenterImpl.this.iouData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Entry point of a submit. Loading is shown before any network call, and each later path (save
     * success, save error, upload error) hides it. With a null or empty file list the save goes
     * straight out; otherwise the upload chain starts at index 0.
     */
    public void submitCardInfo(List<IouData.FileEntity> fileEntities, String agencyName, String bankCard,
                               int creditLimit, int statementDay, int returnDatePerMonth, String expireDate, String annualFeeDate, String billMail, String memo) {
        this.attachmentIds = new ArrayList<>();
        this.fileEntities = fileEntities;

        this.bankCardReq = new BankCardReqBean();
        bankCardReq.setAgencyName(agencyName);
        bankCardReq.setBankCard(bankCard);
        bankCardReq.setCreditLimit(creditLimit);
        bankCardReq.setStatementDay(statementDay);
        bankCardReq.setReturnDatePerMonth(returnDatePerMonth);
        // A 10-character value such as a yyyy-MM-dd string gets " 00:00:00" appended so it carries
        // a time part; null and other lengths are passed unchanged.
        if (expireDate != null && expireDate.length() == 10) {
            expireDate += " 00:00:00";
        }
        bankCardReq.setCardExpireDate(expireDate);
        bankCardReq.setAnnualFeeDate(annualFeeDate);
        bankCardReq.setBillMail(billMail);
        bankCardReq.setMemo(memo);

        mView.showLoadingView();
        if (fileEntities == null || fileEntities.isEmpty()) {
            submitBankCard();
        } else {
            uploadAttachment(0);
        }
    }

    /**
     * Recursive chain: each index either reuses an existing id or uploads its file, then moves to
     * index + 1, and reaching the list size triggers the save. Uploads are therefore sequential,
     * ids keep list order, and the save waits for every file. For two files, one with an id and
     * one without, the id is added, the second file uploads, then submitBankCard runs.
     */
    private void uploadAttachment(int index) {
        if (index >= fileEntities.size()) {
            submitBankCard();
            return;
        }
        IouData.FileEntity data = fileEntities.get(index);
        // A non-empty id marks a file already on the server, so its id is reused without
        // uploading.
        if (!TextUtils.isEmpty(data.id)) {
            this.attachmentIds.add(data.id);
            uploadAttachment(index + 1);
        } else {
            Flowable.just(data)
                    .flatMap(new Function<IouData.FileEntity, Publisher<BaseResponse<FileUploadResult>>>() {
                        @Override
                        public Publisher<BaseResponse<FileUploadResult>> apply(IouData.FileEntity fileEntity) throws Exception {
                            String path = fileEntity.value.replace("file://", "");
                            // Uploaded under the IOU_BankCard category, linked to the loaded
                            // record's id when there is one, otherwise null.
                            return CreateApi.uploadResource(new File(path), "IOU_BankCard", iouData != null ? iouData.getIouId() : null);
                        }
                    })
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.handleResponse())
                    .subscribeWith(new ProgressObserver<FileUploadResult>(mView) {
                        @Override
                        public void onSuccess(FileUploadResult fileUploadResult) {
                            attachmentIds.add(fileUploadResult.getFileId());
                            uploadAttachment(index + 1);
                        }

                        @Override
                        public void onError(Throwable throwable, String code, String message) {
                            mView.dismissLoadingView();
                        }
                    });
        }
    }
}
