/*
 * Binds the edit screen's views to the fields of DebtEditActivity using ButterKnife's helpers, and
 * sends taps on five views to the activity's single onClick through debouncing listeners. The
 * constructor does all lookups and wiring at once. unbind() reverses this: it nulls the activity's
 * fields and removes each listener. The five clickable views are kept in this object's own fields
 * so unbind can reach them even when the activity has no field for them. A second unbind() call
 * throws.
 */
package com.hm.iou.create.business.debtbook.edit.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.create.R;
import com.hm.iou.create.business.debtbook.widget.richedittext.HMRichEditText;

public class DebtEditActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value means the bindings are already
     * cleared.
     */
    private DebtEditActivity target;

    /**
     * Kept only so unbind can detach listeners; viewDate, viewDebt and viewCredit have no matching
     * field on the activity.
     */
    private View viewSelectLocation;
    private View viewSave;
    private View viewDate;
    private View viewDebt;
    private View viewCredit;

    public DebtEditActivity_ViewBinding(DebtEditActivity target) {
        // Searches the whole window decor view, so every required ID must exist somewhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public DebtEditActivity_ViewBinding(final DebtEditActivity target, View source) {
        this.target = target;

        // If the ID is missing or the view has a different type, this throws, and the quoted text
        // names the field in the error.
        target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_debt_book_edit_root, "field 'mRelativeLayout'", RelativeLayout.class);
        target.mRgTitleTab = Utils.findRequiredViewAsType(source, R.id.rg_debt_book_edit_tab, "field 'mRgTitleTab'", RadioGroup.class);
        target.mRichEditText = Utils.findRequiredViewAsType(source, R.id.rich_debt_book_edit_text, "field 'mRichEditText'", HMRichEditText.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_debt_book_edit_time, "field 'mTvTime'", TextView.class);
        target.mTvLimit = Utils.findRequiredViewAsType(source, R.id.tv_debt_book_edit_limit, "field 'mTvLimit'", TextView.class);
        target.mTvMaxCount = Utils.findRequiredViewAsType(source, R.id.tv_debt_book_edit_max_count, "field 'mTvMaxCount'", TextView.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_debt_book_edit_location, "field 'mTvLocation'", TextView.class);
        // Lookup and cast are done in two steps because the same view both fills a field and gets
        // a click listener.
        View view = Utils.findRequiredView(source, R.id.iv_debt_book_edit_select_location, "field 'mIvSelectLocation' and method 'onClick'");
        target.mIvSelectLocation = Utils.castView(view, R.id.iv_debt_book_edit_select_location, "field 'mIvSelectLocation'", ImageView.class);
        viewSelectLocation = view;
        // ButterKnife's debouncing listener ignores further clicks from any such listener until
        // the main thread re-enables them, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five listeners call the same target.onClick, which must tell the views apart
                // by v's ID.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_debt_book_edit_save, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = Utils.castView(view, R.id.btn_debt_book_edit_save, "field 'mBtnSave'", Button.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mViewStub = Utils.findRequiredViewAsType(source, R.id.vs_debt_book_edit_loading, "field 'mViewStub'", ViewStub.class);
        // Only the click is bound here; the activity keeps no field for this view.
        view = Utils.findRequiredView(source, R.id.ll_debt_book_edit_choose_time, "method 'onClick'");
        viewDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_debt_book_edit_insert_image, "method 'onClick'");
        viewDebt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_common_title_left, "method 'onClick'");
        viewCredit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DebtEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeated call fails at the check above instead of
        // nulling things twice.
        this.target = null;

        target.mRelativeLayout = null;
        target.mRgTitleTab = null;
        target.mRichEditText = null;
        target.mTvTime = null;
        target.mTvLimit = null;
        target.mTvMaxCount = null;
        target.mTvLocation = null;
        target.mIvSelectLocation = null;
        target.mBtnSave = null;
        target.mViewStub = null;

        // Removing the listeners drops their captured reference to the activity.
        viewSelectLocation.setOnClickListener(null);
        viewSelectLocation = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewDate.setOnClickListener(null);
        viewDate = null;
        viewDebt.setOnClickListener(null);
        viewDebt = null;
        viewCredit.setOnClickListener(null);
        viewCredit = null;
    }
}
