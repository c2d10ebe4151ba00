/*
 * Binds the agreement checkbox and submit button of TerminateServiceActivity, and routes clicks on
 * the submit button and the protocol text to the activity's onClick. Views are found under a root
 * view, and any missing or mistyped view makes construction throw. unbind clears the fields and
 * listeners and may be called only once.
 */
package com.hm.iou.userinfo.business.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.uikit.SmoothCheckBox;
import com.hm.iou.userinfo.R;

public class TerminateServiceActivity_ViewBinding implements Unbinder {
    private TerminateServiceActivity target;

    private View viewSubmit;
    private View viewSeeProtocol;

    public TerminateServiceActivity_ViewBinding(TerminateServiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TerminateServiceActivity_ViewBinding(final TerminateServiceActivity target, View source) {
        this.target = target;

        View view;
        target.mCbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'mCbAgree'", SmoothCheckBox.class);
        // The submit button is looked up once and used both as a typed field and as a click
        // target.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The protocol text is bound for clicks only and is not stored on the activity.
        view = Utils.findRequiredView(source, R.id.tv_see_protocol, "method 'onClick'");
        viewSeeProtocol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TerminateServiceActivity target = this.target;
        // A null target means unbind already ran, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCbAgree = null;
        target.mBtnSubmit = null;

        // Clearing the listeners drops their captured references to the activity.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewSeeProtocol.setOnClickListener(null);
        viewSeeProtocol = null;
    }
}
