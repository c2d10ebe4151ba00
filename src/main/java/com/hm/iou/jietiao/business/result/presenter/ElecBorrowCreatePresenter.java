/*
 * Drives the borrow success page from a locally stored IouData. getIouDetail must run first,
 * because it loads the record into mIouData and getShareData depends on it. Both network calls
 * show the loading view, are bound to the activity's DESTROY event so they stop with the page, and
 * switch threads through applySchedulers. Either outcome dismisses the loading view.
 */
package com.hm.iou.jietiao.business.result.presenter;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.api.IouRequests;
import com.hm.iou.jietiao.business.result.ElecBorrowCreateView;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * 电子借条发送成功页面：展示借条、分享给出借人、同步到邮箱
 */
public class ElecBorrowCreatePresenter extends BasePresenter<ElecBorrowCreateView> {

    /**
     * Null until getIouDetail finds the record, and it stays null when the record is missing.
     */
    private IouData mIouData;

    public ElecBorrowCreatePresenter(Context context, ElecBorrowCreateView view) {
        super(context, view);
    }

    /**
     * 借条在打开本页前已同步到本地
     */
    public void getIouDetail(String iouId) {
        mIouData = IouDataLoader.queryIouData(iouId);
        // A missing local record shows a toast and closes the page, so nothing below runs with
        // null data.
        if (mIouData == null) {
            mView.toastMessage("该借条已删除");
            mView.closeCurrPage();
            return;
        }
        mView.showIouDetail(mIouData);
        // The label addresses the loaner by name, since the loaner is the party who confirms this
        // IOU.
        mView.showBottomSendLabel("把借条发送给" + mIouData.getLoanerName() + "确认");
    }

    /**
     * 分享链接：借条说明和查看链接
     */
    public void getShareData() {
        // Returns without any request or loading view if getIouDetail has not loaded data.
        if (mIouData == null) {
            return;
        }
        mView.showLoadingView();
        IouRequests.getShareUrl(mIouData.getIouId())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<String>(mView) {
                    @Override
                    public void onSuccess(String url) {
                        mView.dismissLoadingView();
                        // The summary names the borrower as the issuer. The link is passed as its
                        // own argument, and the image is null.
                        String summary = String.format("%s向您出具了一张电子借条，点击查看", mIouData.getBorrowerName());
                        mView.initShareDialog("电子借条", summary, url, null);
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        // A failure only dismisses the loading view; no share dialog is prepared.
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * Takes the id directly, so unlike getShareData it does not depend on getIouDetail having run.
     */
    public void sendIouToEmail(String iouId) {
        mView.showLoadingView();
        IouRequests.shareIouMoneyByMail(iouId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<String>(mView) {
                    @Override
                    public void onSuccess(String s) {
                        mView.dismissLoadingView();
                        mView.toastMessage("已同步到邮箱");
                        // Success leaves for the home page; a failure keeps the user on this page.
                        mView.toHomePage();
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }
}
