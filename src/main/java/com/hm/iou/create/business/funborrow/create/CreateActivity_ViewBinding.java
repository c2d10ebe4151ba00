/*
 * Binds CreateActivity's annotated views and click handlers at runtime and releases them again on
 * unbind, in the shape ButterKnife uses. Each required lookup fails if the layout lacks that id.
 * The create button, the next control and both help views forward clicks to target.onClick through
 * debouncing listeners, and those views are kept in fields so unbind can detach the listeners.
 */
package com.hm.iou.create.business.funborrow.create;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.create.R;

public class CreateActivity_ViewBinding implements Unbinder {

    private CreateActivity target;

    private View viewNext;
    private View viewCreateFunBorrow;
    private View viewHelpIcon;
    private View viewHelpText;

    /**
     * Uses the activity's decor view as the search root for every lookup.
     */
    public CreateActivity_ViewBinding(CreateActivity target) {
        this(target, target.getWindow().getDecorView());
    }


    public CreateActivity_ViewBinding(final CreateActivity target, View source) {
        this.target = target;

        View view;
        target.mIvPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'mIvPic'", ImageView.class);


        target.mEtBorrowerName = Utils.findRequiredViewAsType(source, R.id.et_borrower_name, "field 'mEtBorrowerName'", EditText.class);
        target.mEtLenderName = Utils.findRequiredViewAsType(source, R.id.et_lender_name, "field 'mEtLenderName'", EditText.class);
        target.mEtBorrowThing = Utils.findRequiredViewAsType(source, R.id.et_borrow_thing, "field 'mEtBorrowThing'", EditText.class);
        target.mEtBorrowPurpose = Utils.findRequiredViewAsType(source, R.id.et_borrow_purpose, "field 'mEtBorrowPurpose'", EditText.class);
        // One lookup serves both the button field and its click listener; castView checks the
        // view's type afterwards.
        view = Utils.findRequiredView(source, R.id.btn_create_fun_borrow, "field 'mBtnCreateFunBorrow' and method 'onClick'");
        target.mBtnCreateFunBorrow = Utils.castView(view, R.id.btn_create_fun_borrow, "field 'mBtnCreateFunBorrow'", Button.class);
        viewCreateFunBorrow = view;
        // DebouncingOnClickListener ignores a click that follows another too quickly, so a double
        // tap does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_next, "method 'onClick'");
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_help_icon, "method 'onClick'");
        viewHelpIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_help_text, "method 'onClick'");
        viewHelpText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call because target is nulled first. Clearing the
     * activity fields and removing the listeners stops the views from keeping the activity
     * reachable.
     */
    @Override
    public void unbind() {
        CreateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvPic = null;
        target.mEtBorrowerName = null;
        target.mEtLenderName = null;
        target.mEtBorrowThing = null;
        target.mEtBorrowPurpose = null;
        target.mBtnCreateFunBorrow = null;
        viewCreateFunBorrow.setOnClickListener(null);
        viewCreateFunBorrow = null;

        viewNext.setOnClickListener(null);
        viewNext = null;
        viewHelpIcon.setOnClickListener(null);
        viewHelpIcon = null;
        viewHelpText.setOnClickListener(null);
        viewHelpText = null;
    }
}
