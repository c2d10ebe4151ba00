/*
 * Connects the views in CreateOrModicActivity's layout to that activity's fields and sends all
 * their clicks to its single onClick method. The constructor finds each view by id under a root
 * view and stores the typed views into the activity's fields. It attaches a debouncing click
 * listener to sixteen of those views and keeps each clickable view in a field of this binding.
 * unbind reverses the work: it clears the activity's fields, detaches every listener and drops the
 * stored views. It may run only once per binding.
 */
package com.hm.iou.create.business.zfcontract.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.create.R;
import com.hm.iou.uikit.HMBottomBarView;

/**
 * Holds the bound activity plus one reference per clickable view, so unbind can remove exactly the
 * listeners this binding added.
 */
public class CreateOrModicActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value is how a second unbind call detects that the
     * binding is already cleared.
     */
    private CreateOrModicActivity target;
    private View viewZfLandlordName;
    private View viewBorrowerName;
    private View viewEveryMonthBackMoney;
    private View viewBackType;
    private View viewEveryTimeBackMoney;
    private View viewRecentBackMoneyTime;
    private View viewIvRecentBackMoneyTime;
    private View viewContractEndTime;
    private View viewIvContractEndTime;
    private View viewRemark;
    private View viewIvRemark;
    /**
     * Holds the view with id iv_zf_landlord_name. This field and the four after it hold views that
     * get a click listener but have no matching activity field.
     */
    private View viewPicture;
    private View viewPdf;
    private View viewLlContractEndTime;
    private View viewCostEffect;
    private View viewLetLawyer;

    /**
     * Searches under the window's decor view, so every required id must already be in the
     * activity's content when this runs.
     */
    public CreateOrModicActivity_ViewBinding(CreateOrModicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each Utils.findRequired... call fails with an exception that quotes the given field or
     * method text when the id is missing from source. If that happens, binding stops partway and
     * the fields assigned earlier stay set.
     */
    public CreateOrModicActivity_ViewBinding(final CreateOrModicActivity target, View source) {
        this.target = target;
        // The bottom bar and the image RecyclerView are only stored; they get no click listener
        // here.
        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'mBottomBar'", HMBottomBarView.class);
        target.mRvZfContractImage = Utils.findRequiredViewAsType(source, R.id.rv_zf_contract_image, "field 'mRvZfContractImage'", RecyclerView.class);
        // Lookup and cast are split for clickable views so the same View object can fill the typed
        // activity field and also be kept here for unbind.
        View view = Utils.findRequiredView(source, R.id.tv_zf_landlord_name, "field 'mTvZfLandlordName' and method 'onClick'");
        target.mTvZfLandlordName = Utils.castView(view, R.id.tv_zf_landlord_name, "field 'mTvZfLandlordName'", TextView.class);
        this.viewZfLandlordName = view;
        // Every listener in this constructor forwards to the same target.onClick(v), so the
        // activity must tell the sixteen sources apart by the View it receives.
        // DebouncingOnClickListener filters out rapid repeat clicks before they reach doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tv_borrower_name, "field 'mTvBorrowerName' and method 'onClick'");
        target.mTvBorrowerName = Utils.castView(view2, R.id.tv_borrower_name, "field 'mTvBorrowerName'", TextView.class);
        this.viewBorrowerName = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The two flag TextViews are display-only: stored in the activity but not made clickable.
        target.mTvEveryMonthBackMoneyFlag = Utils.findRequiredViewAsType(source, R.id.tv_every_month_back_money_flag, "field 'mTvEveryMonthBackMoneyFlag'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.tv_every_month_back_money, "field 'mTvEveryMonthBackMoney' and method 'onClick'");
        target.mTvEveryMonthBackMoney = Utils.castView(view3, R.id.tv_every_month_back_money, "field 'mTvEveryMonthBackMoney'", TextView.class);
        this.viewEveryMonthBackMoney = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_back_type, "field 'mTvBackType' and method 'onClick'");
        target.mTvBackType = Utils.castView(view4, R.id.tv_back_type, "field 'mTvBackType'", TextView.class);
        this.viewBackType = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvEveryTimeBackMoneyFlag = Utils.findRequiredViewAsType(source, R.id.tv_every_time_back_money_flag, "field 'mTvEveryTimeBackMoneyFlag'", TextView.class);
        View view5 = Utils.findRequiredView(source, R.id.tv_every_time_back_money, "field 'mTvEveryTimeBackMoney' and method 'onClick'");
        target.mTvEveryTimeBackMoney = Utils.castView(view5, R.id.tv_every_time_back_money, "field 'mTvEveryTimeBackMoney'", TextView.class);
        this.viewEveryTimeBackMoney = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.tv_recent_back_money_time, "field 'mTvRecentBackMoneyTime' and method 'onClick'");
        target.mTvRecentBackMoneyTime = Utils.castView(view6, R.id.tv_recent_back_money_time, "field 'mTvRecentBackMoneyTime'", TextView.class);
        this.viewRecentBackMoneyTime = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.iv_recent_back_money_time, "field 'mIvRecentBackMoneyTime' and method 'onClick'");
        // This ImageView, and the ones bound to iv_contract_end_time and iv_remark, are both an
        // activity field and a click source routed to the same onClick.
        target.mIvRecentBackMoneyTime = Utils.castView(view7, R.id.iv_recent_back_money_time, "field 'mIvRecentBackMoneyTime'", ImageView.class);
        this.viewIvRecentBackMoneyTime = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.tv_contract_end_time, "field 'mTvContractEndTime' and method 'onClick'");
        target.mTvContractEndTime = Utils.castView(view8, R.id.tv_contract_end_time, "field 'mTvContractEndTime'", TextView.class);
        this.viewContractEndTime = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.iv_contract_end_time, "field 'mIvContractEndTime' and method 'onClick'");
        target.mIvContractEndTime = Utils.castView(view9, R.id.iv_contract_end_time, "field 'mIvContractEndTime'", ImageView.class);
        this.viewIvContractEndTime = view9;
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark' and method 'onClick'");
        target.mTvRemark = Utils.castView(view10, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
        this.viewRemark = view10;
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.iv_remark, "field 'ivRemark' and method 'onClick'");
        target.ivRemark = Utils.castView(view11, R.id.iv_remark, "field 'ivRemark'", ImageView.class);
        this.viewIvRemark = view11;
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on the views are click-only. They are found by id and listened to but never
        // written to an activity field, so the activity reaches them only through the View passed
        // to onClick.
        View view12 = Utils.findRequiredView(source, R.id.iv_zf_landlord_name, "method 'onClick'");
        this.viewPicture = view12;
        view12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view13 = Utils.findRequiredView(source, R.id.iv_borrower_name, "method 'onClick'");
        this.viewPdf = view13;
        view13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view14 = Utils.findRequiredView(source, R.id.iv_every_month_back_money, "method 'onClick'");
        this.viewLlContractEndTime = view14;
        view14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view15 = Utils.findRequiredView(source, R.id.iv_back_type, "method 'onClick'");
        this.viewCostEffect = view15;
        view15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view16 = Utils.findRequiredView(source, R.id.iv_every_time_back_money, "method 'onClick'");
        this.viewLetLawyer = view16;
        view16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CreateOrModicActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the other steps means that if a later step throws, the binding
        // still counts as cleared and a retry throws.
        this.target = null;
        // Nulls the fifteen activity fields set by the constructor; the five click-only views have
        // no activity field to clear.
        target.mBottomBar = null;
        target.mRvZfContractImage = null;
        target.mTvZfLandlordName = null;
        target.mTvBorrowerName = null;
        target.mTvEveryMonthBackMoneyFlag = null;
        target.mTvEveryMonthBackMoney = null;
        target.mTvBackType = null;
        target.mTvEveryTimeBackMoneyFlag = null;
        target.mTvEveryTimeBackMoney = null;
        target.mTvRecentBackMoneyTime = null;
        target.mIvRecentBackMoneyTime = null;
        target.mTvContractEndTime = null;
        target.mIvContractEndTime = null;
        target.mTvRemark = null;
        target.ivRemark = null;
        // Each anonymous listener captures the activity, so removing it from the view breaks that
        // reference before the stored view itself is dropped.
        this.viewZfLandlordName.setOnClickListener(null);
        this.viewZfLandlordName = null;
        this.viewBorrowerName.setOnClickListener(null);
        this.viewBorrowerName = null;
        this.viewEveryMonthBackMoney.setOnClickListener(null);
        this.viewEveryMonthBackMoney = null;
        this.viewBackType.setOnClickListener(null);
        this.viewBackType = null;
        this.viewEveryTimeBackMoney.setOnClickListener(null);
        this.viewEveryTimeBackMoney = null;
        this.viewRecentBackMoneyTime.setOnClickListener(null);
        this.viewRecentBackMoneyTime = null;
        this.viewIvRecentBackMoneyTime.setOnClickListener(null);
        this.viewIvRecentBackMoneyTime = null;
        this.viewContractEndTime.setOnClickListener(null);
        this.viewContractEndTime = null;
        this.viewIvContractEndTime.setOnClickListener(null);
        this.viewIvContractEndTime = null;
        this.viewRemark.setOnClickListener(null);
        this.viewRemark = null;
        this.viewIvRemark.setOnClickListener(null);
        this.viewIvRemark = null;
        this.viewPicture.setOnClickListener(null);
        this.viewPicture = null;
        this.viewPdf.setOnClickListener(null);
        this.viewPdf = null;
        this.viewLlContractEndTime.setOnClickListener(null);
        this.viewLlContractEndTime = null;
        this.viewCostEffect.setOnClickListener(null);
        this.viewCostEffect = null;
        this.viewLetLawyer.setOnClickListener(null);
        this.viewLetLawyer = null;
    }
}
