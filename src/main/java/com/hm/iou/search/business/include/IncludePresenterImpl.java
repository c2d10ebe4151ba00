/*
 * Runs the two inclusion requests through ElecReceiveRepository. Each is tied to the activity's
 * destroy event and applies RxSchedulers before subscribing. On success it opens the record's
 * detail page through the cache-refresh route, passing the returned id in the target URL, then
 * broadcasts inclusion over EventBus. On error it dismisses loading and closes the page, ignoring
 * the code and message. receiveIou picks a receipt or borrow detail URL by kind, while
 * receiveBorrowRecord always opens the v2 borrow detail page.
 */
package com.hm.iou.search.business.include;

import android.content.Context;

import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.data.FlagHolder;
import com.hm.iou.data.NameValuePair;
import com.hm.iou.log.LogHelper;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.search.api.ElecReceiveRepository;
import com.hm.iou.search.common.SearchBasePresenter;
import com.hm.iou.sharedata.model.IOUKindEnum;
import com.hm.iou.tools.PreferenceUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

public class IncludePresenterImpl extends SearchBasePresenter<IncludeView> implements IncludePresenter {

    public IncludePresenterImpl(Context context, IncludeView iouView) {
        super(context, iouView);
    }

    //收录电子收条或借条
    public void receiveIou(String iouId, final String iouKindType, String loanerName, final String senderName) {

        mView.showLoadingView("收录中...");

        // bindUntilEvent disposes the subscription when the activity is destroyed, so no callback
        // reaches a dead view.
        ElecReceiveRepository.receiveIou(iouId, iouKindType, loanerName, senderName)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ProgressObserver<String>(mView) {
                    @Override
                    public void onSuccess(String iouNo) {
                        // 隐藏旋转圈
                        mView.dismissLoadingView();

                        // 跳转到详情页
                        String mIouTypeRefPle = "" + IOUKindEnum.ElecReceiveReceipt.getValue();
                        if (mIouTypeRefPle.equals(iouKindType)) {
                            // The flag defaults to false, so the first successful receipt
                            // inclusion posts homepage_iou_finish and then stores true; later
                            // inclusions skip the post.
                            boolean isFirst = PreferenceUtils.getBooleanOrDefault(mContext, "jietiao_sp", "first_include_elec_receive", false);
                            if (!isFirst) {
                                EventBus.getDefault().post(new NameValuePair("homepage_iou_finish", ""));
                                PreferenceUtils.putValue(mContext, "jietiao_sp", "first_include_elec_receive", Boolean.valueOf(true));
                            }

                            // The cache-refresh route gets the real detail URL as its "url" extra
                            // and handles that URL itself.
                            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/cache_refresh");
                            request.putExtra("url", "hmiou://m.54jietiao.com/iou/elec_receive_detail?iou_id=" + iouNo);
                            request.navigate(mContext);
                        } else {
                            // Any kind other than the electronic receipt opens the borrow detail
                            // page with the returned number.
                            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/cache_refresh");
                            request.putExtra("url", "hmiou://m.54jietiao.com/iou/elec_borrow_detail?iou_id=" + iouNo);
                            request.navigate(mContext);
                        }
                        AnalyticsUtils.onEvent(mContext, "include_compelte_succ");
                        // Events are posted after navigation starts, so listeners learn of the
                        // inclusion whichever detail page was opened.
                        EventBus.getDefault().post(new FlagHolder());
                        EventBus.getDefault().post(new NameValuePair("IOUSearch_includeSuccess", "收录成功"));
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                        mView.closeCurrPage();
                    }
                });
    }

    //收录借条
    public void receiveBorrowRecord(String justId) {
        LogHelper.logInfo("收录借条,justId = " + justId);

        // Only justId is sent; the returned string is used as the new IOU id in the detail URL.
        ElecReceiveRepository.receiveBorrowRecord(justId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.<String>applySchedulers())
                .subscribe(new ProgressObserver<String>(mView) {
                    @Override
                    public void onSuccess(String iouId) {
                        LogHelper.logInfo("成功收录借条,iouId = " + iouId);

                        // 隐藏旋转圈
                        mView.dismissLoadingView();

                        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/cache_refresh");
                        // Borrow records from this path always open the v2 detail page, unlike the
                        // receiveIou borrow branch.
                        request.putExtra("url", "hmiou://m.54jietiao.com/iou/elec_borrow_detail_v2?iou_id=" + iouId);
                        request.navigate(mContext);
                        EventBus.getDefault().post(new FlagHolder());
                        EventBus.getDefault().post(new NameValuePair("IOUSearch_includeSuccess", "收录成功"));
                    }

                    @Override
                    public void onError(Throwable e, String code, String msg) {
                        mView.dismissLoadingView();
                        // As in receiveIou, any error closes the page without showing the message.
                        mView.closeCurrPage();
                    }
                });
    }
}
