/*
 * Binds InputBorrowMoneyActivity's amount field and OK button, sends debounced OK clicks to its
 * onClick(View), and undoes both in unbind, which throws IllegalStateException if it is called a
 * second time.
 */
package com.hm.iou.create.business.agency.view.input;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.create.R;

public class InputBorrowMoneyActivity_ViewBinding implements Unbinder {
    private InputBorrowMoneyActivity target;

    private View viewBtnOk;

    public InputBorrowMoneyActivity_ViewBinding(InputBorrowMoneyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InputBorrowMoneyActivity_ViewBinding(final InputBorrowMoneyActivity target, View source) {
        this.target = target;

        View view;
        target.mEtBorrowMoney = Utils.findRequiredViewAsType(source, R.id.et_borrow_money, "field 'mEtBorrowMoney'", EditText.class);
        // The button is found once as a plain View, then stored both as the activity's mBtnOk and
        // in viewBtnOk, so unbind can later remove the listener.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mBtnOk' and method 'onClick'");
        target.mBtnOk = Utils.castView(view, R.id.btn_ok, "field 'mBtnOk'", Button.class);
        viewBtnOk = view;
        // The listener passes the clicked view on, and onClick checks its id before acting.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        InputBorrowMoneyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binding as released, so a repeat call fails at the check
        // above before any field is touched.
        this.target = null;

        target.mEtBorrowMoney = null;
        target.mBtnOk = null;

        viewBtnOk.setOnClickListener(null);
        viewBtnOk = null;
    }
}
