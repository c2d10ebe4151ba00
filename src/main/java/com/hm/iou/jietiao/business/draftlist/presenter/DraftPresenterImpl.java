/*
 * Loads locally stored IOU drafts of three kinds on a background thread and wraps each record in a
 * DraftItem for the view. Results arrive on the main thread, where the loading and refresh
 * indicators are reset and the view shows either the list or an empty state. One variant can
 * instead open a creation screen and close the page. The constructor registers with EventBus and
 * onDestroy must run to unregister. Add, delete and update events only raise a flag, which
 * refreshIfNeeded turns into a single reload.
 */
package com.hm.iou.jietiao.business.draftlist.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.hm.iou.R;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.database.table.IouData;
import com.hm.iou.data.FlagHolder;
import com.hm.iou.data.NamedHolder;
import com.hm.iou.data.TokenHolder;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.bean.dict.DraftStatusEnum;
import com.hm.iou.jietiao.bean.dict.IOUEnum;
import com.hm.iou.jietiao.bean.dict.ThingsTypeEnum;
import com.hm.iou.jietiao.business.comm.DateUtil;
import com.hm.iou.jietiao.business.comm.MoneyFormatter;
import com.hm.iou.jietiao.business.draft.view.DraftItem;
import com.hm.iou.jietiao.business.draftlist.DraftPresenter;
import com.hm.iou.jietiao.business.draftlist.DraftView;
import com.hm.iou.sharedata.dict.IOUStatusEnum;
import com.hm.iou.tools.StringUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DraftPresenterImpl extends BasePresenter<DraftView> implements DraftPresenter {

    /**
     * Set by any of the three EventBus handlers and cleared by refreshIfNeeded, so several events
     * between two calls cause just one reload.
     */
    private boolean needsRefresh = false;

    public DraftPresenterImpl(Context context, DraftView view) {
        super(context, view);
        // This registration pairs with the unregister in onDestroy; if onDestroy is skipped,
        // EventBus keeps a reference to this presenter and, through it, to the view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers these events on the UI thread. Each handler ignores its payload
     * and only marks the list stale instead of loading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAdd(FlagHolder dataHolder) {
        needsRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDelete(NamedHolder namedHolder) {
        needsRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdate(TokenHolder token) {
        needsRefresh = true;
    }

    public void refreshIfNeeded() {
        if (needsRefresh) {
            // Clearing the flag before loading means an event that arrives during the load sets it
            // again and is not lost.
            needsRefresh = false;
            loadDrafts();
        }
    }

    public void loadDrafts() {
        // just(0) is only a trigger whose value is ignored; the map step runs the database query
        // on the io scheduler chosen by subscribeOn. Results come back on the main thread, and
        // bindUntilEvent ends the stream when the activity emits DESTROY, so the consumers never
        // reach a destroyed view.
        io.reactivex.Flowable.just(0)
                .map(new Function<Integer, List<IouData>>() {
                    @Override
                    public List<IouData> apply(Integer integer) throws Exception {
                        // The query keeps records whose kind is one of these three IOU types and
                        // whose status is Draft, and the loader orders them by "desc".
                        List<Integer> list = new ArrayList<>();
                        list.add(IOUEnum.ElevBorrowV2.getValue());
                        list.add(IOUEnum.MoneyElecRecv.getValue());
                        list.add(IOUEnum.MoneyQianTiao.getValue());
                        List<Integer> statusList = new ArrayList<>();
                        statusList.add(IOUStatusEnum.Draft.getValue());
                        List<IouData> dataList = IouDataLoader.loadIous(list, statusList, "desc", null);
                        // RxJava 2 turns a null returned from map into a NullPointerException, so
                        // a missing result becomes an empty list and reaches the empty-state
                        // branch instead of the error consumer.
                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        }
                        return dataList;
                    }
                })
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IouData>>() {
                    @Override
                    public void accept(List<IouData> iouDataList) throws Exception {
                        mView.hideLoading();
                        mView.stopRefresh();
                        // Pull-to-refresh is disabled after every load, whether it succeeds or
                        // fails.
                        mView.enableRefresh(false);

                        List<DraftItem> showList = buildDraftItems(iouDataList);
                        // buildDraftItems returns null rather than an empty list when there are no
                        // records, so both cases are checked here.
                        if (showList == null || showList.isEmpty()) {
                            mView.showEmpty();
                        } else {
                            mView.showDrafts(showList);
                            mView.showList();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only the loading indicator is hidden and refresh disabled, so
                        // the view keeps whatever it showed before.
                        mView.hideLoading();
                        mView.enableRefresh(false);
                    }
                });
    }

    /**
     * Runs the same query and handling as loadDrafts except for an empty result. With closeIfEmpty
     * true it opens the screen from IouNavigator.openElecBorrowCreate and closes this page. With
     * false it shows the empty state.
     */
    public void loadDraftsAndCloseIfEmpty(final boolean closeIfEmpty) {
        io.reactivex.Flowable.just(0)
                .map(new Function<Integer, List<IouData>>() {
                    @Override
                    public List<IouData> apply(Integer integer) throws Exception {
                        List<Integer> list = new ArrayList<>();
                        list.add(IOUEnum.ElevBorrowV2.getValue());
                        list.add(IOUEnum.MoneyElecRecv.getValue());
                        list.add(IOUEnum.MoneyQianTiao.getValue());
                        List<Integer> statusList = new ArrayList<>();
                        statusList.add(IOUStatusEnum.Draft.getValue());
                        List<IouData> dataList = IouDataLoader.loadIous(list, statusList, "desc", null);
                        if (dataList == null) {
                            dataList = new ArrayList<>();
                        }
                        return dataList;
                    }
                })
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IouData>>() {
                    @Override
                    public void accept(List<IouData> iouDataList) throws Exception {
                        mView.hideLoading();
                        mView.stopRefresh();
                        mView.enableRefresh(false);

                        List<DraftItem> showList = buildDraftItems(iouDataList);
                        if (showList == null || showList.isEmpty()) {
                            if (closeIfEmpty) {
                                IouNavigator.openElecBorrowCreate(mContext);
                                mView.closeCurrPage();
                            } else {
                                mView.showEmpty();
                            }
                        } else {
                            mView.showDrafts(showList);
                            mView.showList();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        mView.enableRefresh(false);
                    }
                });
    }

    /**
     * Wraps each record in an anonymous DraftItem that reads from it on demand; the item holds a
     * reference rather than a copy, so changes to that IouData object show through later calls. A
     * null or empty input returns null, not an empty list.
     */
    private List<DraftItem> buildDraftItems(List<IouData> iouDataList) {
        if (iouDataList != null && !iouDataList.isEmpty()) {
            List<DraftItem> list = new ArrayList<>();
            for (final IouData iou : iouDataList) {
                list.add(new DraftItem() {

                    // These are lazy caches: subtitle backs getQiantiaoSignTime, owner backs
                    // getOwner, dueDate backs getClaimant, title backs getTitle, counterparty
                    // backs getCounterparty, note backs getReceiveTitle and interest backs
                    // getQiantiaoOwner. A value cached as empty is rebuilt on the next call
                    // because of the isEmpty checks.
                    String title;
                    String counterparty;
                    String owner;
                    String dueDate;
                    String subtitle;
                    String note;
                    String interest;

                    // Both dates are formatted as zero-padded yyyy.MM.dd, so plain string
                    // comparison orders them like calendar dates. The draft is overdue when either
                    // the deadline or the scheduled return date falls before today; a date equal
                    // to today is not overdue.
                    private boolean isOverdue() {
                        //是否过期
                        String deadline = DateUtil.formatDate(iou.getTransDeadLine(), "yyyy.MM.dd");
                        String scheduleReturn = DateUtil.formatDate(iou.getScheduleReturnDate(), "yyyy.MM.dd");
                        String today = DateUtil.formatNow("yyyy.MM.dd");
                        return deadline.compareTo(today) < 0 || scheduleReturn.compareTo(today) < 0;
                    }

                    @Override
                    public String getQiantiaoSignTime() {
                        if (TextUtils.isEmpty(subtitle)) {
                            try {
                                // Keeps the part of each timestamp before the first space and
                                // swaps '-' for '.', so a value shaped like yyyy-MM-dd HH:mm:ss
                                // becomes yyyy.MM.dd, then joins the two with '-'. A null
                                // timestamp throws, the stack trace is printed, and subtitle stays
                                // null, so the method returns null and retries on the next call.
                                subtitle = String.format("%s-%s", iou.getTransDeadLine().split(" ")[0].replace("-", "."),
                                        iou.getScheduleReturnDate().split(" ")[0].replace("-", "."));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return subtitle;
                    }

                    @Override
                    public String getAmount() {
                        // Formats the interest, not the principal, and puts a fixed label in place
                        // of the result when it equals the zero string; the value is recomputed on
                        // every call.
                        String money = MoneyFormatter.formatMoneyWithSymbol(iou.getInterest());
                        if ("\u00a50".equals(money)) {
                            money = "免息";
                        }
                        return money;
                    }

                    @Override
                    public String getDraftId() {
                        return iou.getIouId();
                    }

                    @Override
                    public String getOwner() {
                        if (TextUtils.isEmpty(owner)) {
                            // getOwner caches the op date formatted as yyyy.MM.dd.
                            owner = DateUtil.formatDate(iou.getOpDate(), "yyyy.MM.dd");
                        }
                        return owner;
                    }

                    @Override
                    public int getStatusColor() {
                        // Overdue drafts use R.color.hb and all others R.color.gx, based on the
                        // same isOverdue test that getStatus uses.
                        int color;
                        if (isOverdue()) {
                            color = mContext.getResources().getColor(R.color.hb);
                        } else {
                            color = mContext.getResources().getColor(R.color.gx);
                        }
                        return color;
                    }

                    @Override
                    public int getItemType() {
                        // Type 1 covers ElevBorrowV2 and MoneyElecBorrower, type 2 covers
                        // MoneyElecRecv, and type 3 covers every other kind. Among the kinds the
                        // loaders query, MoneyQianTiao falls into 3.
                        if (iou.getIouKind() == IOUEnum.ElevBorrowV2.getValue() || iou.getIouKind() == IOUEnum.MoneyElecBorrower.getValue()) {
                            return 1;
                        } else if (iou.getIouKind() == IOUEnum.MoneyElecRecv.getValue()) {
                            return 2;
                        } else {
                            return 3;
                        }
                    }

                    @Override
                    public DraftStatusEnum getStatus() {
                        if (isOverdue()) {
                            return DraftStatusEnum.OVER_DUE;
                        } else {
                            return DraftStatusEnum.NORMAL_ELEC_RECEIPT;
                        }
                    }

                    @Override
                    public String getType() {
                        // Returns one of two fixed labels: one for Material things and the other
                        // for every other things type.
                        if (iou.getThingsType() == ThingsTypeEnum.Material.getValue()) {
                            return "物件";
                        }
                        return "资金";
                    }

                    @Override
                    public String getClaimant() {
                        if (TextUtils.isEmpty(dueDate)) {
                            // nullToEmpty keeps String.format from writing the text "null" when
                            // the loaner name or ID value is missing.
                            dueDate = String.format("%s(证件尾号:%s)",
                                    StringUtils.nullToEmpty(iou.getLoanerName()),
                                    StringUtils.nullToEmpty(iou.getLoanerIDCardwith()));
                        }
                        return dueDate;
                    }

                    @Override
                    public String getTitle() {
                        // Types 1 and 3 return the formatted amount and skip the cache; only type
                        // 2 builds title from the things name.
                        if (getItemType() == 1 || getItemType() == 3) {
                            return MoneyFormatter.formatMoneyWithSymbol(iou.getAmount());
                        }
                        if (TextUtils.isEmpty(title)) {
                            if (iou.getThingsType() == ThingsTypeEnum.Material.getValue()) {
                                title = iou.getThingsName();
                            } else {
                                // For non-material things the name is parsed as a number, so a
                                // name such as "1500" is formatted as money. A non-numeric or null
                                // name throws, is caught, and falls back to the raw name.
                                try {
                                    double moneyValue = Double.valueOf(iou.getThingsName()).doubleValue();
                                    title = MoneyFormatter.formatMoneyWithSymbol(moneyValue);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    title = iou.getThingsName();
                                }
                            }
                        }
                        return title;
                    }

                    @Override
                    public String getCounterparty() {
                        if (TextUtils.isEmpty(counterparty)) {
                            // Uses the same format as getClaimant, built from the borrower name
                            // and ID card number.
                            counterparty = String.format("%s(证件尾号:%s)",
                                    StringUtils.nullToEmpty(iou.getBorrowerName()),
                                    StringUtils.nullToEmpty(iou.getIdCardNum()));
                        }
                        return counterparty;
                    }

                    @Override
                    public String getQiantiaoCounterparty() {
                        return iou.getBorrowerName();
                    }

                    @Override
                    public String getReceiveTitle() {
                        // This checks for null rather than empty, so an empty things name is
                        // cached, while a null one is read again on the next call.
                        if (note == null) {
                            note = iou.getThingsName();
                        }
                        return note;
                    }

                    @Override
                    public String getCreateTime() {
                        return iou.getTodo();
                    }

                    @Override
                    public String getSignTime() {
                        return iou.getMemo();
                    }

                    @Override
                    public String getQiantiaoOwner() {
                        if (TextUtils.isEmpty(interest)) {
                            String transDeadLine = iou.getTransDeadLine();
                            String scheduleReturnDate = iou.getScheduleReturnDate();
                            // Formats the deadline and the scheduled return date as yyyy.MM.dd
                            // through DateUtil and joins them with '-', unlike
                            // getQiantiaoSignTime, which reshapes the raw strings.
                            interest = DateUtil.formatDate(transDeadLine, "yyyy.MM.dd")
                                    + "-" + DateUtil.formatDate(scheduleReturnDate, "yyyy.MM.dd");
                        }
                        return interest;
                    }
                });
            }
            return list;
        } else {
            return null;
        }
    }
}
