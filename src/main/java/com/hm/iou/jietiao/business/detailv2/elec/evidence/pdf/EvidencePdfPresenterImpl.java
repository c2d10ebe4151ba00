/*
 * Runs the server calls behind the evidence PDF screen and passes their results to the view. It
 * listens on the global event bus from construction until onDestroy to pick up rename notices.
 * After a successful delete it posts its own events so other screens can react. Requests stop when
 * the activity reaches DESTROY.
 */
package com.hm.iou.jietiao.business.detailv2.elec.evidence.pdf;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.data.NameValuePair;
import com.hm.iou.data.ResultHolder;
import com.hm.iou.jietiao.api.IouRequests;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EvidencePdfPresenterImpl extends BasePresenter<EvidencePdfView> implements EvidencePdfPresenter {

    /**
     * Caches the share link returned by the server, not the document URL the activity displays;
     * once set, it is never cleared for this presenter.
     */
    private String pdfUrl;

    public EvidencePdfPresenterImpl(Context context, EvidencePdfView view) {
        super(context, view);
        // Registration in the constructor must be matched by the unregister in onDestroy, or the
        // bus keeps a reference to this presenter and its view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChangeEvidenceName(NameValuePair nameValuePair) {
        // Every NameValuePair event on the bus arrives here, so the key filter ignores everything
        // except the rename notice.
        if ("jietiao_event_change_elec_evidence_name".equals(nameValuePair.key)) {
            mView.setEvidenceName(nameValuePair.value);
        }
    }

    public void deleteEvidence(final String evidenceId) {
        IouRequests.deleteEvidence(evidenceId)
                .compose(this.getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<Object>(mView) {

                    @Override
                    public void onSuccess(Object data) {
                        // Two events, a keyed notice and an empty ResultHolder, are posted before
                        // the page is closed.
                        mView.toastMessage("删除成功");
                        EventBus.getDefault().post(new NameValuePair("jietiao_event_delete_elec_evidence_success", "电子凭证删除成功"));
                        EventBus.getDefault().post(new ResultHolder());
                        mView.closeCurrPage();
                    }

                    @Override
                    public void onError(Throwable e, String errorMsg, String errorCode) {
                    }
                });
    }

    public void shareEvidence(final String evidenceId) {
        // The share link is requested once and reused afterwards
        if (TextUtils.isEmpty(pdfUrl)) {
            IouRequests.shareIou(evidenceId, 2)
                    .compose(this.getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ProgressObserver<String>(mView) {
                        @Override
                        public void onSuccess(String url) {
                            pdfUrl = url;
                            mView.showShareView(pdfUrl);
                        }

                        @Override
                        public void onError(Throwable e, String errorMsg, String errorCode) {

                        }
                    });
        } else {
            mView.showShareView(pdfUrl);
        }
    }
}
