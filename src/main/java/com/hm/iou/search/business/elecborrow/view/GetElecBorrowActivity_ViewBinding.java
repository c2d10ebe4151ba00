/*
 * Connects GetElecBorrowActivity to its layout: finds the content FrameLayout and routes clicks
 * from the cancel and get buttons to the single onClick, which tells them apart by view id. Both
 * button views are kept so unbind can remove their listeners.
 */
package com.hm.iou.search.business.elecborrow.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.search.R;

public class GetElecBorrowActivity_ViewBinding<T extends GetElecBorrowActivity> implements Unbinder {
    protected T target;

    private View cancelView;
    private View confirmView;

    public GetElecBorrowActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);

        View view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
        cancelView = view;
        // DebouncingOnClickListener drops a click that arrives while a previous one is still
        // pending, so quick double taps call onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_get, "method 'onClick'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

    }

    @Override
    public void unbind() {
        T target = this.target;
        // Fails on a second unbind, because target is nulled at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mFlContent = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;

        this.target = null;
    }
}
