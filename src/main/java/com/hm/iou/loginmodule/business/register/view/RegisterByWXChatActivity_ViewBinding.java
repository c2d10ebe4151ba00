/*
 * Binds the WeChat registration screen's views into RegisterByWXChatActivity fields and sends
 * clicks on the SMS-code countdown, the not-got-code text, the next button and the agreement text
 * to the activity's onViewClicked. The mobile, SMS-code and password inputs are bound as fields
 * only, with no listener. Construction needs the layout already inflated, because each lookup is
 * required; unbind then nulls the fields, detaches the four listeners and rejects any later call.
 */
package com.hm.iou.loginmodule.business.register.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.uikit.ClearEditText;
import com.hm.iou.uikit.HMCountDownTextView;
import com.hm.iou.uikit.HMTopBarView;

/**
 * 微信注册
 */
public class RegisterByWXChatActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled by unbind; a null value means the bindings are already
     * cleared.
     */
    private RegisterByWXChatActivity target;

    /**
     * Views holding listeners, kept so unbind can remove each listener it set.
     */
    private View mTvGetSMSCheckCodeView;
    private View mTvNotGetCodeView;
    private View mBtnNextView;
    private View mTvAgreementView;

    public RegisterByWXChatActivity_ViewBinding(RegisterByWXChatActivity target) {
        // The decor view is the search root here, so the content view must already be set or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public RegisterByWXChatActivity_ViewBinding(final RegisterByWXChatActivity target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, 2131298024, "field 'mTopBar'", HMTopBarView.class);
        // Bound without a click listener, so taps on the input fields never reach onViewClicked.
        target.mEtMobile = Utils.findRequiredViewAsType(source, 2131296692, "field 'mEtMobile'", ClearEditText.class);
        target.mEtSMSCheckCode = Utils.findRequiredViewAsType(source, 2131296716, "field 'mEtSMSCheckCode'", EditText.class);
        // Throws IllegalStateException if the view is missing; castView on the next line throws if
        // it is not an HMCountDownTextView.
        view = Utils.findRequiredView(source, 2131298351, "field 'mTvGetSMSCheckCode' and method 'onViewClicked'");
        target.mTvGetSMSCheckCode = Utils.castView(view, 2131298351, "field 'mTvGetSMSCheckCode'", HMCountDownTextView.class);
        mTvGetSMSCheckCodeView = view;
        // Debounced so that a rapid second tap is ignored while the first click is being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131298604, "field 'mTvNotGetCode' and method 'onViewClicked'");
        target.mTvNotGetCode = Utils.castView(view, 2131298604, "field 'mTvNotGetCode'", TextView.class);
        mTvNotGetCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtPassword = Utils.findRequiredViewAsType(source, 2131296701, "field 'mEtPassword'", EditText.class);
        view = Utils.findRequiredView(source, 2131296432, "field 'mBtnNext' and method 'onViewClicked'");
        target.mBtnNext = Utils.castView(view, 2131296432, "field 'mBtnNext'", Button.class);
        mBtnNextView = view;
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
    }

    @Override
    public void unbind() {
        RegisterByWXChatActivity target = this.target;
        // A second unbind on the same instance throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the activity from referencing views after unbinding.
        target.mTopBar = null;
        target.mEtMobile = null;
        target.mEtSMSCheckCode = null;
        target.mTvGetSMSCheckCode = null;
        target.mTvNotGetCode = null;
        target.mEtPassword = null;
        target.mBtnNext = null;
        target.mTvAgreement = null;

        // Each listener captures the activity, so it is detached before the view reference is
        // dropped.
        mTvGetSMSCheckCodeView.setOnClickListener(null);
        mTvGetSMSCheckCodeView = null;
        mTvNotGetCodeView.setOnClickListener(null);
        mTvNotGetCodeView = null;
        mBtnNextView.setOnClickListener(null);
        mBtnNextView = null;
        mTvAgreementView.setOnClickListener(null);
        mTvAgreementView = null;
    }
}
