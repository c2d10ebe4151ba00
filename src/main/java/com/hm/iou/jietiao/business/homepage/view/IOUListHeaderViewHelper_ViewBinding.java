/*
 * A ButterKnife-style binder for IOUListHeaderViewHelper. The constructor looks up the five
 * annotated views in the given source view and assigns them to the target's fields. It also routes
 * clicks on the banner, sort button and contract-status entry to the target's onClick. unbind
 * reverses all of this so the target no longer holds views or listeners.
 */
package com.hm.iou.jietiao.business.homepage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.R;

public class IOUListHeaderViewHelper_ViewBinding<T extends IOUListHeaderViewHelper> implements Unbinder {
    protected T target;

    private View tipsLayoutView;
    private View refreshView;
    private View filterView;

    public IOUListHeaderViewHelper_ViewBinding(final T target, View source) {
        this.target = target;

        // Required lookups fail with an exception when an id is absent from the layout, so a
        // layout change that removes one of these ids breaks binding immediately.
        target.mViewFilter = Utils.findRequiredView(source, R.id.view_filter, "field 'mViewFilter'");
        target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
        View tipsView = Utils.findRequiredView(source, R.id.ll_tips, "field 'mLlTips' and method 'onClick'");
        target.mLlTips = Utils.castView(tipsView, R.id.ll_tips, "field 'mLlTips'", LinearLayout.class);
        tipsLayoutView = tipsView;
        // The debouncing listener drops rapid repeat taps, so one burst of taps reaches onClick
        // only once.
        tipsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'mTvTips'", TextView.class);
        target.mIvTips = Utils.findRequiredViewAsType(source, R.id.iv_tip, "field 'mIvTips'", ImageView.class);

        View view = Utils.findRequiredView(source, R.id.tv_sort, "method 'onClick'");
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.ll_contract_status, "method 'onClick'");
        filterView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding is one-shot: the target is cleared at the end, so a second call throws instead
        // of touching null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mViewFilter = null;
        target.mViewDivider = null;
        target.mLlTips = null;
        target.mTvTips = null;
        target.mIvTips = null;

        // The click targets are kept in fields so their listeners can be removed here, which drops
        // the listeners' references to the target.
        tipsLayoutView.setOnClickListener(null);
        tipsLayoutView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
        filterView.setOnClickListener(null);
        filterView = null;

        this.target = null;
    }
}
