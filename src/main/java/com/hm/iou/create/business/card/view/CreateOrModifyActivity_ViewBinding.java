/*
 * Wires the views of CreateOrModifyActivity in ButterKnife's binding form: each view is looked up
 * by id, TextViews are stored into the activity's fields, and every clickable view forwards its
 * clicks to target.onClick. Nine text views get both a field and a click, nine containers get only
 * a click, and the image list and bottom bar get only a field. Every clicked view is remembered so
 * unbind can detach its listener and drop all fields; unbind may run only once.
 */
package com.hm.iou.create.business.card.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.create.R;
import com.hm.iou.uikit.HMBottomBarView;

public class CreateOrModifyActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind and checked there to reject a second call.
     */
    private CreateOrModifyActivity target;

    /**
     * Held only so unbind can remove click listeners; the first nine are the text views, the rest
     * the row containers.
     */
    private View viewCardName;
    private View viewCardNo;
    private View viewCardCreditLimit;
    private View viewBillDay;
    private View viewRepayDay;
    private View viewChangeCardDate;
    private View viewAnnualFeeDay;
    private View viewBillEmail;
    private View viewRemark;
    private View viewPlatform;
    private View viewCardNoRow;
    private View viewCardCreditLimitRow;
    private View viewBillDayRow;
    private View viewRepayDayRow;
    private View viewChangeCardDateRow;
    private View viewAnnualFeeDateRow;
    private View viewBillEmailRow;
    private View viewRemarkRow;

    /**
     * Activity form: looks views up from the window's decor view, so the layout must already be
     * set or the lookups fail.
     */
    public CreateOrModifyActivity_ViewBinding(CreateOrModifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredView throws if the id is absent, quoting the description string in its
     * message, so a layout missing any of these ids fails at bind time rather than on first use.
     */
    public CreateOrModifyActivity_ViewBinding(final CreateOrModifyActivity target, View source) {
        this.target = target;

        View view;
        // Field only; taps on images are handled by the adapter listener the activity sets.
        target.mRvImages = Utils.findRequiredViewAsType(source, R.id.rv_goods_images, "field 'mRvImages'", RecyclerView.class);
        // Lookup and cast are split because the same view serves both as a TextView field and as a
        // plain click source.
        view = Utils.findRequiredView(source, R.id.tv_card_name, "field 'mTvCardName' and method 'onClick'");
        target.mTvCardName = Utils.castView(view, R.id.tv_card_name, "field 'mTvCardName'", TextView.class);
        viewCardName = view;
        // ButterKnife's debouncing listener drops a click arriving before the previous click's
        // re-enable has run on the main thread, then calls doClick; onClick tells views apart by
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_card_no, "field 'mTvCardNo' and method 'onClick'");
        target.mTvCardNo = Utils.castView(view, R.id.tv_card_no, "field 'mTvCardNo'", TextView.class);
        viewCardNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_card_credit_limit, "field 'mTvCardCreditLimit' and method 'onClick'");
        target.mTvCardCreditLimit = Utils.castView(view, R.id.tv_card_credit_limit, "field 'mTvCardCreditLimit'", TextView.class);
        viewCardCreditLimit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bill day and repay day blocks differ only in id and field; onClick sends them to
        // different request codes.
        view = Utils.findRequiredView(source, R.id.tv_bill_day, "field 'mTvBillDay' and method 'onClick'");
        target.mTvBillDay = Utils.castView(view, R.id.tv_bill_day, "field 'mTvBillDay'", TextView.class);
        viewBillDay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_repay_day, "field 'mTvRepayDay' and method 'onClick'");
        target.mTvRepayDay = Utils.castView(view, R.id.tv_repay_day, "field 'mTvRepayDay'", TextView.class);
        viewRepayDay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Field mTvChangeCardDay pairs with id tv_change_card_date; onClick matches on the id, not
        // the field name.
        view = Utils.findRequiredView(source, R.id.tv_change_card_date, "field 'mTvChangeCardDay' and method 'onClick'");
        target.mTvChangeCardDay = Utils.castView(view, R.id.tv_change_card_date, "field 'mTvChangeCardDay'", TextView.class);
        viewChangeCardDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_annual_fee_day, "field 'mTvAnnualFeeDay' and method 'onClick'");
        target.mTvAnnualFeeDay = Utils.castView(view, R.id.tv_annual_fee_day, "field 'mTvAnnualFeeDay'", TextView.class);
        viewAnnualFeeDay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bill_email, "field 'mTvBillEmail' and method 'onClick'");
        target.mTvBillEmail = Utils.castView(view, R.id.tv_bill_email, "field 'mTvBillEmail'", TextView.class);
        viewBillEmail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark' and method 'onClick'");
        target.mTvRemark = Utils.castView(view, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
        viewRemark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // No listener here; the activity sets the bar's title-click listener itself.
        target.mBottomNaviBar = Utils.findRequiredViewAsType(source, R.id.hmbottombar_submit, "field 'mBottomNaviBar'", HMBottomBarView.class);
        // From here only containers are bound: no field, just click forwarding, and each forms a
        // pair with its text view in onClick.
        view = Utils.findRequiredView(source, R.id.cl_platform, "method 'onClick'");
        viewPlatform = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_card_no, "method 'onClick'");
        viewCardNoRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_card_credit_limit, "method 'onClick'");
        viewCardCreditLimitRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bill_day, "method 'onClick'");
        viewBillDayRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_repay_day, "method 'onClick'");
        viewRepayDayRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_change_card_date, "method 'onClick'");
        viewChangeCardDateRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id reads rl_annual_fee_date while its text view is tv_annual_fee_day; onClick checks
        // both spellings.
        view = Utils.findRequiredView(source, R.id.rl_annual_fee_date, "method 'onClick'");
        viewAnnualFeeDateRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bill_email, "method 'onClick'");
        viewBillEmailRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_remark, "method 'onClick'");
        viewRemarkRow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Clears the target first so a second call throws, then nulls the activity's fields.
        CreateOrModifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvImages = null;
        target.mTvCardName = null;
        target.mTvCardNo = null;
        target.mTvCardCreditLimit = null;
        target.mTvBillDay = null;
        target.mTvRepayDay = null;
        target.mTvChangeCardDay = null;
        target.mTvAnnualFeeDay = null;
        target.mTvBillEmail = null;
        target.mTvRemark = null;
        target.mBottomNaviBar = null;

        // Listeners are removed before the references are dropped because each anonymous listener
        // captures target and would keep it reachable through the view.
        viewCardName.setOnClickListener(null);
        viewCardName = null;
        viewCardNo.setOnClickListener(null);
        viewCardNo = null;
        viewCardCreditLimit.setOnClickListener(null);
        viewCardCreditLimit = null;
        viewBillDay.setOnClickListener(null);
        viewBillDay = null;
        viewRepayDay.setOnClickListener(null);
        viewRepayDay = null;
        viewChangeCardDate.setOnClickListener(null);
        viewChangeCardDate = null;
        viewAnnualFeeDay.setOnClickListener(null);
        viewAnnualFeeDay = null;
        viewBillEmail.setOnClickListener(null);
        viewBillEmail = null;
        viewRemark.setOnClickListener(null);
        viewRemark = null;
        viewPlatform.setOnClickListener(null);
        viewPlatform = null;
        viewCardNoRow.setOnClickListener(null);
        viewCardNoRow = null;
        viewCardCreditLimitRow.setOnClickListener(null);
        viewCardCreditLimitRow = null;
        viewBillDayRow.setOnClickListener(null);
        viewBillDayRow = null;
        viewRepayDayRow.setOnClickListener(null);
        viewRepayDayRow = null;
        viewChangeCardDateRow.setOnClickListener(null);
        viewChangeCardDateRow = null;
        viewAnnualFeeDateRow.setOnClickListener(null);
        viewAnnualFeeDateRow = null;
        viewBillEmailRow.setOnClickListener(null);
        viewBillEmailRow = null;
        viewRemarkRow.setOnClickListener(null);
        viewRemarkRow = null;
    }
}
