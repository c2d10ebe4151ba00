/*
 * Wires a CreateOrModifyActivity's view fields and click handling to its layout, and later undoes
 * that wiring. The two-argument constructor looks up each required id under the given root, casts
 * the view into the matching activity field, and attaches a DebouncingOnClickListener that
 * forwards to the activity's single onClick(View). Each view that gets a listener is also kept in
 * a private field here, so unbind can detach it. unbind is meant to run once after construction; a
 * second call throws IllegalStateException.
 */
package com.hm.iou.create.business.agency.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.create.R;
import com.hm.iou.uikit.HMBottomBarView;
import com.hm.iou.uikit.HMTopBarView;

/**
 * Holds the bound activity plus one reference per clickable view; a null target is how unbind
 * knows the bindings were already released.
 */
public class CreateOrModifyActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled at the start of unbind.
     */
    private CreateOrModifyActivity target;

    /**
     * Sixteen holders in all, one for each view given a click listener below, so unbind can remove
     * every listener it added.
     */
    private View viewTvAgencyName;
    private View viewTvBorrower;
    private View viewTvBorrowAmount;
    private View viewTvReturnMethod;
    private View viewTvReturnMoneyPerMonth;
    private View viewTvLatestReturnDay;
    private View viewIvLatestReturnDay;
    private View viewTvEndAlertDate;
    private View viewIvEndAlertDateArr;
    private View viewTvRemark;
    /**
     * These six hold views that get a click listener but no activity field; each holds whatever
     * view the constructor assigns to it, e.g. this one holds iv_borrower_right_arr.
     */
    private View viewEndAlertDateRemind;
    private View viewAgencyNameRemind;
    private View viewEndAlertDateArrow;
    private View viewReturnMethodRemind;
    private View viewEndAlertDate;
    private View viewReturnDateRemind;

    /**
     * Uses the window's decor view as the lookup root, so every required id must already be in
     * that hierarchy, which means the content view has to be set before binding.
     */
    public CreateOrModifyActivity_ViewBinding(CreateOrModifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final so the anonymous listeners can call it; a missing id or a view of the wrong
     * type makes the lookup throw, leaving the activity partly bound.
     */
    public CreateOrModifyActivity_ViewBinding(final CreateOrModifyActivity target, View source) {
        this.target = target;

        // view is reused as scratch for each lookup, and its value is copied into a holder field
        // before the next lookup overwrites it.
        View view;
        // findRequiredViewAsType finds and casts in one step and is used here for views with no
        // click handling; the quoted text names the field in the error raised if the id is absent.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", HMTopBarView.class);
        target.mBottomNaviBar = Utils.findRequiredViewAsType(source, R.id.bottom_navi_bar, "field 'mBottomNaviBar'", HMBottomBarView.class);
        // Click-bound views are found as plain View first and then cast, so the same instance ends
        // up both in the activity field and in the holder used by unbind.
        view = Utils.findRequiredView(source, R.id.tv_loaner, "field 'mTvAgencyName' and method 'onClick'");
        target.mTvAgencyName = Utils.castView(view, R.id.tv_loaner, "field 'mTvAgencyName'", TextView.class);
        viewTvAgencyName = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself, then
        // forwards to onClick(View); with sixteen sources sharing one handler, the activity must
        // tell them apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_borrower, "field 'mTvBorrower' and method 'onClick'");
        target.mTvBorrower = Utils.castView(view, R.id.tv_borrower, "field 'mTvBorrower'", TextView.class);
        viewTvBorrower = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_borrow_amount, "field 'mTvBorrowAmount' and method 'onClick'");
        target.mTvBorrowAmount = Utils.castView(view, R.id.tv_borrow_amount, "field 'mTvBorrowAmount'", TextView.class);
        viewTvBorrowAmount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_return_way, "field 'mTvReturnMethod' and method 'onClick'");
        target.mTvReturnMethod = Utils.castView(view, R.id.tv_return_way, "field 'mTvReturnMethod'", TextView.class);
        viewTvReturnMethod = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_return_money_per_time, "field 'mTvReturnMoneyPerMonth' and method 'onClick'");
        target.mTvReturnMoneyPerMonth = Utils.castView(view, R.id.tv_return_money_per_time, "field 'mTvReturnMoneyPerMonth'", TextView.class);
        viewTvReturnMoneyPerMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_latest_return_day, "field 'mTvLatestReturnDay' and method 'onClick'");
        target.mTvLatestReturnDay = Utils.castView(view, R.id.tv_latest_return_day, "field 'mTvLatestReturnDay'", TextView.class);
        viewTvLatestReturnDay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The image next to the latest return day gets its own activity field and the same
        // handler, so tapping the text or the image both reach onClick.
        view = Utils.findRequiredView(source, R.id.iv_latest_return_day, "field 'mIvLatestReturnDay' and method 'onClick'");
        target.mIvLatestReturnDay = Utils.castView(view, R.id.iv_latest_return_day, "field 'mIvLatestReturnDay'", ImageView.class);
        viewIvLatestReturnDay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_alert_date, "field 'mTvEndAlertDate' and method 'onClick'");
        target.mTvEndAlertDate = Utils.castView(view, R.id.tv_end_alert_date, "field 'mTvEndAlertDate'", TextView.class);
        viewTvEndAlertDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same pairing for the end alert date: text and arrow image each have a field and a
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_end_alert_date_arr, "field 'mIvEndAlertDateArr' and method 'onClick'");
        target.mIvEndAlertDateArr = Utils.castView(view, R.id.iv_end_alert_date_arr, "field 'mIvEndAlertDateArr'", ImageView.class);
        viewIvEndAlertDateArr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark' and method 'onClick'");
        target.mTvRemark = Utils.castView(view, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
        viewTvRemark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The image list gets no listener, so it has no holder field, and unbind only nulls
        // mRvImages on the activity.
        target.mRvImages = Utils.findRequiredViewAsType(source, R.id.rv_contract_images, "field 'mRvImages'", RecyclerView.class);
        // From here on views are bound for clicks only: no activity field is assigned, and the
        // view is kept just so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_borrower_right_arr, "method 'onClick'");
        viewEndAlertDateRemind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_loaner_right_arr, "method 'onClick'");
        viewAgencyNameRemind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_borrow_amount_right_arr, "method 'onClick'");
        viewEndAlertDateArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // rl_return_way is a second click source next to the tv_return_way text view bound
        // earlier.
        view = Utils.findRequiredView(source, R.id.rl_return_way, "method 'onClick'");
        viewReturnMethodRemind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_return_money_right_arr, "method 'onClick'");
        viewEndAlertDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_remark, "method 'onClick'");
        viewReturnDateRemind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Releases what the constructor set up: first the activity's view fields, then each listener
     * together with its holder reference.
     */
    @Override
    public void unbind() {
        // target is copied into a local so the activity's fields can still be nulled after
        // this.target is cleared; null here means unbind already ran.
        CreateOrModifyActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a repeated call hits the exception above instead of
        // touching views that were already released.
        this.target = null;

        // Nulling the activity's fields drops its references to views of the layout being torn
        // down.
        target.mTopBar = null;
        target.mBottomNaviBar = null;
        target.mTvAgencyName = null;
        target.mTvBorrower = null;
        target.mTvBorrowAmount = null;
        target.mTvReturnMethod = null;
        target.mTvReturnMoneyPerMonth = null;
        target.mTvLatestReturnDay = null;
        target.mIvLatestReturnDay = null;
        target.mTvEndAlertDate = null;
        target.mIvEndAlertDateArr = null;
        target.mTvRemark = null;
        target.mRvImages = null;

        // Setting a null listener removes the anonymous listener and, with it, the view's
        // reference to target; the holder is nulled right after.
        viewTvAgencyName.setOnClickListener(null);
        viewTvAgencyName = null;
        viewTvBorrower.setOnClickListener(null);
        viewTvBorrower = null;
        viewTvBorrowAmount.setOnClickListener(null);
        viewTvBorrowAmount = null;
        viewTvReturnMethod.setOnClickListener(null);
        viewTvReturnMethod = null;
        viewTvReturnMoneyPerMonth.setOnClickListener(null);
        viewTvReturnMoneyPerMonth = null;
        viewTvLatestReturnDay.setOnClickListener(null);
        viewTvLatestReturnDay = null;
        viewIvLatestReturnDay.setOnClickListener(null);
        viewIvLatestReturnDay = null;
        viewTvEndAlertDate.setOnClickListener(null);
        viewTvEndAlertDate = null;
        viewIvEndAlertDateArr.setOnClickListener(null);
        viewIvEndAlertDateArr = null;
        viewTvRemark.setOnClickListener(null);
        viewTvRemark = null;
        // The click-only views are released the same way, even though the activity never had
        // fields for them.
        viewEndAlertDateRemind.setOnClickListener(null);
        viewEndAlertDateRemind = null;
        viewAgencyNameRemind.setOnClickListener(null);
        viewAgencyNameRemind = null;
        viewEndAlertDateArrow.setOnClickListener(null);
        viewEndAlertDateArrow = null;
        viewReturnMethodRemind.setOnClickListener(null);
        viewReturnMethodRemind = null;
        viewEndAlertDate.setOnClickListener(null);
        viewEndAlertDate = null;
        viewReturnDateRemind.setOnClickListener(null);
        viewReturnDateRemind = null;
    }
}
