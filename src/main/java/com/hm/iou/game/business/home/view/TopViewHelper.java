/*
 * Drives the home screen's top bar. updateTopInfo copies a HomeTopDataInfo into the location,
 * month, day, coin, asset, health and credit labels, and onClick routes taps on five bar entries
 * either to dialogs or to the settings screen. The TextView fields are filled by
 * TopViewHelper_ViewBinding, so updateTopInfo needs that binding done first. Each dialog is built
 * on its first tap and kept in a field, and later taps only show it again, so its content is fixed
 * after first use.
 */
package com.hm.iou.game.business.home.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.game.GameNavigator;
import com.hm.iou.game.R;
import com.hm.iou.game.R2;
import com.hm.iou.game.dialog.CustomViewDialog;
import com.hm.iou.game.dialog.MessageDialog;
import com.hm.iou.game.model.HomeTopDataInfo;
import com.hm.iou.game.mvp.BaseCustomView;
import com.hm.iou.game.mvp.ViewPresenter;
import com.hm.iou.log.LogHelper;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.tools.TimeUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * FileName: TopViewHelper
 * Description: 玩家数据、健康等信息
 */

public class TopViewHelper extends BaseCustomView<ViewPresenter, HomeActivity> {

    @BindView(R2.id.tv_position_name_view_top)
    TextView mTvPositionName;
    @BindView(R2.id.tv_time_month_view_top)
    TextView mTvTimeMonth;
    @BindView(R2.id.tv_time_day_view_top)
    TextView mTvTimeDay;
    @BindView(R2.id.tv_gold_coin_num_view_top)
    TextView mTvGoldCoinNum;
    @BindView(R2.id.tv_property_num_view_top)
    TextView mTvPropertyNum;
    @BindView(R2.id.tv_health_num_view_top)
    TextView mTvHealthNum;
    @BindView(R2.id.tv_credit_num_view_top)
    TextView mTvCreditNum;

    //等待dialog
    private MessageDialog waitDialog;
    //公告dialog
    private MessageDialog noticeDialog;
    //提示dialog
    private MessageDialog tipDialog;
    //分享dialog
    private CustomViewDialog shareDialog;

    /**
     * Groups digits in threes, so 1234567 becomes 1,234,567 where the default locale uses commas;
     * the coin and asset labels share this one formatter.
     */
    NumberFormat numberFormat = new DecimalFormat("#,###");

    public TopViewHelper(HomeActivity activity) {
        super(activity, activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_top_content;
    }

    @Override
    protected ViewPresenter createPresenter() {
        return null;
    }

    /**
     * One handler serves five containers. The branch is chosen by comparing the tapped view's id,
     * and an id that matches none of them does nothing.
     */
    @OnClick({R2.id.ll_wait_view_top, R2.id.ll_share_view_top, R2.id.ll_shop_view_top, R2.id.ll_notice_view_top, R2.id.ll_tip_view_top})
    public void onClick(View view) {
        int viewId = view.getId();
        if (R.id.ll_share_view_top == viewId) {
            showShareDialog();
        } else if (R.id.ll_tip_view_top == viewId) {
            showTipDialog();
        } else if (R.id.ll_notice_view_top == viewId) {
            showNoticeDialog();
        } else if (R.id.ll_wait_view_top == viewId) {
            showWaitDialog();
        } else if (R.id.ll_shop_view_top == viewId) {
            GameNavigator.openSettings(context);
        }
    }

    public void updateTopInfo(HomeTopDataInfo info) {
        // A null info leaves every label as it was.
        if (info == null) {
            return;
        }

        LogHelper.logInfo("首页顶部信息=" + info.toString());
        String village = info.getVillage();

        //月份
        String month;
        String monthDay;

        // The day string is parsed with the pattern yyyyMMdd, and the month and day labels get its
        // two-digit MM and dd parts; for example, a day whose month part is 03 and day part is 07
        // shows 03 and 07.
        try {
            String day = info.getDay();
            Date date = TimeUtil.ofPattern("yyyyMMdd").parse(day);
            month = new SimpleDateFormat("MM").format(date);
            monthDay = new SimpleDateFormat("dd").format(date);

            mTvTimeMonth.setText(month);
            mTvTimeDay.setText(monthDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long cash = info.getCash();//金币
        long assets = info.getAssets();//资产
        int health = info.getHealth();//健康值
        int credit = info.getCredit();//信誉值

        mTvPositionName.setText(village);
        mTvGoldCoinNum.setText(numberFormat.format(cash));
        mTvPropertyNum.setText(numberFormat.format(assets));
        // Health is always shown against a fixed 100, so a health of 80 reads 80/100.
        mTvHealthNum.setText(new StringBuffer().append(health).append("/").append(100).toString());
        mTvCreditNum.setText(String.valueOf(credit));
    }

    @Override
    protected void initView() {
        // Converts 10dp to pixels so the padding has the same physical size on any screen density.
        int padding = DensityUtil.dp2px(context, 10f);
        getRootView().setPadding(padding, padding, padding, padding);
    }

    private void showWaitDialog() {
        // The message text is read only when the dialog is first built, so later string changes
        // would not reach an already built dialog.
        if (waitDialog == null) {
            String msg = context.getString(R.string.view_top_string_waiting);
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(context);
            builder.setMessage(msg);
            builder.setCancelable(false);
            waitDialog = builder.show();
        } else {
            waitDialog.show();
        }
    }

    private void showShareDialog() {
        if (shareDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_share_dialog_view_top, null);
            CustomViewDialog.CustomViewDialogBuilder builder = new CustomViewDialog.CustomViewDialogBuilder(context);
            builder.setCustomView(view);
            shareDialog = builder.show();
            // These listeners read the shareDialog field, which is assigned just above, before any
            // tap can arrive, so dismiss never sees null. Each option closes the dialog before
            // handing control to the activity.
            view.findViewById(R.id.ll_link_view_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                    //分享
                    AnalyticsUtils.onEvent(context, "hmcl_app_share");
                    ((HomeActivity) TopViewHelper.this.view).openShareForResult();
                }
            });
            view.findViewById(R.id.ll_judgement_view_share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareDialog.dismiss();
                    ((HomeActivity) TopViewHelper.this.view).openJudgement();
                }
            });
        } else {
            shareDialog.show();
        }
    }

    private void showNoticeDialog() {
        if (noticeDialog == null) {
            String msg = context.getString(R.string.view_top_string_notice);
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(context);
            builder.setMessage(msg);
            builder.setCancelable(false);
            noticeDialog = builder.show();
        } else {
            noticeDialog.show();
        }
    }

    private void showTipDialog() {
        if (tipDialog == null) {
            String msg = context.getString(R.string.view_top_string_tip);
            MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(context);
            builder.setCancelable(false);
            builder.setMessage(msg);
            tipDialog = builder.show();
        } else {
            tipDialog.show();
        }

    }
}
