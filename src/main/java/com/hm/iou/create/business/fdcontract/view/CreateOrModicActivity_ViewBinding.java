/*
 * Wires a CreateOrModicActivity to its layout. The constructor looks up each required view by id
 * and casts it into the activity's field. Clickable views also get a debouncing listener that
 * passes every click to the activity's single onClick(View), so that method has to tell the
 * sources apart by the view it receives. Each clickable view is also kept in a private field of
 * this binding so that unbind() can later detach its listener. unbind() undoes all of this once:
 * it nulls the activity's view fields, clears every listener and drops the references, and a
 * second call throws IllegalStateException.
 */
package com.hm.iou.create.business.fdcontract.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.create.R;
import com.hm.iou.uikit.HMBottomBarView;

public class CreateOrModicActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind() sets it to null, and that is how a repeated unbind is
     * detected.
     */
    private CreateOrModicActivity target;

    /**
     * Clickable views kept only so unbind() can remove their listeners. Each one is assigned in
     * the constructor and is dereferenced in unbind() without a null check, so it must be set by
     * then.
     */
    private View viewFdPlatformName;
    private View viewBorrowerName;
    private View viewFdTotalMoney;
    private View viewBackType;
    private View viewEveryTimeBackMoney;
    private View viewRecentBackMoneyTime;
    private View viewIvRecentBackMoneyTime;
    private View viewContractEndTime;
    private View viewIvContractEndTime;
    private View viewRemark;
    private View viewIvRemark;
    private View viewBtnSubmit;
    private View viewBtnCancel;
    private View viewLayoutBottomSubmit;
    private View viewLayoutRemark;
    private View viewLayoutMoney;

    /**
     * Uses the window's decor view as the search root, so the activity must already have its
     * content view set, or the required lookups will not find their ids.
     */
    public CreateOrModicActivity_ViewBinding(CreateOrModicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source is the root searched for every id. All lookups are required, so an id missing under
     * source throws, and the description string passed with it only appears in that exception
     * message.
     */
    public CreateOrModicActivity_ViewBinding(final CreateOrModicActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it holds the found view while that view is cast into the
        // activity field, saved in its binding field and given a listener.
        View view;
        // Views with no click handling are only located and cast, so they get no binding field,
        // and unbind() only nulls them on the activity.
        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", HMBottomBarView.class);
        target.mRvFdContractImage = Utils.findRequiredViewAsType(source, R.id.rv_fd_contract_image, "field 'mRvFdContractImage'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_fd_platform_name, "field 'mTvFdPlatformName' and method 'onClick'");
        // castView checks the found view against TextView, so a layout that changes this id to
        // another widget type fails here rather than on first use.
        target.mTvFdPlatformName = Utils.castView(view, R.id.tv_fd_platform_name, "field 'mTvFdPlatformName'", TextView.class);
        viewFdPlatformName = view;
        // DebouncingOnClickListener ignores clicks that arrive in immediate succession, so a quick
        // double tap reaches onClick once. The tapped view is passed through unchanged.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_borrower_name, "field 'mTvBorrowerName' and method 'onClick'");
        target.mTvBorrowerName = Utils.castView(view, R.id.tv_borrower_name, "field 'mTvBorrowerName'", TextView.class);
        viewBorrowerName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The flag labels are typed but never clickable, which is why they are bound with
        // findRequiredViewAsType and no listener.
        target.mTvFdTotalMoneyFlag = Utils.findRequiredViewAsType(source, R.id.tv_fd_total_money_flag, "field 'mTvFdTotalMoneyFlag'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_fd_total_money, "field 'mTvFdTotalMoney' and method 'onClick'");
        target.mTvFdTotalMoney = Utils.castView(view, R.id.tv_fd_total_money, "field 'mTvFdTotalMoney'", TextView.class);
        viewFdTotalMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_back_type, "field 'mTvBackType' and method 'onClick'");
        target.mTvBackType = Utils.castView(view, R.id.tv_back_type, "field 'mTvBackType'", TextView.class);
        viewBackType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mTvEveryTimeBackMoneyFlag = Utils.findRequiredViewAsType(source, R.id.tv_every_time_back_money_flag, "field 'mTvEveryTimeBackMoneyFlag'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_every_time_back_money, "field 'mTvEveryTimeBackMoney' and method 'onClick'");
        target.mTvEveryTimeBackMoney = Utils.castView(view, R.id.tv_every_time_back_money, "field 'mTvEveryTimeBackMoney'", TextView.class);
        viewEveryTimeBackMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recent_back_money_time, "field 'mTvRecentBackMoneyTime' and method 'onClick'");
        target.mTvRecentBackMoneyTime = Utils.castView(view, R.id.tv_recent_back_money_time, "field 'mTvRecentBackMoneyTime'", TextView.class);
        viewRecentBackMoneyTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The icon beside the text is cast to ImageView and gets its own listener, so onClick
        // receives it as a separate source from the text view next to it.
        view = Utils.findRequiredView(source, R.id.iv_recent_back_money_time, "field 'mIvRecentBackMoneyTime' and method 'onClick'");
        target.mIvRecentBackMoneyTime = Utils.castView(view, R.id.iv_recent_back_money_time, "field 'mIvRecentBackMoneyTime'", ImageView.class);
        viewIvRecentBackMoneyTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_contract_end_time, "field 'mTvContractEndTime' and method 'onClick'");
        target.mTvContractEndTime = Utils.castView(view, R.id.tv_contract_end_time, "field 'mTvContractEndTime'", TextView.class);
        viewContractEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_contract_end_time, "field 'mIvContractEndTime' and method 'onClick'");
        target.mIvContractEndTime = Utils.castView(view, R.id.iv_contract_end_time, "field 'mIvContractEndTime'", ImageView.class);
        viewIvContractEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_remark, "field 'mTvRemark' and method 'onClick'");
        target.mTvRemark = Utils.castView(view, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
        viewRemark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_remark, "field 'ivRemark' and method 'onClick'");
        target.ivRemark = Utils.castView(view, R.id.iv_remark, "field 'ivRemark'", ImageView.class);
        viewIvRemark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The row arrows below are bound only for clicks. The activity holds no
        // field for them, so only this class keeps a reference.
        view = Utils.findRequiredView(source, R.id.iv_fd_platform_name, "method 'onClick'");
        // Each binding field in this block pairs with the id in the lookup just before it. That
        // pairing, not the field name, decides which view's listener unbind() later clears.
        viewBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_borrower_name, "method 'onClick'");
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back_type, "method 'onClick'");
        viewLayoutBottomSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_every_time_back_money, "method 'onClick'");
        viewLayoutRemark = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_fd_total_money, "method 'onClick'");
        viewLayoutMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CreateOrModicActivity target = this.target;
        // A repeated call throws rather than silently doing nothing, because target was already
        // cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding drops its activity reference; the resets below work through
        // the local copy.
        this.target = null;

        // Only the fields this binding assigned are reset; the activity's other state is left as
        // is.
        target.mBottomBar = null;
        target.mRvFdContractImage = null;
        target.mTvFdPlatformName = null;
        target.mTvBorrowerName = null;
        target.mTvFdTotalMoneyFlag = null;
        target.mTvFdTotalMoney = null;
        target.mTvBackType = null;
        target.mTvEveryTimeBackMoneyFlag = null;
        target.mTvEveryTimeBackMoney = null;
        target.mTvRecentBackMoneyTime = null;
        target.mIvRecentBackMoneyTime = null;
        target.mTvContractEndTime = null;
        target.mIvContractEndTime = null;
        target.mTvRemark = null;
        target.ivRemark = null;

        // Listeners are removed before the references are dropped because the anonymous listeners
        // capture the activity, and the views would otherwise keep it reachable.
        viewFdPlatformName.setOnClickListener(null);
        viewFdPlatformName = null;
        viewBorrowerName.setOnClickListener(null);
        viewBorrowerName = null;
        viewFdTotalMoney.setOnClickListener(null);
        viewFdTotalMoney = null;
        viewBackType.setOnClickListener(null);
        viewBackType = null;
        viewEveryTimeBackMoney.setOnClickListener(null);
        viewEveryTimeBackMoney = null;
        viewRecentBackMoneyTime.setOnClickListener(null);
        viewRecentBackMoneyTime = null;
        viewIvRecentBackMoneyTime.setOnClickListener(null);
        viewIvRecentBackMoneyTime = null;
        viewContractEndTime.setOnClickListener(null);
        viewContractEndTime = null;
        viewIvContractEndTime.setOnClickListener(null);
        viewIvContractEndTime = null;
        viewRemark.setOnClickListener(null);
        viewRemark = null;
        viewIvRemark.setOnClickListener(null);
        viewIvRemark = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewLayoutBottomSubmit.setOnClickListener(null);
        viewLayoutBottomSubmit = null;
        viewLayoutRemark.setOnClickListener(null);
        viewLayoutRemark = null;
        viewLayoutMoney.setOnClickListener(null);
        viewLayoutMoney = null;
    }
}
