/*
 * Connects BaseDetailActivity's three view fields to the inflated layout and routes clicks on five
 * views to its onClick. The clicks go through DebouncingOnClickListener, which drops repeated taps
 * that arrive too quickly. The constructor looks each view up in source and throws if a required
 * one is missing. unbind undoes every step and may run only once per binding.
 */
package com.hm.iou.jietiao.business.detailv2.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;

public class BaseDetailActivity_ViewBinding<T extends BaseDetailActivity> implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    protected T mTarget;

    /**
     * The five click-source views are kept so that unbind can detach their listeners.
     */
    private View view2131297017;
    private View view2131297008;
    private View view2131298400;
    private View view2131297011;
    private View view2131297021;

    @UiThread
    public BaseDetailActivity_ViewBinding(final T target, View source) {
        this.mTarget = target;

        target.mRvIouDetail = Utils.findRequiredViewAsType(source, R.id.rv_iouDetail, "field 'mRvIouDetail'", RecyclerView.class);
        View view;
        // iv_remind is both a bound field and a click source, so it is looked up once and then
        // cast to ImageView.
        view = Utils.findRequiredView(source, R.id.iv_remind, "field 'mIvRemind' and method 'onClick'");
        target.mIvRemind = Utils.castView(view, R.id.iv_remind, "field 'mIvRemind'", ImageView.class);
        view2131297017 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view2131297008 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onClick'");
        view2131298400 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
        view2131297011 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_typeAction, "method 'onClick'");
        view2131297021 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.mTarget;
        // A second call finds mTarget already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvIouDetail = null;
        target.mIvRemind = null;
        target.mLlComment = null;

        // Clearing each listener releases the anonymous listener's reference to the activity.
        view2131297017.setOnClickListener(null);
        view2131297017 = null;
        view2131297008.setOnClickListener(null);
        view2131297008 = null;
        view2131298400.setOnClickListener(null);
        view2131298400 = null;
        view2131297011.setOnClickListener(null);
        view2131297011 = null;
        view2131297021.setOnClickListener(null);
        view2131297021 = null;

        this.mTarget = null;
    }
}
