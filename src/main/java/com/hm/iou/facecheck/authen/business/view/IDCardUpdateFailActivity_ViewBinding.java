/*
 * Binds IDCardUpdateFailActivity's two buttons and spacer view from a root view, and sends taps on
 * both buttons to the activity's onClick through debouncing listeners. The spacer is bound as a
 * plain View with no click handling. unbind clears the three fields, detaches the two listeners,
 * and throws if it is called a second time.
 */
package com.hm.iou.facecheck.authen.business.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.facecheck.R;

public class IDCardUpdateFailActivity_ViewBinding implements Unbinder {
    private IDCardUpdateFailActivity target;

    private View retryTommorrowView;
    private View retryNowView;

    public IDCardUpdateFailActivity_ViewBinding(IDCardUpdateFailActivity target) {
        // Searches the window's decor view, which holds the layout only after the content view is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public IDCardUpdateFailActivity_ViewBinding(final IDCardUpdateFailActivity target, View source) {
        this.target = target;

        View view;
        // Each button is found and kept for unbind before being cast. A missing view or a
        // non-Button fails with the description naming the field and onClick.
        view = Utils.findRequiredView(source, R.id.btn_retry_tommorrow, "field 'mBtnRetryTommorrow' and method 'onClick'");
        target.mBtnRetryTommorrow = Utils.castView(view, R.id.btn_retry_tommorrow, "field 'mBtnRetryTommorrow'", Button.class);
        retryTommorrowView = view;
        // Both listeners drop rapid repeat taps and forward the rest to one onClick, which checks
        // the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_retry_now, "field 'mBtnRetryNow' and method 'onClick'");
        target.mBtnRetryNow = Utils.castView(view, R.id.btn_retry_now, "field 'mBtnRetryNow'", Button.class);
        retryNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Found without a cast, since the field is a plain View.
        target.mViewEmptySpace = Utils.findRequiredView(source, R.id.view_empty_space, "field 'mViewEmptySpace'");
    }

    @Override
    public void unbind() {
        IDCardUpdateFailActivity target = this.target;
        // A second call sees target already null and throws, so the fields and listeners are
        // released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnRetryTommorrow = null;
        target.mBtnRetryNow = null;
        target.mViewEmptySpace = null;

        retryTommorrowView.setOnClickListener(null);
        retryTommorrowView = null;
        retryNowView.setOnClickListener(null);
        retryNowView = null;
    }
}
