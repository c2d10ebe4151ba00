/*
 * Drives the screen that adds an electronic borrow IOU to the current user's records. loadIouBrief
 * fetches the money summary for a detail string and keeps its IOU id in a field.
 * submitBorrowInclude later sends that field, so the summary has to load first; until then the id
 * is an empty string. includeFromCache is a separate path that looks the detail up in the local
 * IOU table, routes to the detail page and closes this screen. A successful include then goes to
 * the include route, either directly or through a signing-password check.
 */
package com.hm.iou.search.elecborrow;

import android.content.Context;
import android.net.Uri;

import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.database.table.IouData;
import com.hm.iou.log.LogHelper;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.search.api.ElecReceiveRepository;
import com.hm.iou.search.bean.IOUBriefMoney;
import com.hm.iou.search.common.SearchBasePresenter;
import com.hm.iou.sharedata.model.CustomerTypeEnum;
import com.hm.iou.sharedata.model.IOUKindEnum;
import com.hm.iou.user.UserManager;
import com.hm.iou.data.NameValuePair;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class ElecBorrowIncludePresenter extends SearchBasePresenter<ElecBorrowIncludeView> implements ElecBorrowIncludeContract {

    /**
     * Set by the last successful loadIouBrief and read by submitBorrowInclude; stays empty until a
     * summary arrives.
     */
    private String iouId = "";

    public ElecBorrowIncludePresenter(Context context, ElecBorrowIncludeView view) {
        super(context, view);
    }

    /**
     * 跳转到电子借条详情页
     *
     * @param iouId 借条ID
     */
    private void routeToBorrowDetail(String iouId) {
        // The detail page is reached through the cache-refresh route, which gets the IOU id and
        // the detail URL as extras instead of the detail URL being opened directly.
        RouteRequest refreshRequest = Router.getInstance().resolve("hmiou://m.app.example/iou/cache_refresh");
        refreshRequest.putExtra("iou_id", iouId);
        refreshRequest.putExtra("url", "hmiou://m.app.example/iou/elec_borrow_detail?iou_id=" + iouId);
        refreshRequest.navigate(mContext);
    }

    /**
     * The request is bound to the activity and dropped on DESTROY. On success the IOU id is stored
     * for submitBorrowInclude before the summary is shown; any error closes the page instead of
     * showing a message.
     */
    public void loadIouBrief(String detail) {
        mView.showLoadingView();
        ElecReceiveRepository.getIouBriefMoney(detail)
                .compose(this.<IOUBriefMoney>getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<IOUBriefMoney>(mView) {
                    @Override
                    public void onSuccess(IOUBriefMoney briefMoney) {
                        mView.dismissLoadingView();
                        iouId = briefMoney.getIouId();
                        mView.showBriefMoney(briefMoney);
                    }

                    @Override
                    public void onError(Throwable e, String errorCode, String errorMsg) {
                        mView.dismissLoadingView();
                        mView.closeCurrPage();
                    }

                    // This flag and the next one return false, leaving the reaction to errors to
                    // onError.
                    @Override
                    public boolean isShowCommError() {
                        return false;
                    }

                    @Override
                    public boolean isShowBusinessError() {
                        return false;
                    }
                });
    }

    /**
     * The map reads the captured detail rather than its argument, which holds the same value. The
     * id it yields is routed to even when it is empty, and the success callback also posts the
     * include-success event with an already-exists message. Errors are ignored.
     */
    public void includeFromCache(final String detail) {
        io.reactivex.Flowable.just(detail)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(new io.reactivex.functions.Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        IouData iouData = IouDataLoader.queryByJusticeId(detail);
                        // A missing row maps to an empty string because an RxJava 2 map may not
                        // return null; a null here would end the stream with an error instead of a
                        // value.
                        return iouData != null ? iouData.getIouId() : "";
                    }
                }).subscribeWith(new ProgressObserver<String>(mView) {
            @Override
            public void onSuccess(String iouId) {
                LogHelper.logInfo("查询缓存获得的电子收条ID" + iouId);
                routeToBorrowDetail(iouId);
                // 发送借条收录成功事件
                org.greenrobot.eventbus.EventBus.getDefault().post(new NameValuePair("IOUSearch_includeSuccess", "无需重复收录，电子借条已经存在"));
                mView.closeCurrPage();
            }

            @Override
            public void onError(Throwable e, String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * True for sub-account and plus customers, who skip the signing-password check in
     * submitBorrowInclude. Every other type, including any value outside the enum, returns false.
     */
    public boolean isSubOrPlusCustomer(int customType) {
        if (customType == CustomerTypeEnum.CSub.getValue()) {
            // 子账户
            return true;
        } else if (customType == CustomerTypeEnum.CPlus.getValue()) {
            return true;
        }
        return false;
    }

    /**
     * Sends the stored iouId with the borrow kind, the loanerName argument and an empty fourth
     * argument. On success it builds the include route from the id, the kind value and the encoded
     * loanerName.
     */
    public void submitBorrowInclude(final String loanerName) {
        mView.showLoadingView();
        ElecReceiveRepository.includeIou(iouId, IOUKindEnum.ElecBorrowReceipt, loanerName, "")
                .compose(this.<String>getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<String>(mView) {
                    @Override
                    public void onSuccess(String s) {
                        mView.dismissLoadingView();
                        AnalyticsUtils.onEvent(mContext, "Include_verify_succ");

                        StringBuffer buffer = new StringBuffer();
                        buffer.append("hmiou://m.app.example/iou_search/include");
                        buffer.append("?iouId=" + iouId);
                        buffer.append("&iou_kind_type=" + IOUKindEnum.ElecBorrowReceipt.getValue());
                        // Uri.encode keeps spaces, ampersands or Chinese characters in the name
                        // from breaking the query string. iouId and the kind value are appended
                        // unencoded.
                        buffer.append("&loanerName=" + Uri.encode(loanerName));
                        int customType = UserManager.getInstance(mContext).getUserInfo().getType();
                        // The current account type decides whether the password check comes first.
                        if (isSubOrPlusCustomer(customType)) {
                            Router.getInstance().resolve(buffer.toString()).navigate(mContext);
                        } else {
                            //先校验签约密码
                            RouteRequest signPwdRequest = Router.getInstance().resolve("hmiou://m.app.example/signature/check_sign_psd_from_bottom");
                            // The include route travels as the url extra instead of being opened
                            // here.
                            signPwdRequest.putExtra("url", buffer.toString());
                            signPwdRequest.navigate(mContext);
                        }

                    }

                    @Override
                    public void onError(Throwable e, String errorCode, String errorMsg) {
                        mView.dismissLoadingView();
                        // Error code 301005 is reported as a repeat include with its own event.
                        // Any other code, null included, counts as a failed verification and shows
                        // the server message.
                        if ("301005".equals(errorCode)) {
                            //이미 수록한 IOU
                            AnalyticsUtils.onEvent(mContext, "include_repeat_count");
                            mView.showRepeatIncludeError();
                        } else {
                            AnalyticsUtils.onEvent(mContext, "include_verify_fail");
                            mView.showIncludeError(errorMsg);
                        }
                    }

                    @Override
                    public boolean isShowCommError() {
                        return false;
                    }

                    @Override
                    public boolean isShowBusinessError() {
                        return false;
                    }
                });
    }
}
