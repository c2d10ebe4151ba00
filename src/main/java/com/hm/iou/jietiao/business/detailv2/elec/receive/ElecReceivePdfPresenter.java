/*
 * Presenter for the received contract page that builds the share message once and then reuses it.
 * The first loadShareLink call requests a link for the id with type 1, adds a fixed prefix, caches
 * the result and asks the view to show the share dialog; later calls skip the request. The request
 * is bound to the activity's DESTROY event.
 */
package com.hm.iou.jietiao.business.detailv2.elec.receive;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.jietiao.api.IouRequests;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class ElecReceivePdfPresenter<T extends ElecReceivePdfView> extends BasePresenter<T> implements ElecReceivePresenterContract {

    /**
     * Cached per presenter instance; an empty value means the message has not been fetched yet.
     */
    private String shareText;

    public ElecReceivePdfPresenter(Context context, T mView) {
        super(context, mView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadShareLink(String id) {
        if (!TextUtils.isEmpty(shareText)) {
            mView.showShareDialog(shareText);
        } else {
            mView.showLoadingView();
            IouRequests.shareIou(id, 1)
                    .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ProgressObserver<String>(mView) {
                        @Override
                        public void onSuccess(String s) {
                            mView.dismissLoadingView();
                            String shareText = "收到一份通过【易签宝】生成的完整电子合同，点击链接查看 " + s;
                            ElecReceivePdfPresenter.this.shareText = shareText;
                            mView.showShareDialog(shareText);
                        }

                        @Override
                        public void onError(Throwable e, String code, String msg) {
                            // A failure only hides the loading view; the cache stays empty, so the
                            // next click tries again.
                            mView.dismissLoadingView();
                        }
                    });
        }
    }

}
