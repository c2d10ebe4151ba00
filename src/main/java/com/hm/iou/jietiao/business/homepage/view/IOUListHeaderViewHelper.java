/*
 * Drives the header strip above the home contract list: a single shared banner, a sort/type dialog
 * and a contract-status dialog. The banner can show one of three messages, network error,
 * important notice or pull-to-refresh hint, and tipsState records which one was shown last. Each
 * hide method only acts when its own state is current, so hiding one message never clears another.
 * Connectivity broadcasts and EventBus events are registered in the constructor and must be
 * released through onDestroy. Sorting choices and the counts shown in the sort dialog are passed
 * to or read through the presenter and IouDataLoader.
 */
package com.hm.iou.jietiao.business.homepage.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hm.iou.R;
import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.data.FlagHolder;
import com.hm.iou.data.TokenHolder;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.IouSyncUtils;
import com.hm.iou.jietiao.bean.dict.IOUEnum;
import com.hm.iou.jietiao.bean.dict.IOUSortTypeEnum;
import com.hm.iou.jietiao.business.home.HomePresenter;
import com.hm.iou.jietiao.IouSyncUtils;
import com.hm.iou.jietiao.business.homepage.view.dialog.ContractStatusDialog;
import com.hm.iou.jietiao.business.homepage.view.dialog.IouTypeDialog;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.sharedata.dict.IOUStatusEnum;
import com.hm.iou.tools.NetworkUtils;
import com.hm.iou.uikit.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IOUListHeaderViewHelper {

    @BindView(R.id.view_filter)
    View mViewFilter;
    @BindView(R.id.view_divider)
    View mViewDivider;
    @BindView(R.id.ll_tips)
    LinearLayout mLlTips;
    @BindView(R.id.tvTips)
    TextView mTvTips;
    @BindView(R.id.iv_tip)
    ImageView mIvTips;

    private IouTypeDialog sortDialog;
    private Activity activity;
    private ContractStatusDialog networkSettingDialog;
    private View rootView;
    private HomePresenter presenter;
    private IOUSortTypeEnum sortType;
    private NetworkReceiver receiver;
    private NoticeInfo notice;
    /**
     * 0 until a banner is first shown; 1 means network error, 2 means notice, 3 means refresh
     * hint. The state is not reset when the banner is hidden.
     */
    private int tipsState;

    public IOUListHeaderViewHelper(Activity activity, View rootView, HomePresenter presenter) {
        this.activity = activity;
        this.rootView = rootView;
        this.presenter = presenter;
        // Binding has to come before refreshNetworkState and showRefreshTips, because both write
        // to the bound banner views.
        ButterKnife.bind(this, rootView);

        //注册网络变化广播
        receiver = new NetworkReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");//监听网络
        activity.registerReceiver(receiver, filter);
        // Order matters here: the refresh hint below reuses the same banner, so when offline and
        // the hint has not been shown yet, the hint overwrites the network error and tipsState
        // ends at 3.
        refreshNetworkState();

        //设置下拉刷新提示框
        if (!IouSyncUtils.getShowCanDownRefresh(activity)) {
            // The stored flag decides whether the pull-to-refresh hint still needs to be shown.
            showRefreshTips();
        }

        //注册事件
        EventBus.getDefault().register(this);
    }

    /**
     * Called at startup and on every connectivity broadcast. When the network returns, the banner
     * is hidden only if it is currently showing the network error.
     */
    private void refreshNetworkState() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            hideNetworkErrorTips();
        } else {
            showNetworkErrorTips();
        }
    }


    /**
     * 网络不可用的提示弹窗
     */
    private void showNetworkErrorDialog() {
        // Used when the network-error banner is tapped while still offline. It only informs the
        // user; its single button is the negative one.
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(activity);
        builder.setTitle("网络不可用");
        builder.setMessageRes(R.string.tip_invalid_network);
        builder.setStyle(3);
        builder.setNegativeButton("最小化");
        CommonDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Dismisses only a dialog that was already created and is visible, so it can be called at any
     * time.
     */
    public void dismissNetworkSettingDialog() {
        if (networkSettingDialog != null && networkSettingDialog.isShowing()) {
            networkSettingDialog.dismiss();
        }
    }

    /**
     * 展示下拉刷新提示
     */
    public void showRefreshTips() {
        mViewDivider.setVisibility(View.GONE);
        mLlTips.setVisibility(View.VISIBLE);
        mLlTips.setBackgroundResource(R.drawable.bg_refresh_iou);
        mTvTips.setText("下拉可刷新合同哦～ ");
        mTvTips.setTextColor(activity.getResources().getColor(R.color.gy));
        mIvTips.setVisibility(View.GONE);
        // The hint shares the banner with the other two messages, so showing it replaces whatever
        // was there before.
        tipsState = 3;
    }

    public void showSortDialog() {
        // The dialog and its listeners are built once and reused. The counts below are recomputed
        // on every show, so they track the current data.
        if (sortDialog == null) {
            IouTypeDialog.IouTypeDialogBuilder builder = new IouTypeDialog.IouTypeDialogBuilder(activity);
            builder.setClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Index 0 sorts by include time and index 1 by back time. Other indexes leave
                    // the sort unchanged. Each valid choice stores the sort type in the presenter
                    // before reloading.
                    if (which == 0) {
                        sortType = IOUSortTypeEnum.SortTypeByIncludeTime;
                        presenter.setSortType(sortType.getValue());
                        presenter.loadDebtList();
                    } else if (which == 1) {
                        sortType = IOUSortTypeEnum.SortTypeByBackTime;
                        presenter.setSortType(sortType.getValue());
                        presenter.loadDebtList();
                    }
                }
            });

            builder.setTypeSelectListener(new IouTypeDialog.OnTypeSelectListener() {
                @Override
                public void onTypeSelected(int type, IOUEnum iouEnum) {
                    if (iouEnum != null) {
                        IouNavigator.openHistoryList(activity, iouEnum);
                    }
                }
            });
            sortDialog = builder.create();
        }

        // The electronic-borrow entry combines two kinds: the MoneyElecBorrower key in the map
        // holds the sum of the MoneyElecBorrower and ElevBorrowV2 counts.
        int electroBorrowCount = countByKind(IOUEnum.MoneyElecBorrower.getValue()) + countByKind(IOUEnum.ElevBorrowV2.getValue());
        int qianTiaoCount = countByKind(IOUEnum.MoneyQianTiao.getValue());
        int electroReceiveCount = countByKind(IOUEnum.MoneyElecRecv.getValue());
        int borrowCount = countByKind(IOUEnum.PaperBorrower.getValue());
        int receiveCount = countByKind(IOUEnum.PaperRecv.getValue());
        int borrowdebitCount = countByKind(IOUEnum.FdContract.getValue());
        int buydebitCount = countByKind(IOUEnum.FzContract.getValue());
        int money_view_v2 = countByKind(IOUEnum.AgencyBorrower.getValue());
        int credit_card_v2 = countByKind(IOUEnum.CreditCard.getValue());

        Map<Integer, Integer> map = new HashMap<>();
        map.put(IOUEnum.MoneyElecBorrower.getValue(), electroBorrowCount);
        map.put(IOUEnum.MoneyQianTiao.getValue(), qianTiaoCount);
        map.put(IOUEnum.MoneyElecRecv.getValue(), electroReceiveCount);
        map.put(IOUEnum.PaperBorrower.getValue(), borrowCount);
        map.put(IOUEnum.PaperRecv.getValue(), receiveCount);
        map.put(IOUEnum.FdContract.getValue(), borrowdebitCount);
        map.put(IOUEnum.FzContract.getValue(), buydebitCount);
        map.put(IOUEnum.AgencyBorrower.getValue(), money_view_v2);
        map.put(IOUEnum.CreditCard.getValue(), credit_card_v2);
        // The map is keyed by IOUEnum value, so the dialog can match each count to its own row.
        sortDialog.updateCounts(map);
        sortDialog.show();
    }

    /**
     * 展示网络不可用的提示
     */
    public void showNetworkErrorTips() {
        mViewDivider.setVisibility(View.GONE);
        mLlTips.setVisibility(View.VISIBLE);
        mLlTips.setBackgroundResource(R.drawable.bg_network_error);
        mTvTips.setText("当前网络不可用，请检查你的网络设置");
        mTvTips.setTextColor(activity.getResources().getColor(R.color.gx));
        mIvTips.setVisibility(View.GONE);
        // State 1 makes a banner tap check connectivity again instead of opening a notice.
        tipsState = 1;
    }

    @OnClick({R.id.tv_sort, R.id.ll_tips, R.id.ll_contract_status})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_sort) {
            showSortDialog();
        } else if (id == R.id.ll_tips) {
            // What a banner tap does depends on the last message shown. In state 3 or 0 the tap
            // does nothing.
            if (tipsState == 2) {
                AnalyticsUtils.onEvent(activity, "err_banner_click");
                if (notice != null) {
                    RouteRequest routeRequest = Router.getInstance().resolve("hmiou://m.54jietiao.com/homedialog");
                    routeRequest.putExtra("dialog_type", "100");
                    routeRequest.putExtra("dialog_content", notice.getContent());
                    routeRequest.putExtra("notice_id", notice.getNoticeId());
                    routeRequest.putExtra("notice_push_time", notice.getPublishTime());
                    routeRequest.navigate(activity);
                    // The slide-up animation is applied after navigate so it replaces the default
                    // transition of the screen being opened.
                    activity.overridePendingTransition(R.anim.slide_up_in, 0);
                }
            } else if (tipsState == 1) {
                AnalyticsUtils.onEvent(activity, "err_banner_neterr_click");
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    hideNetworkErrorTips();
                } else {
                    showNetworkErrorDialog();
                }
            }
        } else if (id == R.id.ll_contract_status) {
            // Created lazily and reused. The visibility call comes after show, and its value is
            // the inverse of the draft-mask flag, read again on every tap.
            if (networkSettingDialog == null) {
                ContractStatusDialog.ContractStatusDialogBuilder builder = new ContractStatusDialog.ContractStatusDialogBuilder(activity);
                networkSettingDialog = builder.create();
            }
            networkSettingDialog.show();
            networkSettingDialog.setContainerVisible(!IouSyncUtils.getShowDraftMask(activity));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventIouAdd(FlagHolder flag) {
        // An added contract resets both the dialog's check mark and the presenter to the first
        // option, sort by include time. The list itself is not reloaded here.
        if (sortDialog != null) {
            sortDialog.updateCheckIcons(0);
        }
        presenter.setSortType(IOUSortTypeEnum.SortTypeByIncludeTime.getValue());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventIouUpdate(TokenHolder flag) {
        // Same reset as for an added contract, triggered here by a TokenHolder event.
        if (sortDialog != null) {
            sortDialog.updateCheckIcons(0);
        }
        presenter.setSortType(IOUSortTypeEnum.SortTypeByIncludeTime.getValue());
    }

    public void hideNetworkErrorTips() {
        // Guards on tipsState so a notice or refresh hint shown after the error is not hidden by a
        // late connectivity callback.
        if (tipsState == 1) {
            mLlTips.setVisibility(View.GONE);
            mViewDivider.setVisibility(View.VISIBLE);
        }
    }

    public void hideNoticeTips() {
        if (tipsState == 2) {
            mLlTips.setVisibility(View.GONE);
            mViewDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must be called once, when the host screen is destroyed. It balances the EventBus and
     * receiver registrations made in the constructor, and a second call would unregister a
     * receiver that is no longer registered.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        activity.unregisterReceiver(receiver);
    }

    class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on every connectivity change and simply recomputes the banner from the current
            // network state.
            refreshNetworkState();
        }
    }


    public void showNotice(NoticeInfo noticeInfo) {
        mViewDivider.setVisibility(View.GONE);
        mLlTips.setVisibility(View.VISIBLE);
        mLlTips.setBackgroundResource(R.drawable.bg_refresh_iou);
        mTvTips.setText("收到重要公告，请点开哦~");
        mTvTips.setTextColor(activity.getResources().getColor(R.color.gy));
        mIvTips.setVisibility(View.GONE);
        // The notice is kept so that a later banner tap can forward its content, id and publish
        // time to the notice dialog route.
        this.notice = noticeInfo;
        tipsState = 2;
    }

    public void hideRefreshTips() {
        if (tipsState == 3) {
            mLlTips.setVisibility(View.GONE);
            mViewDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Counts stored contracts of one kind. Official and finished contracts always count; for
     * ElevBorrowV2 and MoneyQianTiao, four more statuses are also included, so those kinds are
     * counted across six statuses instead of two.
     */
    private int countByKind(int kind) {
        List<Integer> kindList = new ArrayList<>();
        kindList.add(kind);
        List<Integer> statusList = new ArrayList<>();
        statusList.add(IOUStatusEnum.Offical.getValue());
        statusList.add(IOUStatusEnum.Finish.getValue());
        // 电子借条和欠条还要统计待确认、超时未签、刚完成和已拒绝的
        if (kind == IOUEnum.ElevBorrowV2.getValue() || kind == IOUEnum.MoneyQianTiao.getValue()) {
            statusList.add(IOUStatusEnum.WaitConfirm.getValue());
            statusList.add(IOUStatusEnum.TimeoutUnSign.getValue());
            statusList.add(IOUStatusEnum.JustComplete.getValue());
            statusList.add(IOUStatusEnum.Refused.getValue());
        }
        // The long count from IouDataLoader is narrowed to int for the dialog map.
        return (int) IouDataLoader.countIous(kindList, statusList);
    }
}
