/*
 * Runs the network work for the image viewer: it uploads a local image and registers it as
 * evidence, deletes evidence, and relays renames made on another screen. The upload and delete
 * chains are bound to the activity's destroy event. Results go back through the EvidenceImageView
 * callbacks and EventBus posts.
 */
package com.hm.iou.jietiao.business.detailv2.elec.evidence.image;

import android.content.Context;

import com.hm.iou.base.file.FileBizType;
import com.hm.iou.base.file.FileUploadResult;
import com.hm.iou.base.file.FileUploader;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.data.NameValuePair;
import com.hm.iou.data.ResultHolder;
import com.hm.iou.jietiao.api.IouRequests;
import com.hm.iou.sharedata.model.BaseResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;

import io.reactivex.functions.Function;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.reactivestreams.Publisher;

public class EvidenceImagePresenterImpl extends BasePresenter<EvidenceImageView>
        implements EvidenceImagePresenter {

    public EvidenceImagePresenterImpl(Context context, EvidenceImageView view) {
        super(context, view);
        // Registered for the presenter's whole life. onDestroy must unregister it, or the bus
        // keeps a reference after the activity is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChangeEvidenceName(NameValuePair valuePair) {
        // The bus also carries other NameValuePair events, such as the delete notice posted below,
        // so only the rename key updates the caption.
        if ("jietiao_event_change_elec_evidence_name".equals(valuePair.key)) {
            mView.setEvidenceName(valuePair.value);
        }
    }



    public void uploadEvidenceImage(final String iouId, final String url, final int evidenceType, final String evidenceName) {
        mView.showLoadingView();
        File file = new File(url.replace("file://", ""));

        // Uploads the file first; the flatMap then submits the returned file id with the chosen
        // type. Each stage is bound to the destroy event and moved to the schedulers that
        // applySchedulers sets.
        FileUploader.INSTANCE.upload(file, FileBizType.CustomerPrivacyFile)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .flatMap(new Function<FileUploadResult, Publisher<BaseResponse<String>>>() {
                    @Override
                    public Publisher<BaseResponse<String>> apply(FileUploadResult result) throws Exception {
                        //上传成功后，提交文件ID
                        return IouRequests.addVoucherImage(iouId, result.getFileId(), evidenceType);
                    }
                }).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<String>(mView) {
            @Override
            public void onError(Throwable e, String errorCode, String errorMsg) {
                mView.dismissLoadingView();
            }

            @Override
            public void onSuccess(String evidenceId) {
                mView.dismissLoadingView();
                // The returned id becomes the view's evidence id, so later rename and delete calls
                // target the new record.
                mView.setEvidenceId(evidenceId);
                mView.setEvidenceName(evidenceName);
                EventBus.getDefault().post(new ResultHolder());
            }
        });
    }

    public void deleteEvidence(String evidenceId) {
        IouRequests.deleteEvidence(evidenceId).compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers()).subscribe(new ProgressObserver<Object>(mView) {
            @Override
            public void onError(Throwable e, String errorCode, String errorMsg) {

            }

            @Override
            public void onSuccess(Object o) {
                mView.toastMessage("删除成功");
                // Posts the delete notice and a ResultHolder refresh signal before closing the
                // page.
                NameValuePair pair = new NameValuePair("jietiao_event_delete_elec_evidence_success", "电子凭证删除成功");
                EventBus.getDefault().post(pair);
                ResultHolder resultHolder = new ResultHolder();
                EventBus.getDefault().post(resultHolder);
                mView.closeCurrPage();
            }
        });
    }
}
