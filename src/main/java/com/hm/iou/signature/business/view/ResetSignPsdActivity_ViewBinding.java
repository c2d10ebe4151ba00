/*
 * Connects ResetSignPsdActivity's fields to its layout and wires the save button to onClick. Each
 * view is a required lookup by id, so a missing or mistyped view fails at once. The save button
 * view is kept so unbind can detach its listener.
 */
package com.hm.iou.signature.business.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.signature.R;
import com.hm.iou.uikit.keyboard.input.HMInputCodeView;

public class ResetSignPsdActivity_ViewBinding<T extends ResetSignPsdActivity> implements Unbinder {
    protected T target;

    private View savePasswordView;

    public ResetSignPsdActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvIdCardName = Utils.findRequiredViewAsType(source, R.id.txt_resetsignpsd_name, "field 'mTvIdCardName'", TextView.class);
        target.mTvIdCardCode = Utils.findRequiredViewAsType(source, R.id.txt_resetsignpsd_code, "field 'mTvIdCardCode'", TextView.class);
        // One lookup both fills mBtnSavePassword and provides the view for the click handler.
        View view = Utils.findRequiredView(source, R.id.button_save_psd, "field 'mBtnSavePassword' and method 'onClick'");
        target.mBtnSavePassword = Utils.castView(view, R.id.button_save_psd, "field 'mBtnSavePassword'", Button.class);
        savePasswordView = view;
        // The debouncing listener ignores rapid repeated taps, which keeps one tap from submitting
        // the password twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlKeyBoard = Utils.findRequiredViewAsType(source, R.id.ll_resetsignpsd_keyboard, "field 'mLlKeyBoard'", LinearLayout.class);
        target.mInputCodeView = Utils.findRequiredViewAsType(source, R.id.inputCodeView, "field 'mInputCodeView'", HMInputCodeView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind may run only once. A second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvIdCardName = null;
        target.mTvIdCardCode = null;
        target.mBtnSavePassword = null;
        target.mLlKeyBoard = null;
        target.mInputCodeView = null;
        // The listener must be detached before the view reference is dropped, or the anonymous
        // listener would keep a reference to the activity.
        savePasswordView.setOnClickListener(null);
        savePasswordView = null;

        this.target = null;
    }
}
