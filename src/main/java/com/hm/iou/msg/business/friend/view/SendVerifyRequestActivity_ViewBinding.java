/*
 * Binds the message field and send button of a SendVerifyRequestActivity, and sends clicks on the
 * button to its onClick. Unbind, called once, clears both fields and the listener.
 */
package com.hm.iou.msg.business.friend.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.msg.R;

public class SendVerifyRequestActivity_ViewBinding<T extends SendVerifyRequestActivity> implements Unbinder {
    protected T target;

    private View clickableView;

    public SendVerifyRequestActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'mEtContent'", EditText.class);
        // One lookup serves both the typed field and the click wiring, and a missing id throws.
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onClick'");
        target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", Button.class);
        clickableView = view;
        // Debounced, so a quick double tap on send calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a repeated unbind because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtContent = null;
        target.mBtnSend = null;

        // Dropping the listener releases its reference to target.
        clickableView.setOnClickListener(null);
        clickableView = null;

        this.target = null;
    }
}
