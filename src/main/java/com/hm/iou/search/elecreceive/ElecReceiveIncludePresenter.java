/*
 * Drives the screen that adds an electronic receipt IOU to the current user's records.
 * loadIouBrief fetches the money summary for a detail string and keeps its IOU id in a field.
 * submitReceiveInclude sends that field, so the summary must load first or an empty id goes out.
 * includeFromCache looks the detail up in the local IOU table, posts an already-exists success
 * event, routes to the receive detail page and closes this screen. After a successful include, the
 * user reaches the include route directly or through a signing-password check.
 */
package com.hm.iou.search.elecreceive;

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

public class ElecReceiveIncludePresenter extends SearchBasePresenter<ElecReceiveIncludeView> implements ElecReceiveIncludeContract {

    /**
     * Written only by a successful loadIouBrief and read by submitReceiveInclude; empty until
     * then.
     */
    private String iouId = "";

    public ElecReceiveIncludePresenter(Context context, ElecReceiveIncludeView view) {
        super(context, view);
    }

    /**
     * 跳转到电子收条详情页
     *
     * @param iouId 借条ID
     */
    private void routeToReceiveDetail(String iouId) {
        // The IOU id and the receive detail URL are passed as extras to the cache-refresh route
        // rather than the detail URL being opened directly.
        RouteRequest refreshRequest = Router.getInstance().resolve("hmiou://m.app.example/iou/cache_refresh");
        refreshRequest.putExtra("iou_id", iouId);
        refreshRequest.putExtra("url", "hmiou://m.app.example/iou/elec_receive_detail?iou_id=" + iouId);
        refreshRequest.navigate(mContext);
    }

    /**
     * The request is bound to the activity and dropped on DESTROY. Success stores the IOU id
     * before the summary is shown; any error closes the page. Unlike the submit call, this
     * observer keeps the default error display flags.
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
                });
    }

    /**
     * The map uses the captured detail, which is the same value as its argument. The id is routed
     * to even when it is empty. Here the success event is posted before routing, and errors are
     * ignored.
     */
    public void includeFromCache(final String detail) {
        io.reactivex.Flowable.just(detail)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(new io.reactivex.functions.Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        IouData iouData = IouDataLoader.queryByJusticeId(detail);
                        // A missing row becomes an empty string, since an RxJava 2 map that
                        // returns null would end the stream with an error.
                        return iouData != null ? iouData.getIouId() : "";
                    }
                }).subscribeWith(new ProgressObserver<String>(mView) {
            @Override
            public void onSuccess(String iouId) {
                LogHelper.logDebug("查询缓存获得的电子收条ID" + iouId);
                //发送借条收录成功事件
                org.greenrobot.eventbus.EventBus.getDefault().post(new NameValuePair("IOUSearch_includeSuccess", "无需重复收录，电子收条已经存在"));
                routeToReceiveDetail(iouId);
                mView.closeCurrPage();
            }

            @Override
            public void onError(Throwable e, String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * True only for the sub-account and plus customer types, which then skip the signing-password
     * check. Every other value gives false.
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
     * Sends the stored iouId with the receipt kind, an empty third argument and otherSideName in
     * the fourth position. Success builds the include route with the id, the kind value and the
     * encoded name as senderName.
     */
    public void submitReceiveInclude(final String otherSideName) {
        mView.showLoadingView();
        ElecReceiveRepository.includeIou(iouId, IOUKindEnum.ElecReceiveReceipt, "", otherSideName)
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
                        buffer.append("&iou_kind_type=" + IOUKindEnum.ElecReceiveReceipt.getValue());
                        // Encoding keeps characters such as spaces, ampersands or Chinese text in
                        // the name from breaking the query. The other parameters are appended raw.
                        buffer.append("&senderName=" + Uri.encode(otherSideName));
                        int customType = UserManager.getInstance(mContext).getUserInfo().getType();
                        // The account type decides whether the include route opens at once or the
                        // password check runs first.
                        if (isSubOrPlusCustomer(customType)) {
                            Router.getInstance().resolve(buffer.toString()).navigate(mContext);
                        } else {
                            //先校验签约密码
                            RouteRequest signPwdRequest = Router.getInstance().resolve("hmiou://m.app.example/signature/check_sign_psd_from_bottom");
                            // The include route is handed over as the url extra instead of being
                            // opened here.
                            signPwdRequest.putExtra("url", buffer.toString());
                            signPwdRequest.navigate(mContext);
                        }

                    }

                    @Override
                    public void onError(Throwable e, String errorCode, String errorMsg) {
                        mView.dismissLoadingView();
                        // Code 301005 is reported as a repeat include. Any other code, null
                        // included, logs a verification failure and shows errorMsg.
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
