/*
 * Loads the list from IouRequests.getDefendableIous and shows it in an ArbIouView, with the same
 * success and failure handling as the defence log list. Each DefendIouItem is wrapped into an
 * anonymous ArbIouItem so IouItemAdapter can draw it: fixed Chinese labels and formatted fields
 * fill the IouItem getters, and getJusticeId passes the justice id through. CanArbIouListActivity
 * calls loadData on start, on pull to refresh and on retry.
 */
package com.hm.iou.jietiao.business.arbitrament;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.jietiao.api.IouRequests;
import com.hm.iou.jietiao.bean.DefendIouItem;
import com.hm.iou.jietiao.business.comm.DateUtil;
import com.hm.iou.jietiao.business.comm.IouItem;
import com.hm.iou.jietiao.business.comm.MoneyFormatter;
import com.hm.iou.sharedata.model.IOUKindEnum;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 应诉仲裁
 */

public class ArbIouListPresenter extends BasePresenter<ArbIouView> implements ArbIouPresenter {

    /**
     * Last successful response, null before the first; onError uses it to choose between the full
     * error page and a toast.
     */
    private List<DefendIouItem> items;

    public ArbIouListPresenter(Context context, ArbIouView mView) {
        super(context, mView);
    }


    public void loadData() {

        // Disposed at activity DESTROY, so callbacks never reach a destroyed view.
        IouRequests.getDefendableIous().compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ProgressObserver<List<DefendIouItem>>(mView) {
                    @Override
                    public boolean isShowBusinessError() {
                        return false;
                    }

                    @Override
                    public void onHandleSuccess(List<DefendIouItem> defendIouItems) {
                        // Replaced even by a null or empty response.
                        items = defendIouItems;
                        mView.stopRefresh();
                        mView.setLoading(false);
                        List<IouItem> items1 = convertItems(items);
                        mView.showItems(items1);
                        // convertItems returns an empty list for null input, so both cases end in
                        // showEmpty.
                        if (items1 == null || items1.isEmpty()) {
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
                        // No earlier rows: the error replaces the page; otherwise the old rows
                        // stay and s1 is only toasted.
                        if (items == null || items.isEmpty()) {
                            //空视图
                            mView.showError(s1);
                        } else {
                            mView.toastMessage(s1);
                        }
                    }
                });
    }

    private List<IouItem> convertItems(List<DefendIouItem> defendIouItems) {
        List<IouItem> list = new ArrayList<>();
        // A null response yields an empty list; rows keep the server order, one per DefendIouItem.
        if (defendIouItems != null) {
            for (final DefendIouItem defendItem : defendIouItems) {
                // Getters read defendItem on each call with no caching, so the date and amount are
                // formatted again every time they are called.
                ArbIouItem item = new ArbIouItem() {
                    @Override
                    public String getIouNo() {
                        // Fixed lender label (出借方); the lender name itself comes from getDueDate.
                        return "出借方";
                    }

                    @Override
                    public String getSubtitle() {
                        // The IOU id; CanArbIouListActivity sends this value as the iou_id extra
                        // when the row is tapped.
                        return defendItem.getIouId();
                    }

                    @Override
                    public String getTypeLabel() {
                        return "最近归还";
                    }

                    @Override
                    public String getCounterparty() {
                        // Scheduled return date formatted as yyyy.MM.dd.
                        return DateUtil.formatDate(defendItem.getScheduleReturnDate(), "yyyy.MM.dd");
                    }

                    @Override
                    public String getStatusLabel() {
                        return "到期归还";
                    }

                    @Override
                    public String getDueDate() {
                        return defendItem.getLoanerName();
                    }

                    @Override
                    public String getDateText() {
                        // Amount with currency symbol from MoneyFormatter.
                        return MoneyFormatter.formatMoneyWithSymbol(defendItem.getAmount());
                    }

                    @Override
                    public int getStatusCode() {
                        // Every row reports the same IOU kind, EelecBorrowV2_0.
                        return IOUKindEnum.EelecBorrowV2_0.getValue();
                    }

                    @Override
                    public String getSecondaryAmount() {
                        return defendItem.getBorrowerName();
                    }

                    @Override
                    public int getActionIcon() {
                        // No action icon and a hidden action for every row; left and right icons
                        // are 0 as well.
                        return 0;
                    }

                    @Override
                    public boolean isActionVisible() {
                        return false;
                    }

                    @Override
                    public String getAmountText() {
                        // Fixed borrower label (借到方); the borrower name comes from
                        // getSecondaryAmount.
                        return "借到方";
                    }

                    @Override
                    public String getTitle() {
                        return "借条：";
                    }

                    @Override
                    public int getIcon() {
                        return 2131624322;
                    }

                    @Override
                    public String getRemark() {
                        return "归还方式";
                    }

                    @Override
                    public int getLeftIcon() {
                        return 0;
                    }

                    @Override
                    public int getRightIcon() {
                        return 0;
                    }

                    @Override
                    public String getJusticeId() {
                        return defendItem.getJusticeId();
                    }
                };

                list.add(item);
            }
        }

        return list;
    }
}
