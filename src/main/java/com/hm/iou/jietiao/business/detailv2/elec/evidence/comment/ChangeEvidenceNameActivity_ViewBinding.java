/*
 * Wires the rename screen's views to ChangeEvidenceNameActivity fields and routes the OK button's
 * click to its onClick. unbind reverses this and may run only once.
 */
package com.hm.iou.jietiao.business.detailv2.elec.evidence.comment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;

public class ChangeEvidenceNameActivity_ViewBinding<T extends ChangeEvidenceNameActivity> implements Unbinder {
    protected T target;

    private View btnOkView;

    public ChangeEvidenceNameActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the layout lacks the id or the view has another type, so binding
        // never completes with these fields left null.
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.rb_group, "field 'mRadioGroup'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
        target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
        btnOkView = view;
        // The debouncing listener drops repeat taps that arrive before the previous one is
        // handled, which limits duplicate rename requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtName = null;
        target.mRadioGroup = null;
        target.mBtnOk = null;

        btnOkView.setOnClickListener(null);
        btnOkView = null;

        this.target = null;
    }
}
