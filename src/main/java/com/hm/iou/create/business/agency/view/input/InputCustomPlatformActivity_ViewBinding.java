/*
 * Binds InputCustomPlatformActivity's platform field and OK button, routes debounced OK clicks to
 * the activity's no-argument onClick, and undoes the binding in unbind, which throws
 * IllegalStateException if it has already run.
 */
package com.hm.iou.create.business.agency.view.input;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.create.R;

public class InputCustomPlatformActivity_ViewBinding implements Unbinder {
    private InputCustomPlatformActivity target;

    private View viewBtnOk;

    public InputCustomPlatformActivity_ViewBinding(InputCustomPlatformActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InputCustomPlatformActivity_ViewBinding(final InputCustomPlatformActivity target, View source) {
        this.target = target;

        View view;
        target.mEtPlatform = Utils.findRequiredViewAsType(source, 2131296703, "field 'mEtPlatform'", EditText.class);
        // The OK button is looked up once; the same instance becomes the activity's mBtnOk and is
        // kept in viewBtnOk for unbind.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
        target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
        viewBtnOk = view;
        // The clicked view is ignored because onClick takes no arguments.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        InputCustomPlatformActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Setting target to null first makes any later unbind call fail at the check above.
        this.target = null;

        target.mEtPlatform = null;
        target.mBtnOk = null;

        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
    }
}
