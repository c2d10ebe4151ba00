/*
 * Fetches the list from IouRequests.getArbDefendLogs and feeds it to an ArbDefenView. loadData
 * subscribes once per call. On success the response is kept in items, wrapped one-to-one into
 * ArbItemAdapter.ArbItem objects by convertItems, and pushed to the view, followed by either the
 * empty state or the load-more end. On failure, whether items already holds rows decides between a
 * full error page and a toast.
 */
package com.hm.iou.jietiao.business.arbitrament;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.jietiao.api.IouRequests;
import com.hm.iou.jietiao.bean.ArbDefenItemResult;
import com.hm.iou.jietiao.business.comm.DateUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 应诉仲裁
 */

public class ArbDefenListPresenter extends BasePresenter<ArbDefenView> implements ArbDefenPresenter {

    /**
     * Last successful response, null until the first success; onError reads it to keep an already
     * shown list on screen instead of replacing it with the error page.
     */
    private List<ArbDefenItemResult> items;

    public ArbDefenListPresenter(Context context, ArbDefenView mView) {
        super(context, mView);
    }


    public void loadData() {
        // The subscription is disposed when the activity reaches DESTROY, so no view callback runs
        // after that.
        IouRequests.getArbDefendLogs().compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<List<ArbDefenItemResult>>(mView) {
                    // Both error flags return false; the message reaches the view only through
                    // onError below.
                    @Override
                    public boolean isShowBusinessError() {
                        return false;
                    }

                    @Override
                    public void onHandleSuccess(List<ArbDefenItemResult> arbDefenItemResults) {
                        // Overwritten even by a null or empty response, so a failure after an
                        // empty result shows the full error page.
                        items = arbDefenItemResults;
                        mView.stopRefresh();
                        mView.setLoading(false);
                        List<ArbItemAdapter.ArbItem> arbItems = convertItems(items);

                        mView.showItems(arbItems);
                        // convertItems never returns null; null or empty input gives an empty
                        // list, which leads to showEmpty.
                        if (arbItems == null || arbItems.isEmpty()) {
                            mView.showEmpty();
                        } else {
                            mView.showLoadMoreEnd();
                        }

                    }

                    @Override
                    public boolean isShowCommError() {
                        return false;
                    }

                    @Override
                    public void onError(Throwable throwable, String s, String s1) {
                        mView.stopRefresh();
                        mView.setLoading(false);
                        // Example: a refresh that fails after five rows were loaded only toasts s1
                        // and leaves the rows; a failure on the first load shows s1 as the page
                        // error.
                        if (items == null || items.isEmpty()) {
                            mView.showError(s1);
                        } else {
                            mView.toastMessage(s1);
                        }
                    }
                });
    }


    /**
     * 格式化为Item数据
     *
     * @return
     */
    private List<ArbItemAdapter.ArbItem> convertItems(List<ArbDefenItemResult> items1) {
        List<ArbItemAdapter.ArbItem> arbItems = new ArrayList<>();
        if (items1 != null && !items1.isEmpty()) {
            for (final ArbDefenItemResult item : items1) {
                ArbItemAdapter.ArbItem arbItem = new ArbItemAdapter.ArbItem() {

                    String timeText;
                    int statusColor;

                    @Override
                    public String getArbWay() {
                        return item.getArbWay();
                    }

                    @Override
                    public int getStatusColor() {
                        // Cached after the first successful parse: Color.parseColor("#FF0000")
                        // yields 0xFFFF0000. An unparsable or null string throws, is caught,
                        // leaves the field 0 and is parsed again on the next call.
                        if (statusColor != 0) {
                            return statusColor;
                        }
                        try {
                            statusColor = Color.parseColor(item.getArbStatusColor());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return statusColor;
                    }

                    @Override
                    public String getIouId() {
                        return item.getIouId();
                    }

                    @Override
                    public String getJusticeId() {
                        return item.getJusticeId();
                    }

                    @Override
                    public String getArbApplyNo() {
                        return item.getArbApplyNo();
                    }

                    @Override
                    public String getStatus() {
                        return item.getArbStatus();
                    }

                    @Override
                    public String getTime() {
                        // The yyyy.MM.dd text is formatted on first use and reused; an empty
                        // result is formatted again on each call.
                        if (!TextUtils.isEmpty(timeText)) {
                            return timeText;
                        }
                        timeText = DateUtil.formatDate(item.getArbTime(), "yyyy.MM.dd");
                        return timeText;
                    }
                };
                arbItems.add(arbItem);
            }
        }

        return arbItems;
    }


}
