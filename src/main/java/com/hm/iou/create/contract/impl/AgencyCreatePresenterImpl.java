/*
 * Gathers the agency form, uploads any attachments not yet on the server one at a time, then sends
 * a single save request and leaves the page. loadIouData can first fetch an existing IouData off
 * the main thread. Once that record is set, its id goes into the request and the upload calls, and
 * success takes the update route instead of the create route. saveAgencyIou fills createRequest
 * and starts uploadFileAt at index 0, which collects file ids into attachFileIds and calls
 * submitAgency after the last file.
 */
package com.hm.iou.create.contract.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.file.FileUploadResult;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.bean.req.AgencyIOUCreateReqBean;
import com.hm.iou.create.contract.AgencyCreatePresenter;
import com.hm.iou.create.contract.AgencyCreateView;
import com.hm.iou.data.FlagHolder;
import com.hm.iou.data.TokenHolder;
import com.hm.iou.database.table.IouData;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.sharedata.dict.ReturnWayEnumV2;
import com.hm.iou.sharedata.model.BaseResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Publisher;

public class AgencyCreatePresenterImpl extends BasePresenter<AgencyCreateView> implements AgencyCreatePresenter {

    /**
     * Record being edited, or null for a new one. Only loadIouData sets it, and it decides setId,
     * the upload's iou id and which success branch runs.
     */
    private IouData iouData;
    /**
     * Attachment list of the latest save; uploadFileAt reads it by index across asynchronous
     * steps.
     */
    private List<IouData.FileEntity> fileEntities;

