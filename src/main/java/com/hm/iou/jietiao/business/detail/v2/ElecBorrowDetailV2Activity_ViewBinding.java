/*
 * Binds the detail activity's views and click handlers to the activity, and releases them again.
 * The constructor looks up each required view in source and stores the typed views in the
 * activity's fields. It also attaches a debounced listener to seven views, and each listener
 * forwards the tap to the activity's single onClick(View), which must branch on the view id. Views
 * with listeners are also kept here so unbind can detach them; unbind must run once, after the
 * constructor, and clears both the activity's fields and these references.
 */
package com.hm.iou.jietiao.business.detail.v2;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ElecBorrowDetailV2Activity_ViewBinding<T extends ElecBorrowDetailV2Activity> implements Unbinder {
    protected T target;

    /**
     * Each clickable view is held in a field named after its id, so unbind can later remove its
     * listener without another lookup.
     */
    private View view2131296415;

    private View view2131297017;

    private View view2131297008;

    private View view2131297022;

    private View view2131298400;

    private View view2131297011;

    private View view2131297021;

    /**
     * source is the view tree to search. findRequiredView and findRequiredViewAsType throw
     * IllegalStateException when an id is absent or the view has the wrong type, so a layout
     * change fails here rather than later.
     */
    public ElecBorrowDetailV2Activity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mRvIouDetail = Utils.findRequiredViewAsType(source, 2131297816, "field 'mRvIouDetail'", RecyclerView.class);
        target.mLlContractBottomStatus = Utils.findRequiredViewAsType(source, 2131297376, "field 'mLlContractBottomStatus'", LinearLayout.class);
        target.mTvStatusLabel = Utils.findRequiredViewAsType(source, 2131298488, "field 'mTvStatusLabel'", TextView.class);
        target.mTvCountDown = Utils.findRequiredViewAsType(source, 2131298434, "field 'mTvCountDown'", TextView.class);
        // This view is both the mBtnAction field and a click source, so it is found once and then
        // cast; mIvRemind below follows the same pattern.
        view = Utils.findRequiredView(source, 2131296415, "field 'mBtnAction' and method 'onClick'");
        target.mBtnAction = Utils.castView(view, 2131296415, "field 'mBtnAction'", Button.class);
        view2131296415 = view;
        // DebouncingOnClickListener drops any further click, on this or another debounced view,
        // until the main thread has run the re-enable step posted after the previous click, so a
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131297017, "field 'mIvRemind' and method 'onClick'");
        target.mIvRemind = Utils.castView(view, 2131297017, "field 'mIvRemind'", ImageView.class);
        view2131297017 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlComment = Utils.findRequiredViewAsType(source, 2131297374, "field 'mLlComment'", LinearLayout.class);
        // The next five views are bound only for clicks, so the activity has no field for them and
        // the references live here alone.
        view = Utils.findRequiredView(source, 2131297008, "method 'onClick'");
        view2131297008 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131297022, "method 'onClick'");
        view2131297022 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131298400, "method 'onClick'");
        view2131298400 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131297011, "method 'onClick'");
        view2131297011 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131297021, "method 'onClick'");
        view2131297021 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call finds target null and throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvIouDetail = null;
        target.mLlContractBottomStatus = null;
        target.mTvStatusLabel = null;
        target.mTvCountDown = null;
        target.mBtnAction = null;
        target.mIvRemind = null;
        target.mLlComment = null;

        // Listeners are removed before the references are dropped, because once they are nulled
        // there is no way left to reach the views.
        view2131296415.setOnClickListener(null);
        view2131296415 = null;
        view2131297017.setOnClickListener(null);
        view2131297017 = null;
        view2131297008.setOnClickListener(null);
        view2131297008 = null;
        view2131297022.setOnClickListener(null);
        view2131297022 = null;
        view2131298400.setOnClickListener(null);
        view2131298400 = null;
        view2131297011.setOnClickListener(null);
        view2131297011 = null;
        view2131297021.setOnClickListener(null);
        view2131297021 = null;

        // Clearing target marks the binding as spent and lets the activity be collected even if
        // this object lives on.
        this.target = null;
    }
}
