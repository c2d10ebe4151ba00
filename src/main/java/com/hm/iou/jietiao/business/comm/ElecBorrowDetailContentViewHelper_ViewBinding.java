/*
 * Connects each @BindView field of ElecBorrowDetailContentViewHelper to its view in the inflated
 * layout, and clears those fields again on unbind. ButterKnife.bind in the helper's constructor
 * creates this class. Its constructor looks up each id under the source view and assigns the typed
 * result straight into the helper's package-private fields, which is why it sits in the same
 * package. The Unbinder returned to the caller is the only handle for releasing those references.
 * After unbind the helper's fields are null, and fillData would then fail.
 */
package com.hm.iou.jietiao.business.comm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;

/**
 * The type parameter T lets this binding serve the helper or any subclass of it while still
 * writing the fields declared on the helper.
 */
public class ElecBorrowDetailContentViewHelper_ViewBinding<T extends ElecBorrowDetailContentViewHelper> implements Unbinder {
    /**
     * Holds the helper until unbind; null afterwards marks the binding as used up.
     */
    protected T target;

    /**
     * Each lookup is required: findRequiredViewAsType throws when the id is absent under source or
     * the view is not of the requested class, and the quoted field name goes into that error. A
     * layout edit that removes or retypes one of these views therefore fails here at construction
     * rather than later inside fillData. The 23 assignments match the 23 annotated fields of the
     * helper, so a field added there needs a line here and in unbind.
     */
    public ElecBorrowDetailContentViewHelper_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvJusticeIdTop = Utils.findRequiredViewAsType(source, R.id.tv_justice_id_top, "field 'mTvJusticeIdTop'", TextView.class);
        target.mTvBorrowAmount = Utils.findRequiredViewAsType(source, R.id.tv_borrow_amount, "field 'mTvBorrowAmount'", TextView.class);
        target.mTvBorrowTimeRange = Utils.findRequiredViewAsType(source, R.id.tv_borrow_time_range, "field 'mTvBorrowTimeRange'", TextView.class);
        target.mTvInterest = Utils.findRequiredViewAsType(source, R.id.tv_interest, "field 'mTvInterest'", TextView.class);
        target.mTvOverdueRate = Utils.findRequiredViewAsType(source, R.id.tv_overdue_rate, "field 'mTvOverdueRate'", TextView.class);
        target.mTvTodo = Utils.findRequiredViewAsType(source, R.id.tv_todo, "field 'mTvTodo'", TextView.class);
        target.mTvReturnAmount = Utils.findRequiredViewAsType(source, R.id.tv_return_amount, "field 'mTvReturnAmount'", TextView.class);
        target.mTvCollege = Utils.findRequiredViewAsType(source, R.id.tv_college, "field 'mTvCollege'", TextView.class);
        target.mTvReturnAmountUpper = Utils.findRequiredViewAsType(source, R.id.tv_return_amount_upper, "field 'mTvReturnAmountUpper'", TextView.class);
        target.mTvBorrowName = Utils.findRequiredViewAsType(source, R.id.tv_borrow_name, "field 'mTvBorrowName'", TextView.class);
        target.mTvBorrowToolName = Utils.findRequiredViewAsType(source, R.id.tv_borrow_tool_name, "field 'mTvBorrowToolName'", TextView.class);
        target.mTvBorrowAccount = Utils.findRequiredViewAsType(source, R.id.tv_borrow_account, "field 'mTvBorrowAccount'", TextView.class);
        target.mTvJusticeName = Utils.findRequiredViewAsType(source, R.id.tv_justice_name, "field 'mTvJusticeName'", TextView.class);
        target.mTvLoanerName = Utils.findRequiredViewAsType(source, R.id.tv_loaner_name, "field 'mTvLoanerName'", TextView.class);
        target.mTvLoanerToolName = Utils.findRequiredViewAsType(source, R.id.tv_loaner_tool_name, "field 'mTvLoanerToolName'", TextView.class);
        target.mTvLoanerAccount = Utils.findRequiredViewAsType(source, R.id.tv_loaner_account, "field 'mTvLoanerAccount'", TextView.class);
        target.mTvDeadLine = Utils.findRequiredViewAsType(source, R.id.tv_dead_line, "field 'mTvDeadLine'", TextView.class);
        target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'mTvUserId'", TextView.class);
        target.mTvJusticeNameBottom = Utils.findRequiredViewAsType(source, R.id.tv_justice_name_bottom, "field 'mTvJusticeNameBottom'", TextView.class);
        target.mTvVoucherNo = Utils.findRequiredViewAsType(source, R.id.tv_voucher_no, "field 'mTvVoucherNo'", TextView.class);
        target.mTvVoucherTime = Utils.findRequiredViewAsType(source, R.id.tv_voucher_time, "field 'mTvVoucherTime'", TextView.class);
        target.mTvJusticeIdBottom = Utils.findRequiredViewAsType(source, R.id.tv_justice_id_bottom, "field 'mTvJusticeIdBottom'", TextView.class);
        target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the null check and all the clears act on one reference.
        T target = this.target;
        // A second call to unbind throws instead of quietly doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Dropping the view references lets the inflated view tree be collected even while the
        // helper itself is still reachable.
        target.mTvJusticeIdTop = null;
        target.mTvBorrowAmount = null;
        target.mTvBorrowTimeRange = null;
        target.mTvInterest = null;
        target.mTvOverdueRate = null;
        target.mTvTodo = null;
        target.mTvReturnAmount = null;
        target.mTvCollege = null;
        target.mTvReturnAmountUpper = null;
        target.mTvBorrowName = null;
        target.mTvBorrowToolName = null;
        target.mTvBorrowAccount = null;
        target.mTvJusticeName = null;
        target.mTvLoanerName = null;
        target.mTvLoanerToolName = null;
        target.mTvLoanerAccount = null;
        target.mTvDeadLine = null;
        target.mTvUserId = null;
        target.mTvJusticeNameBottom = null;
        target.mTvVoucherNo = null;
        target.mTvVoucherTime = null;
        target.mTvJusticeIdBottom = null;
        target.mIvQrcode = null;

        // Clearing target last is what makes any later call hit the exception above.
        this.target = null;
    }
}
