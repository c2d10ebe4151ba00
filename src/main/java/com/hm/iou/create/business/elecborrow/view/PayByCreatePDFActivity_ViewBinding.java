/*
 * Connects the fields and click handling of PayByCreatePDFActivity to its view tree. The
 * constructor looks up each required view by id under a root view, casts it to the field's type
 * and stores it in the activity. For the eight clickable ids it attaches a debounced listener that
 * forwards to target.onClick. It keeps its own reference to each clickable view so that unbind can
 * detach those listeners, and unbind clears every field that was set, and can run only once.
 */
package com.hm.iou.create.business.elecborrow.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.create.R;
import com.hm.iou.uikit.HMTopBarView;

public class PayByCreatePDFActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind; a null value marks the bindings as
     * already cleared.
     */
    private PayByCreatePDFActivity target;

    /**
     * Clickable views are kept only so unbind can remove their listeners; three of them, the two
     * tips and back, have no matching field in the activity.
     */
    private View viewPay;
    private View viewPayByOther;
    private View viewRefresh;
    private View viewSignatureHaveTip;
    private View viewSignatureNeedTip;
    private View viewBack;
    private View viewPayExtraMoney;
    private View viewCouponInfo;

    public PayByCreatePDFActivity_ViewBinding(PayByCreatePDFActivity target) {
        // Uses the window's decor view as the root, so the content view must already be set or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public PayByCreatePDFActivity_ViewBinding(final PayByCreatePDFActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, with the quoted field description in its message, when
        // the id is absent or the view has another type.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.v_top_bar, "field 'mTopBar'", HMTopBarView.class);
        target.mIvIOU = Utils.findRequiredViewAsType(source, R.id.iv_iou, "field 'mIvIOU'", ImageView.class);
        target.mTvBorrowMoney = Utils.findRequiredViewAsType(source, R.id.tv_borrow_money, "field 'mTvBorrowMoney'", TextView.class);
        target.mTvLenderName = Utils.findRequiredViewAsType(source, R.id.tv_lender_name, "field 'mTvLenderName'", TextView.class);
        target.mTvBorrowerName = Utils.findRequiredViewAsType(source, R.id.tv_borrower_name, "field 'mTvBorrowerName'", TextView.class);
        target.mTvReturnTime = Utils.findRequiredViewAsType(source, R.id.tv_return_time, "field 'mTvReturnTime'", TextView.class);
        target.mTvReturnType = Utils.findRequiredViewAsType(source, R.id.tv_return_type, "field 'mTvReturnType'", TextView.class);
        target.mTvNeedSignatureNum = Utils.findRequiredViewAsType(source, R.id.tv_need_signature_num, "field 'mTvNeedSignatureNum'", TextView.class);
        target.mTvHaveSignatureNum = Utils.findRequiredViewAsType(source, R.id.tv_have_signature_num, "field 'mTvHaveSignatureNum'", TextView.class);
        target.mTvNeedMoney = Utils.findRequiredViewAsType(source, R.id.tv_need_money, "field 'mTvNeedMoney'", TextView.class);
        // A view that is both a field and a click target is looked up once, cast for the field,
        // and then given the listener, so one instance serves both.
        view = Utils.findRequiredView(source, R.id.btn_refresh, "field 'btnRefresh' and method 'onClick'");
        target.btnRefresh = Utils.castView(view, R.id.btn_refresh, "field 'btnRefresh'", Button.class);
        this.viewRefresh = view;
        // DebouncingOnClickListener ignores a rapid repeat click, so a quick double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay_by_other, "field 'btnPayByOther' and method 'onClick'");
        target.btnPayByOther = Utils.castView(view, R.id.btn_pay_by_other, "field 'btnPayByOther'", Button.class);
        this.viewPayByOther = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onClick'");
        target.mBtnPay = Utils.castView(view, R.id.btn_pay, "field 'mBtnPay'", Button.class);
        this.viewPay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_pay_extra_money, "field 'mLlPayExtraMoney' and method 'onClick'");
        target.mLlPayExtraMoney = Utils.castView(view, R.id.ll_pay_extra_money, "field 'mLlPayExtraMoney'", LinearLayout.class);
        this.viewPayExtraMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_coupon_info, "field 'mLlCouponInfo' and method 'onClick'");
        target.mLlCouponInfo = Utils.castView(view, R.id.ll_coupon_info, "field 'mLlCouponInfo'", LinearLayout.class);
        this.viewCouponInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mTvExtraMoney = Utils.findRequiredViewAsType(source, R.id.tv_extra_money, "field 'mTvExtraMoney'", TextView.class);
        target.mTvCouponInfo = Utils.findRequiredViewAsType(source, R.id.tv_coupon_info, "field 'mTvCouponInfo'", TextView.class);

        // These three ids only get listeners; their description names the method alone because no
        // field receives them.
        view = Utils.findRequiredView(source, R.id.iv_signature_have_tip, "method 'onClick'");
        viewSignatureHaveTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_signature_need_tip, "method 'onClick'");
        viewSignatureNeedTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        PayByCreatePDFActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first; that is what the check above tests on any later call.
        this.target = null;

        // Every field set by the constructor is reset to null.
        target.mTopBar = null;
        target.mIvIOU = null;
        target.mTvBorrowMoney = null;
        target.mTvLenderName = null;
        target.mTvBorrowerName = null;
        target.mTvReturnTime = null;
        target.mTvReturnType = null;
        target.mTvNeedSignatureNum = null;
        target.mTvHaveSignatureNum = null;
        target.mTvNeedMoney = null;
        target.btnRefresh = null;
        target.btnPayByOther = null;
        target.mBtnPay = null;

        target.mLlPayExtraMoney = null;
        target.mLlCouponInfo = null;
        target.mTvExtraMoney = null;
        target.mTvCouponInfo = null;

        // Each listener is removed from its view so the view no longer references the activity,
        // and then the stored reference is dropped.
        viewRefresh.setOnClickListener(null);
        viewRefresh = null;
        viewPayByOther.setOnClickListener(null);
        viewPayByOther = null;
        viewPay.setOnClickListener(null);
        viewPay = null;

        viewPayExtraMoney.setOnClickListener(null);
        viewPayExtraMoney = null;
        viewCouponInfo.setOnClickListener(null);
        viewCouponInfo = null;

        viewSignatureHaveTip.setOnClickListener(null);
        viewSignatureHaveTip = null;
        viewSignatureNeedTip.setOnClickListener(null);
        viewSignatureNeedTip = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
