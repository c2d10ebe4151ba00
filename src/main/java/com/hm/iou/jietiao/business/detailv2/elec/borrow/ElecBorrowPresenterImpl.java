/*
 * Loads sign logs and a share link for an electronic contract and passes the results to
 * ElecBorrowView. Both requests choose their key the same way: the contract id when present,
 * otherwise the IOU id with an old-record flag of 1. Each request shows the loading view first,
 * runs on the schedulers from RxSchedulers, stops when the activity is destroyed, and hides the
 * loading view on success or error. The share text is cached after the first success, so later
 * taps skip the network.
 */
package com.hm.iou.jietiao.business.detailv2.elec.borrow;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.jietiao.api.IouRequests;
import com.hm.iou.jietiao.bean.SignLogResult;
import com.hm.iou.jietiao.business.comm.DateUtil;
import com.hm.iou.jietiao.business.detailv2.base.OptionItem;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子合同
 */

public class ElecBorrowPresenterImpl extends BasePresenter<ElecBorrowView> implements ElecBorrowPresenter {

    /**
     * Built from the first successful link and never cleared, so the same message is reused while
     * this presenter exists.
     */
    private String shareText;

    public ElecBorrowPresenterImpl(Context context, ElecBorrowView view) {
        super(context, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * 查看签约记录
     */
    public void loadSignLogs(String iouId, String contractId) {
        // With no identifier at all, nothing is requested and no loading view appears.
        if (TextUtils.isEmpty(contractId) && TextUtils.isEmpty(iouId)) {
            return;
        }
        mView.showLoadingView();
        // 没有合同id时按借条id查询，标记为1
        int isOld = TextUtils.isEmpty(contractId) ? 1 : 0;
        // For example, an empty contractId with iouId A gives isOld 1 and queries A. A contractId
        // of C gives isOld 0 and queries C even when iouId is set.
        IouRequests.getSignLogs(isOld == 0 ? contractId : iouId, isOld)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<List<SignLogResult>>(mView) {
                    @Override
                    public void onSuccess(List<SignLogResult> list) {
                        mView.dismissLoadingView();
                        //将签名记录装换为option
                        List<OptionItem> optionItems = new ArrayList<>();
                        // A null or empty result still reaches showSignLogs, which then opens the
                        // dialog with no rows.
                        if (list != null && !list.isEmpty()) {
                            for (SignLogResult signLogResult : list) {
                                optionItems.add(toSignLogItem(signLogResult));
                            }
                        }
                        mView.showSignLogs(optionItems);
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        // Errors only hide the loading view here, and no dialog is shown.
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * 分享合同
     */
    public void loadContractLink(String iouId, String contractId) {
        if (TextUtils.isEmpty(iouId) && TextUtils.isEmpty(contractId)) {
            return;
        }
        //已经取得分享链接
        if (!TextUtils.isEmpty(shareText)) {
            mView.showShareDialog(shareText);
            return;
        }
        mView.showLoadingView();
        // 没有合同id时按借条id查询，标记为1
        int isOld = TextUtils.isEmpty(contractId) ? 1 : 0;
        IouRequests.shareIou(isOld == 0 ? contractId : iouId, isOld)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<String>(mView) {
                    @Override
                    public void onSuccess(String s) {
                        mView.dismissLoadingView();
                        // The link from the server is appended after a fixed message and a space.
                        String content = "收到一份通过【条管家】生成的完整电子合同，点击链接查看 " + s;
                        shareText = content;
                        mView.showShareDialog(content);
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                    }
                });
    }


    /**
     * Maps one log to a dialog row. Status 0 shows as unsigned with the first color, any other
     * status as signed with the second, and the hint is the sign time formatted as yyyy.MM.dd
     * HH:mm.
     */
    private OptionItem toSignLogItem(SignLogResult result) {
        return new OptionItem() {
            @Override
            public String getValue() {
                return result.getStatus() == 0 ? "未签" : "已签";
            }

            @Override
            public String getHint() {
                return DateUtil.formatDate(result.getSignDateTime(), "yyyy.MM.dd HH:mm");
            }

            @Override
            public String getTitle() {
                return result.getName();
            }

            @Override
            public int getColor() {
                return result.getStatus() == 0 ? 0xffef5350 : 0xff575b62;
            }
        };
    }


}
