/*
 * Binds the mobile-registration screen's views into RegisterByMobileActivity fields and routes
 * clicks on the mobile field, the SMS-code countdown, the register button, the agreement text and
 * one unnamed view to the activity's onViewClicked. The constructor must run once the activity's
 * layout is in place, since every lookup is required and fails if a view is absent or of another
 * type. unbind clears the activity's fields and detaches each listener, and may be called only
 * once per instance.
 */
package com.hm.iou.loginmodule.business.register.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.uikit.HMCountDownTextView;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.ShowHidePasswordEditText;

/**
 * 使用手机号注册
 */
public class RegisterByMobileActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind; this null state is what makes a second unbind throw.
     */
    private RegisterByMobileActivity target;

    /**
     * Clickable views kept here so unbind can detach their listeners, including the one with no
     * field on the activity.
     */
    private View mEtMobileView;
    private View mTvGetSmsCheckCodeView;
    private View mBtnRegisterView;
    private View mTvAgreementView;
    private View unnamedClickView;

    public RegisterByMobileActivity_ViewBinding(RegisterByMobileActivity target) {
        // Uses the window's decor view as the search root, so call this after the activity has set
        // its content view.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterByMobileActivity_ViewBinding(final RegisterByMobileActivity target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException if the id is not found or the view is not an HMTopBarView;
        // the quoted text is used in that error message.
        target.mTopBar = Utils.findRequiredViewAsType(source, 2131298024, "field 'mTopBar'", HMTopBarView.class);
        // One lookup serves both the field assignment and the click listener below.
        view = Utils.findRequiredView(source, 2131296692, "field 'mEtMobile' and method 'onViewClicked'");
        target.mEtMobile = Utils.castView(view, 2131296692, "field 'mEtMobile'", TextView.class);
        mEtMobileView = view;
        // The debouncing listener drops a click that arrives while an earlier debounced click is
        // still being handled, so a double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtSMSCheckCode = Utils.findRequiredViewAsType(source, 2131296716, "field 'mEtSMSCheckCode'", EditText.class);
        view = Utils.findRequiredView(source, 2131298352, "field 'mTvGetSmsCheckCode' and method 'onViewClicked'");
        target.mTvGetSmsCheckCode = Utils.castView(view, 2131298352, "field 'mTvGetSmsCheckCode'", HMCountDownTextView.class);
        mTvGetSmsCheckCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtPsd = Utils.findRequiredViewAsType(source, 2131296701, "field 'mEtPsd'", ShowHidePasswordEditText.class);
        view = Utils.findRequiredView(source, 2131296456, "field 'mBtnRegister' and method 'onViewClicked'");
        target.mBtnRegister = Utils.castView(view, 2131296456, "field 'mBtnRegister'", Button.class);
        mBtnRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131298728, "field 'mTvAgreement' and method 'onViewClicked'");
        target.mTvAgreement = Utils.castView(view, 2131298728, "field 'mTvAgreement'", TextView.class);
        mTvAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This view only forwards clicks and gets no activity field, so only the local reference
        // below keeps it reachable for unbind.
        view = Utils.findRequiredView(source, 2131298604, "method 'onViewClicked'");
        unnamedClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterByMobileActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind call fails fast.
        this.target = null;

        target.mTopBar = null;
        target.mEtMobile = null;
        target.mEtSMSCheckCode = null;
        target.mTvGetSmsCheckCode = null;
        target.mEtPsd = null;
        target.mBtnRegister = null;
        target.mTvAgreement = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // capture the activity.
        mEtMobileView.setOnClickListener(null);
        mEtMobileView = null;
        mTvGetSmsCheckCodeView.setOnClickListener(null);
        mTvGetSmsCheckCodeView = null;
        mBtnRegisterView.setOnClickListener(null);
        mBtnRegisterView = null;
        mTvAgreementView.setOnClickListener(null);
        mTvAgreementView = null;
        unnamedClickView.setOnClickListener(null);
        unnamedClickView = null;
    }
}
