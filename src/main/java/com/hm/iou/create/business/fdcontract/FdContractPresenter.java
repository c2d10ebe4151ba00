/*
 * Loads an IOU record from the local database and turns the user's contract form into a save
 * request. Each attachment without a server id is uploaded one at a time, and the collected file
 * ids go into the request. After a successful save the screen opens either the record's detail
 * page or the main page. iouData is set only when loadIou succeeds, so loadIou must finish before
 * prepareContract for the save to update that record instead of creating a new one. The loading
 * view stays up from prepareContract until the save callback or an upload failure hides it.
 */
package com.hm.iou.create.business.fdcontract;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.file.FileUploadResult;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.bean.FdContractInfo;
import com.hm.iou.create.bean.req.FdContractReqBean;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.database.table.IouData;
import com.hm.iou.data.FlagHolder;
import com.hm.iou.data.TokenHolder;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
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

public class FdContractPresenter extends BasePresenter<FdContractView> implements FdContractPresenterContract {

    /**
     * Set only by loadIou's success callback. While null, the request carries no id and a
     * successful save leads to the main page instead of the detail page.
     */
    private IouData iouData;
    /**
     * The form being submitted. prepareContract rewrites its two dates in place before the uploads
     * start.
     */
    FdContractInfo contractInfo;
    /**
     * Recreated on each prepareContract and filled in file-list order, because uploads run
     * strictly one after another.
     */
    private List<String> attachFileIds;  //附件ID列表

    public FdContractPresenter(Context context, FdContractView view) {
        super(context, view);
    }

    /**
     * Routes through the cache-refresh page with the record id and the detail URL to show next,
     * marks the activity result OK for the caller, then closes this page. The cast requires
     * mContext to be an Activity.
     */
    private void openContractDetail() {
        RouteRequest routeRequest = Router.getInstance().resolve("hmiou://m.app.example/iou/cache_refresh");
        routeRequest.putExtra("iou_id", iouData.getIouId());
        routeRequest.putExtra("url", "hmiou://m.app.example/iou/fd_contract_detail?iou_id=" + iouData.getIouId());
        routeRequest.navigate(mContext);
        ((Activity) mContext).setResult(Activity.RESULT_OK);
        mView.closeCurrPage();
    }

    /**
     * Used after saving a new record: goes to the main page and closes this one, without setting
     * an activity result.
     */
    private void openMainPage() {
        RouteRequest routeRequest2 = Router.getInstance().resolve("hmiou://m.app.example/main/index");
        routeRequest2.navigate(mContext);
        mView.closeCurrPage();
    }

    /**
     * Queries the record by id on an io thread, then on the main thread stores it in iouData and
     * shows it. A failure only hides the loading view and leaves iouData as it was. The
     * subscription ends when the activity is destroyed.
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

    /**
     * Entry point for saving. It resets the id list and normalises both dates into the form
     * submitContract copies into the request: a value like YYYY.MM.DD becomes YYYY-MM-DD 00:00:00,
     * while null is written back as null. It then starts the upload chain at index 0.
     */
    public void prepareContract(FdContractInfo contract) {
        mView.showLoadingView();
        this.contractInfo = contract;
        attachFileIds = new ArrayList<>();
        String endTime = contract.getContractEndTime();
        if (endTime != null) {
            endTime = endTime.replaceAll("\\.", "-") + " 00:00:00";
        }
        contract.setContractEndTime(endTime);
        String recentBackTime = contract.getRecentBackMoneyTime();
        if (recentBackTime != null) {
            recentBackTime = recentBackTime.replaceAll("\\.", "-") + " 00:00:00";
        }
        contract.setRecentBackMoneyTime(recentBackTime);
        uploadFiles(0);
    }

    //先上传附件，再提交申请
    private void uploadFiles(final int index) {
        // Walks the file list recursively. Each step either reuses an existing id or waits for its
        // upload to succeed before moving to index + 1. Past the end, or with a null list, it
        // submits the request. An upload failure stops the chain, and nothing is submitted.
        if (contractInfo.getFileList() != null && index < contractInfo.getFileList().size()) {
            IouData.FileEntity entity = contractInfo.getFileList().get(index);
            // An entry that already has a server id needs no network call; its id is reused
            // directly.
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
                            // Uploads are tagged IOU_HousingLoan and carry the loaded record's id,
                            // or null when creating a new record.
                            return CreateApi.uploadResource(new File(filePath), "IOU_HousingLoan", iouData != null ? iouData.getIouId() : null);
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
                            // Only hides the loading view. Ids already collected stay in
                            // attachFileIds until the next prepareContract resets them.
                            mView.dismissLoadingView();
                        }
                    });
        } else {
            submitContract();
        }
    }

    /**
     * Builds the request from contractInfo and the collected ids. An id is set only when a loaded
     * record is being updated.
     */
    private void submitContract() {
        FdContractReqBean reqBean = new FdContractReqBean();
        if (iouData != null) {
            reqBean.setId(iouData.getIouId());
        }
        reqBean.setAgencyName(contractInfo.getPlatFormName());
        // Integer.parseInt rejects decimals and blanks, so an amount such as 1000.5 leaves the
        // field unset rather than failing the save. The per-payment amount below follows the same
        // rule.
        try {
            reqBean.setAmount(Integer.parseInt(contractInfo.getTotalMoney()));
        } catch (Exception e) {
            //金额无法解析时不设置
        }
        reqBean.setAttachFileList(attachFileIds);
        reqBean.setBorrowerName(contractInfo.getBorrowerName());
        reqBean.setMemo(contractInfo.getRemark());
        reqBean.setPaymentEndDate(contractInfo.getContractEndTime());
        reqBean.setRecentPaymentDate(contractInfo.getRecentBackMoneyTime());
        reqBean.setReturnMode(contractInfo.getBackType().getType());
        try {
            reqBean.setEachAmount(Integer.parseInt(contractInfo.getEveryTimeBackMoney()));
        } catch (Exception e) {
            //金额无法解析时不设置
        }

        CreateApi.saveFdContract(reqBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ProgressObserver<String>(mView) {

                    @Override
                    public void onSuccess(String iouId) {
                        mView.dismissLoadingView();
                        if (iouData != null) {
                            EventBus.getDefault().post(new TokenHolder(iouData.getIouId()));
                            openContractDetail();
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

}
