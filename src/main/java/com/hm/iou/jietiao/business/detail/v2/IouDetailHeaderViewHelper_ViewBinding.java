/*
 * Wires the header helper's 29 view fields to views found in a given tree, and later clears them.
 * The constructor resolves each id in source and assigns the typed view to the matching target
 * field. No listeners are attached, so only the fields need undoing. unbind nulls the same 29
 * fields and drops the target, and it may run only once.
 */
package com.hm.iou.jietiao.business.detail.v2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * T is the helper type being bound; the type bound lets a subclass of the helper use this binding
 * too.
 */
public class IouDetailHeaderViewHelper_ViewBinding<T extends IouDetailHeaderViewHelper> implements Unbinder {
    /**
     * Held until unbind so it knows whose fields to clear; it is null afterwards.
     */
    protected T target;

    /**
     * source must contain every id listed below. findRequiredViewAsType throws
     * IllegalStateException naming the field when a view is missing or has another type, so a
     * layout edit that drops a view fails at bind time.
     */
    public IouDetailHeaderViewHelper_ViewBinding(T target, View source) {
        this.target = target;

        // Fields are assigned directly, which requires the helper to declare them without private.
        target.mTvJusticeIdTop = Utils.findRequiredViewAsType(source, 2131298443, "field 'mTvJusticeIdTop'", TextView.class);
        target.mTvBorrowAmount = Utils.findRequiredViewAsType(source, 2131298405, "field 'mTvBorrowAmount'", TextView.class);
        target.mTvBorrowTimeRange = Utils.findRequiredViewAsType(source, 2131298418, "field 'mTvBorrowTimeRange'", TextView.class);
        target.mTvInterest = Utils.findRequiredViewAsType(source, 2131298442, "field 'mTvInterest'", TextView.class);
        target.mTvOverdueRate = Utils.findRequiredViewAsType(source, 2131298464, "field 'mTvOverdueRate'", TextView.class);
        target.mTvTodo = Utils.findRequiredViewAsType(source, 2131298493, "field 'mTvTodo'", TextView.class);
        target.mTvReturnAmount = Utils.findRequiredViewAsType(source, 2131298406, "field 'mTvReturnAmount'", TextView.class);
        target.mTvCollege = Utils.findRequiredViewAsType(source, 2131298431, "field 'mTvCollege'", TextView.class);
        // Row containers such as mLlCollege are bound as LinearLayout, matching the helper's
        // declared type; a different container class in the layout would fail the type check.
        target.mLlCollege = Utils.findRequiredViewAsType(source, 2131297373, "field 'mLlCollege'", LinearLayout.class);
        target.mTvReturnWay = Utils.findRequiredViewAsType(source, 2131298482, "field 'mTvReturnWay'", TextView.class);
        target.mTvReturnAmountUpper = Utils.findRequiredViewAsType(source, 2131298496, "field 'mTvReturnAmountUpper'", TextView.class);
        target.mTvBorrowName = Utils.findRequiredViewAsType(source, 2131298414, "field 'mTvBorrowName'", TextView.class);
        target.mTvBorrowMobile = Utils.findRequiredViewAsType(source, 2131298413, "field 'mTvBorrowMobile'", TextView.class);
        target.mTvBorrowEmail = Utils.findRequiredViewAsType(source, 2131298412, "field 'mTvBorrowEmail'", TextView.class);
        target.mTvBorrowToolName = Utils.findRequiredViewAsType(source, 2131298419, "field 'mTvBorrowToolName'", TextView.class);
        target.mTvBorrowAccount = Utils.findRequiredViewAsType(source, 2131298411, "field 'mTvBorrowAccount'", TextView.class);
        target.mTvJusticeName = Utils.findRequiredViewAsType(source, 2131298445, "field 'mTvJusticeName'", TextView.class);
        target.mTvLoanerName = Utils.findRequiredViewAsType(source, 2131298457, "field 'mTvLoanerName'", TextView.class);
        target.mTvLoanerMobile = Utils.findRequiredViewAsType(source, 2131298456, "field 'mTvLoanerMobile'", TextView.class);
        target.mLlLoanerMobile = Utils.findRequiredViewAsType(source, 2131297383, "field 'mLlLoanerMobile'", LinearLayout.class);
        target.mTvLoanerEmail = Utils.findRequiredViewAsType(source, 2131298454, "field 'mTvLoanerEmail'", TextView.class);
        target.mLlLoanerEmail = Utils.findRequiredViewAsType(source, 2131297382, "field 'mLlLoanerEmail'", LinearLayout.class);
        target.mTvLoanerToolName = Utils.findRequiredViewAsType(source, 2131298459, "field 'mTvLoanerToolName'", TextView.class);
        target.mLlLoanerType = Utils.findRequiredViewAsType(source, 2131297384, "field 'mLlLoanerType'", LinearLayout.class);
        target.mTvLoanerAccount = Utils.findRequiredViewAsType(source, 2131298453, "field 'mTvLoanerAccount'", TextView.class);
        target.mLlLoanerAccount = Utils.findRequiredViewAsType(source, 2131297381, "field 'mLlLoanerAccount'", LinearLayout.class);
        target.mTvDeadLine = Utils.findRequiredViewAsType(source, 2131298435, "field 'mTvDeadLine'", TextView.class);
        target.mTvJusticeIdBottom = Utils.findRequiredViewAsType(source, 2131298444, "field 'mTvJusticeIdBottom'", TextView.class);
        target.mTvMustRead = Utils.findRequiredViewAsType(source, 2131298461, "field 'mTvMustRead'", TextView.class);
    }

    /**
     * unbind leaves the inflated views themselves untouched and only removes the helper's
     * references to them.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvJusticeIdTop = null;
        target.mTvBorrowAmount = null;
        target.mTvBorrowTimeRange = null;
        target.mTvInterest = null;
        target.mTvOverdueRate = null;
        target.mTvTodo = null;
        target.mTvReturnAmount = null;
        target.mTvCollege = null;
        target.mLlCollege = null;
        target.mTvReturnWay = null;
        target.mTvReturnAmountUpper = null;
        target.mTvBorrowName = null;
        target.mTvBorrowMobile = null;
        target.mTvBorrowEmail = null;
        target.mTvBorrowToolName = null;
        target.mTvBorrowAccount = null;
        target.mTvJusticeName = null;
        target.mTvLoanerName = null;
        target.mTvLoanerMobile = null;
        target.mLlLoanerMobile = null;
        target.mTvLoanerEmail = null;
        target.mLlLoanerEmail = null;
        target.mTvLoanerToolName = null;
        target.mLlLoanerType = null;
        target.mTvLoanerAccount = null;
        target.mLlLoanerAccount = null;
        target.mTvDeadLine = null;
        target.mTvJusticeIdBottom = null;
        target.mTvMustRead = null;

        // Dropping target last keeps the null check above meaningful for any later call.
        this.target = null;
    }
}
