/*
 * Backs the ZfContract form. loadIou reads an existing IouData from the local database off the
 * main thread. submitWithInfo reformats two dates, uploads the attached files in sequence, then
 * saves through CreateApi.saveZfContract. State passes between these asynchronous steps in fields,
 * so contractInfo and attachFileIds must be set by submitWithInfo before uploadFileAt or
 * submitContract run. Whether iouData was loaded decides if the request carries an id, and whether
 * the user ends on the contract detail page or the main page.
 */
package com.hm.iou.create.zfcontract;

import org.reactivestreams.Publisher;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.functions.Function;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableEmitter;
import io.reactivex.Flowable;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.file.FileUploadResult;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.data.FlagHolder;
import com.hm.iou.data.TokenHolder;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.bean.ZfContractInfo;
import com.hm.iou.create.bean.req.ZfContractReqBean;
import com.hm.iou.database.table.IouData;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.sharedata.model.BaseResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.BackpressureStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ZfContractPresenterImpl extends BasePresenter<ZfContractView> implements ZfContractPresenter {

    /**
     * Null unless loadIou succeeded with a record; in that case the save carries that id and the
     * detail page opens afterwards.
     */
    private IouData iouData;
    /**
     * Ids of the attached files in list order, rebuilt by each submitWithInfo.
     */
    private List<String> attachFileIds;
    /**
     * Package-private. It holds the form data from the latest submitWithInfo, whose dates have
     * already been rewritten by then.
     */
    ZfContractInfo contractInfo;

    public ZfContractPresenterImpl(Context context, ZfContractView view) {
        super(context, view);
    }

    private void submitContract() {
        ZfContractReqBean bean = new ZfContractReqBean();
        if (iouData != null) {
            bean.setId(iouData.getIouId());
        }
        try {
            // The amounts arrive as text. For example "1500" becomes 1500, while an empty, null or
            // decimal value makes parseInt throw; the exception is swallowed and the setter is not
            // called.
            bean.setAmountPerMonth(Integer.parseInt(contractInfo.getEveryMonthBackMoney()));
        } catch (Exception e) {

        }
        bean.setAttachFileList(attachFileIds);
        try {
            bean.setEachAmount(Integer.parseInt(contractInfo.getEveryTimeBackMoney()));
        } catch (Exception e) {

        }
        bean.setLandlordName(contractInfo.getLandlordName());//出租人姓名
        bean.setMemo(contractInfo.getRemark());//备注
        bean.setPaymentEndDate(contractInfo.getContractEndTime());//合同截至时间
        bean.setRecentPaymentDate(contractInfo.getRecentBackMoneyTime());//最近一次还钱时间
        bean.setReturnMode(contractInfo.getBackType().getType());//还款方式
        bean.setTenantName(contractInfo.getBorrowerName());//承租人
        // Both success and error dismiss the loading view that submitWithInfo showed.
        CreateApi.saveZfContract(bean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<String>(mView) {
                    @Override
                    public void onSuccess(String s) {
                        mView.dismissLoadingView();
                        // A loaded record is followed by TokenHolder with its id and the detail
                        // page; a new contract posts FlagHolder and returns to the main page.
                        if (iouData != null) {
                            EventBus.getDefault().post(new TokenHolder(iouData.getIouId()));
                            openDetailPage();
                        } else {
                            EventBus.getDefault().post(new FlagHolder());
                            openMainPage();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, String code, String errorMsg) {
                        mView.dismissLoadingView();
                    }
                });
    }

    private void openDetailPage() {
        // The detail page is reached through the cache-refresh route, with the id and the detail
        // URL passed as extras. This is only called when iouData is non-null.
        String url = "hmiou://m.54jietiao.com/iou/zf_contract_detail?iou_id=" + iouData.getIouId();
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/cache_refresh");
        request.putExtra("iou_id", iouData.getIouId());
        request.putExtra("url", url);
        // After navigating, the hosting Activity's result is set to RESULT_OK. This needs mContext
        // to be an Activity, or the cast throws ClassCastException.
        request.navigate(mContext);

        ((Activity) mContext).setResult(Activity.RESULT_OK);
        mView.closeCurrPage();
    }

    // 会到首页
    private void openMainPage() {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/main/index").navigate(mContext);
        mView.closeCurrPage();
    }

    public void loadIou(final String iouId) {
        mView.showLoadingView();

        // The database query runs on the io scheduler, and the result is delivered on the main
        // thread until the activity is destroyed.
        Flowable.create(new FlowableOnSubscribe<IouData>() {
            @Override
            public void subscribe(FlowableEmitter<IouData> e) throws Exception {
                IouData data = IouDataLoader.queryIouData(iouId);
                e.onNext(data);
            }
        }, BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressObserver<IouData>(mView) {
                    @Override
                    public void onSuccess(IouData iouDataModel) {
                        mView.dismissLoadingView();
                        iouData = iouDataModel;
                        // A null result leaves iouData null and shows nothing.
                        if (iouData != null) {
                            mView.showContractIou(iouData);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, String code, String errorMsg) {
                        mView.dismissLoadingView();
                    }
                });
    }

    public void submitWithInfo(ZfContractInfo contractInfo) {
        // The loading view shown here stays up until the save callbacks or an upload error dismiss
        // it.
        mView.showLoadingView();
        this.contractInfo = contractInfo;
        attachFileIds = new ArrayList<>();

        String contractEndTime = this.contractInfo.getContractEndTime();
        // Both dates change from y.m.d to y-m-d 00:00:00; empty or null values pass through
        // unchanged.
        if (!TextUtils.isEmpty(contractEndTime)) {
            contractEndTime = contractEndTime.replaceAll("\\.", "-");
            contractEndTime += " 00:00:00";
        }
        contractInfo.setContractEndTime(contractEndTime);

        String recentBackMoneyTime = contractInfo.getRecentBackMoneyTime();
        if (!TextUtils.isEmpty(recentBackMoneyTime)) {
            recentBackMoneyTime = recentBackMoneyTime.replaceAll("\\.", "-");
            recentBackMoneyTime += " 00:00:00";
        }
        contractInfo.setRecentBackMoneyTime(recentBackMoneyTime);


        // Always enters the upload chain, because a null or empty file list falls straight through
        // to submitContract.
        uploadFileAt(0);
    }

    /**
     * Recursive, one upload at a time: each success adds the returned id and moves on to index +
     * 1, and once index reaches the list size the contract is saved. For example, with two local
     * files, index 0 uploads, index 1 uploads, then index 2 calls submitContract.
     */
    private void uploadFileAt(final int index) {
        if (contractInfo.getFileList() == null || index >= contractInfo.getFileList().size()) {
            submitContract();
            return;
        }

        // The cast requires every element to be an IouData.FileEntity. Entries that already have
        // an id are reused without uploading.
        final IouData.FileEntity entity = (IouData.FileEntity) contractInfo.getFileList().get(index);
        if (!TextUtils.isEmpty(entity.id)) {
            attachFileIds.add(entity.id);
            uploadFileAt(index + 1);
            return;
        }

        Flowable.just(entity)
                .flatMap(new Function<IouData.FileEntity, Publisher<BaseResponse<FileUploadResult>>>() {
                    @Override
                    public Publisher<BaseResponse<FileUploadResult>> apply(IouData.FileEntity entity) throws Exception {
                        String path = entity.value.replace("file://", "");
                        return CreateApi.uploadResource(new File(path), "IOU_Tenement",
                                iouData != null ? iouData.getIouId() : null);
                    }
                })
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<FileUploadResult>(mView) {
                    @Override
                    public void onSuccess(FileUploadResult fileUploadResult) {
                        attachFileIds.add(fileUploadResult.getFileId());
                        uploadFileAt(index + 1);
                    }

                    @Override
                    public void onError(Throwable throwable, String code, String errorMsg) {
                        // An upload failure stops the chain: the remaining files are skipped and
                        // the contract is not saved.
                        mView.dismissLoadingView();
                    }
                });
    }
}
