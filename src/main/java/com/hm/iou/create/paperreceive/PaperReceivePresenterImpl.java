/*
 * Drives the paper-receipt form. loadIou can read an existing IouData from the local database off
 * the main thread. submitWithInfo reformats the send date, uploads any attached files one at a
 * time, then posts the receipt through CreateApi.receivePaper. These steps are asynchronous and
 * share state through fields, so submitWithInfo must set paperReceiveInfo, fileList and
 * attachFileIds before uploadFileAt and submitPaperReceive run. Whether iouData was loaded decides
 * two things: whether the request carries an id, and whether the user lands on the detail page
 * through the cache-refresh route or on the main page.
 */
package com.hm.iou.create.paperreceive;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.file.FileUploadResult;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.data.FlagHolder;
import com.hm.iou.data.TokenHolder;
import com.hm.iou.create.api.CreateApi;
import com.hm.iou.create.bean.PaperReceiveInfo;
import com.hm.iou.create.bean.req.PaperReceiveReqBean;
import com.hm.iou.database.table.IouData;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.sharedata.model.BaseResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Publisher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PaperReceivePresenterImpl extends BasePresenter<PaperReceiveView> implements PaperReceivePresenter {

    /**
     * Set by loadIou's success callback. It stays null when nothing was loaded or loadIou never
     * ran, and that sends the submit down the new-receipt path.
     */
    private IouData iouData;
    private List<IouData.FileEntity> fileList;//上传资源中需要上传的资源
    private PaperReceiveInfo paperReceiveInfo;
    /**
     * File ids gathered in list order by uploadFileAt, recreated by each submitWithInfo so a
     * repeated submit starts from an empty list.
     */
    private List<String> attachFileIds;

    public PaperReceivePresenterImpl(Context context, PaperReceiveView view) {
        super(context, view);
    }

    //提交收条内容
    private void submitPaperReceive() {
        // Reads paperReceiveInfo and attachFileIds, so it must only run after submitWithInfo has
        // set them and every upload has finished.
        PaperReceiveReqBean bean = new PaperReceiveReqBean();
        if (iouData != null) {
            bean.setId(iouData.getIouId());//借条ID
        }
        bean.setAttachFileList(attachFileIds);//附件ID
        bean.setBrokerageName(paperReceiveInfo.getPaperReceiveMakerName());//中介人名称
        bean.setSenderName(paperReceiveInfo.getSenderName());//收条人
        bean.setThingsName(paperReceiveInfo.getSendMoneyOrThing());
        bean.setThingsType(paperReceiveInfo.getSendThingType().getValue());
        bean.setOpDate(paperReceiveInfo.getSendTime());
        bean.setMemo(paperReceiveInfo.getRemark());
        bean.setTemplateId("1");

        // The loading view shown in submitWithInfo stays up until one of these two callbacks
        // dismisses it.
        CreateApi.receivePaper(bean)
                .compose(getProvider().<BaseResponse<String>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ProgressObserver<String>(mView) {
                    @Override
                    public void onSuccess(String s) {
                        mView.dismissLoadingView();
                        // A loaded iouData means an existing record was saved, so TokenHolder
                        // carries its id and the detail page opens. Otherwise FlagHolder is posted
                        // and the user returns to the main page.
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

    // 跳转到详情页
    private void openDetailPage() {
        // Instead of opening the detail page directly, the cache-refresh route is resolved and
        // given the id and the detail URL as extras. This is only reached when iouData is
        // non-null.
        String url = "hmiou://m.54jietiao.com/iou/paper_receive_detail?iou_id=" + iouData.getIouId();
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/cache_refresh");
        request.putExtra("iou_id", iouData.getIouId());
        request.putExtra("url", url);
        request.navigate(mContext);

        mView.onSaveSucceeded();
        mView.closeCurrPage();
    }

    // 会到首页
    private void openMainPage() {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/main/index").navigate(mContext);
        mView.closeCurrPage();
    }

    public void loadIou(final String iouId) {
        mView.showLoadingView();

        // The query runs on the io scheduler and the result arrives on the main thread. The
        // subscription ends when the activity is destroyed.
        Flowable.create(new FlowableOnSubscribe<IouData>() {
            @Override
            public void subscribe(FlowableEmitter<IouData> e) throws Exception {
                IouData data = IouDataLoader.queryIouData(iouId);
                e.onNext(data);
            }
        }, BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(getProvider().<IouData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressObserver<IouData>(mView) {
                    @Override
                    public void onSuccess(IouData iouDataModel) {
                        mView.dismissLoadingView();
                        iouData = iouDataModel;
                        // A null result leaves the form empty and keeps iouData null.
                        if (iouData != null) {
                            mView.showIouData(iouData);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable, String code, String errorMsg) {
                        mView.dismissLoadingView();
                    }
                });
    }

    public void submitWithInfo(PaperReceiveInfo paperReceiveInfo) {
        // Replaces the shared state from any previous attempt before anything asynchronous starts.
        attachFileIds = new ArrayList<>();
        this.paperReceiveInfo = paperReceiveInfo;
        this.fileList = paperReceiveInfo.getFileList();

        String sendTime = paperReceiveInfo.getSendTime();//提交日期
        // Dots become dashes and a midnight time is appended, so y.m.d becomes y-m-d 00:00:00. An
        // empty or null date is stored unchanged.
        if (!TextUtils.isEmpty(sendTime)) { //将形如2018.9.20转换成2018-9-20 00:00:00
            sendTime = sendTime.replaceAll("\\.", "-");
            sendTime += " 00:00:00";
        }
        paperReceiveInfo.setSendTime(sendTime);//格式化后的提交日期

        mView.showLoadingView();

        // With no files the receipt is submitted directly; otherwise the upload chain calls
        // submitPaperReceive itself when it reaches the end of the list.
        if (fileList == null || fileList.isEmpty()) {
            submitPaperReceive();
        } else {
            uploadFileAt(0);
        }
    }

    /**
     * A recursive chain: each call handles one entry and continues with index + 1, so uploads run
     * strictly one after another and the ids keep list order. For example, with three entries
     * where the first already has an id, index 0 reuses that id, indexes 1 and 2 upload, and index
     * 3 equals the size, so the receipt is submitted.
     */
    private void uploadFileAt(final int index) {
        if (index >= fileList.size()) {
            submitPaperReceive();
            return;
        }

        final IouData.FileEntity entity = fileList.get(index);
        // An entry with a non-empty id is already stored remotely and is not uploaded again.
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
                        // The iou id is sent only when a record was loaded, and null otherwise.
                        return CreateApi.uploadResource(new File(path), "PaperRecvOriginal",
                                iouData != null ? iouData.getIouId() : null);
                    }
                })
                .compose(getProvider().<BaseResponse<FileUploadResult>>bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<FileUploadResult>applySchedulers())
                .subscribe(new ProgressObserver<FileUploadResult>(mView) {
                    @Override
                    public void onSuccess(FileUploadResult fileUploadResult) {
                        attachFileIds.add(fileUploadResult.getFileId());
                        uploadFileAt(index + 1);
                    }

                    @Override
                    public void onError(Throwable throwable, String code, String errorMsg) {
                        // A failed upload ends the chain here: later files are skipped and nothing
                        // is submitted. Ids gathered so far stay in attachFileIds until the next
                        // submitWithInfo.
                        mView.dismissLoadingView();
                    }
                });
    }
}
