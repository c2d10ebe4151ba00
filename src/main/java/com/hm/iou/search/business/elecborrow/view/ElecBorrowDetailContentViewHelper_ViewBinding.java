/*
 * Wires the eight TextView fields of an ElecBorrowDetailContentViewHelper to views found in its
 * inflated layout, and clears them again on unbind. ButterKnife.bind in the helper's constructor
 * creates this object, so the lookups run once per helper. Each field is assigned by id, and a
 * missing id or a view of the wrong type stops construction with an exception that names the
 * field.
 */
package com.hm.iou.search.business.elecborrow.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.search.R;

public class ElecBorrowDetailContentViewHelper_ViewBinding<T extends ElecBorrowDetailContentViewHelper>
        implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    public ElecBorrowDetailContentViewHelper_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException if the id is absent from source, and
        // the quoted string names the field in that message.
        target.mTvTableBorrowMoney = Utils.findRequiredViewAsType(source, R.id.tv_table_borrow_money, "field 'mTvTableBorrowMoney'",
                TextView.class);
        target.mTvTableBorrowerName = Utils.findRequiredViewAsType(source, R.id.tv_table_borrower_name, "field 'mTvTableBorrowerName'",
                TextView.class);
        target.mTvTableBorrowerAccountTypeName = Utils.findRequiredViewAsType(source, R.id.tv_table_borrower_account_type_name, "field 'mTvTableBorrowerAccountTypeName'",
                TextView.class);
        target.mTvTableBorrowerAccount = Utils.findRequiredViewAsType(source, R.id.tv_table_borrower_account, "field 'mTvTableBorrowerAccount'",
                TextView.class);
        target.mTvTableLenderName = Utils.findRequiredViewAsType(source, R.id.tv_table_lender_name, "field 'mTvTableLenderName'",
                TextView.class);
        target.mTvTableLenderAccountTypeName = Utils.findRequiredViewAsType(source, R.id.tv_table_lender_account_type_name, "field 'mTvTableLenderAccountTypeName'",
                TextView.class);
        target.mTvTableLenderAccount = Utils.findRequiredViewAsType(source, R.id.tv_table_lender_account, "field 'mTvTableLenderAccount'",
                TextView.class);
        target.mTvTableBorrowTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_table_borrow_time_end, "field 'mTvTableBorrowTimeEnd'",
                TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, since the first one set target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field lets the helper drop its references to the views.
        target.mTvTableBorrowMoney = null;
        target.mTvTableBorrowerName = null;
        target.mTvTableBorrowerAccountTypeName = null;
        target.mTvTableBorrowerAccount = null;
        target.mTvTableLenderName = null;
        target.mTvTableLenderAccountTypeName = null;
        target.mTvTableLenderAccount = null;
        target.mTvTableBorrowTimeEnd = null;

        this.target = null;
    }
}