    public AgencyCreatePresenterImpl(Context context, AgencyCreateView view){
        super(context, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Built by saveAgencyIou and sent by submitAgency. It is null before the first save, and in
     * that case submitAgency returns without sending anything.
     */
    private AgencyIOUCreateReqBean createRequest;
    /**
     * Server file ids in the same order as fileEntities. Each save starts a fresh list, so ids
     * from an earlier failed attempt are dropped.
     */
    private List<String> attachFileIds;


    /**
     * 提交数据
     */
    private void submitAgency(){
        if(createRequest == null){
            return;
        }
        if(iouData != null){
            createRequest.setId(iouData.getIouId());
        }
        createRequest.setAttachFileList(attachFileIds);
        // Bound to the activity's DESTROY event so no callback reaches a finished page.
        // handleResponse turns the BaseResponse into the String handed to onSuccess.
        CreateApi.saveAgencyIou(createRequest)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onSuccess(String s) {
                        mView.dismissLoadingView();
                        if(iouData != null) {
                            EventBus.getDefault().post(new TokenHolder(iouData.getIouId()));
                            // 跳转到上一个页面
                            finishAfterUpdate();
                        } else {
                            EventBus.getDefault().post(new FlagHolder());
                            finishAfterCreate();
                        }
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        // Only the loading view is hidden and the page stays open. Saving again
                        // rebuilds the request and the id list from scratch.
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * 更新成功的操作
     */
    private void finishAfterUpdate(){
        RouteRequest request = Router.getInstance().resolve("hmiou://m.app.example/iou/cache_refresh");
        request.putExtra("iou_id", iouData.getIouId());
        request.putExtra("url", "hmiou://m.app.example/iou/agency_detail?iou_id=" + iouData.getIouId());
        // The setResult call that follows casts mContext to Activity, so the edit path needs this
        // presenter created with an Activity context.
        request.navigate(mContext);
        ((Activity)mContext).setResult(Activity.RESULT_OK);
        mView.closeCurrPage();
    }

    /**
     * 创建成功的操作
     *
     */
    private void finishAfterCreate(){
        RouteRequest request = Router.getInstance().resolve("hmiou://m.app.example/main/index");
        // 跳转到首页
        request.navigate(mContext);
        mView.closeCurrPage();
    }





    /**
     * 获取要编辑的借据数据
     * @param iouId
     */
    public void loadIouData(String iouId){
        // A null or empty id loads nothing, leaving iouData null, so a later save goes out as a
        // new record.
        if(TextUtils.isEmpty(iouId)){
            return;
        }

        // map runs on the subscribeOn scheduler, so the query stays off the main thread.
        Flowable.just(iouId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<String, IouData>() {
                    @Override
                    public IouData apply(String s) throws Exception {
                        // If the query returns null, RxJava 2's map signals a NullPointerException
                        // instead of emitting, and the error consumer receives it.
                        return IouDataLoader.queryIouData(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()) //在UI线程中展示数据
                .subscribe(new Consumer<IouData>() {
                    @Override
                    public void accept(IouData data) throws Exception {
                        // Set on the main thread. A save started before this arrives still goes
                        // out as a new record.
                        iouData = data;
                        if (iouData != null) {
                            mView.showIouData(iouData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Load errors are swallowed: nothing is shown and iouData keeps its previous
                    // value.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //读不到数据
                    }
                });
    }


    /**
     * 保存代垫委托
     * @param fileEntities
     * @param agencyName
     * @param borrowerName
     * @param borrowMoney
     * @param returnWayEnumV2
     * @param amountPerMonth
     * @param recentPaymentDate
     * @param endAlertDate
     * @param memo
     */
    public void saveAgencyIou(List<IouData.FileEntity> fileEntities, String agencyName, String borrowerName, int borrowMoney,
                              ReturnWayEnumV2 returnWayEnumV2, int amountPerMonth, String recentPaymentDate, String endAlertDate, String memo) {
        attachFileIds = new ArrayList<>();
        this.fileEntities = fileEntities;

        createRequest = new AgencyIOUCreateReqBean();
        createRequest.setAgencyId(null);
        // Every save sends a null agency id and type 4, whatever agency name was typed.
        createRequest.setAgencyType(4);
        createRequest.setAgencyName(agencyName);
        createRequest.setBorrowerName(borrowerName);
        createRequest.setAmount(borrowMoney);
        createRequest.setReturnMode(returnWayEnumV2.getType());
        createRequest.setAmountPerMonth(amountPerMonth);

        // A 10-character value gets " 00:00:00" appended, giving 19 characters. Any other length,
        // or null, is sent unchanged, and endAlertDate below follows the same rule.
        if (recentPaymentDate != null && recentPaymentDate.length() == 10) {
            recentPaymentDate += " 00:00:00"; //补全时分秒
        }
        createRequest.setRecentPaymentDate(recentPaymentDate);

        if (endAlertDate != null && endAlertDate.length() == 10) {
            endAlertDate += " 00:00:00";
        }
        createRequest.setEndAlertDate(endAlertDate);
        createRequest.setMemo(memo);

        // The chain can end with a submit result or an upload error, and each of these endings
        // calls dismissLoadingView.
        mView.showLoadingView();
        if(this.fileEntities != null && !this.fileEntities.isEmpty()){
            uploadFileAt(0);
        } else {
            //保存数据
            submitAgency();
        }
    }

    /**
     * 依次上传附件，全部完成后提交数据
     * @param index
     */
    private void uploadFileAt(final int index){
        // Ends the recursion: once index equals size, the save is sent exactly once.
        if(index >= fileEntities.size()){
            //保存数据
            submitAgency();
            return;
        }

        IouData.FileEntity fileEntity = fileEntities.get(index);
        // Entries that already carry a server id are reused without uploading. For the list [id a,
        // local file, id b], a is added first, then the file is uploaded and its id added, then b
        // is added, which keeps list order.
        if (!TextUtils.isEmpty(fileEntity.id)) {
            attachFileIds.add(fileEntity.id);
            uploadFileAt(index + 1);
            return;
        }

        Flowable.just(fileEntity)
                .flatMap(new Function<IouData.FileEntity, Publisher<BaseResponse<FileUploadResult>>>() {
                    @Override
                    public Publisher<BaseResponse<FileUploadResult>> apply(IouData.FileEntity fileEntity) throws Exception {
                        String localPath = fileEntity.value.replace("file://", "");
                        File file = new File(localPath);
                        String iouId = iouData != null ? iouData.getIouId() : null;
                        return CreateApi.uploadResource(file, "AgencyOriginal", iouId);
                    }
                })
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.handleResponse())
                .subscribeWith(new ProgressObserver<FileUploadResult>(mView) {
                    @Override
                    public void onSuccess(FileUploadResult fileUploadResult) {
                        attachFileIds.add(fileUploadResult.getFileId());
                        // The next upload starts only after this one succeeds, which keeps
                        // attachFileIds in list order.
                        uploadFileAt(index + 1);
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        // A failed upload stops the chain: later files are skipped and
                        // submitAgency is not called for this save.
                        mView.dismissLoadingView();
                    }
                });
    }
}
