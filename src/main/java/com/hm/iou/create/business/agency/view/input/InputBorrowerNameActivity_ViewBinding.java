/*
 * Binds InputBorrowerNameActivity's name field and OK button, forwards debounced OK clicks to the
 * activity's no-argument onClick, and releases both in unbind, which throws IllegalStateException
 * on a second call.
 */
package com.hm.iou.create.business.agency.view.input;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.create.R;

public class InputBorrowerNameActivity_ViewBinding implements Unbinder {
    private InputBorrowerNameActivity target;

    private View viewBtnOk;

    public InputBorrowerNameActivity_ViewBinding(InputBorrowerNameActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InputBorrowerNameActivity_ViewBinding(final InputBorrowerNameActivity target, View source) {
        this.target = target;

        View view;
        target.mEtBorrowerName = Utils.findRequiredViewAsType(source, 2131296703, "field 'mEtBorrowerName'", EditText.class);
        // The button is looked up as a View and cast, and the same instance is kept in viewBtnOk
        // for unbind.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
        target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
        viewBtnOk = view;
        // onClick takes no view, so the listener discards v and just calls it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        InputBorrowerNameActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a second unbind fails at the null check instead
        // of re-nulling.
        this.target = null;

        target.mEtBorrowerName = null;
        target.mBtnOk = null;

        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
    }
}
