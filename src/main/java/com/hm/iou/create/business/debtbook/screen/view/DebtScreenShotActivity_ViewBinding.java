/*
 * Connects DebtScreenShotActivity's annotated fields to views found under a given root and routes
 * clicks on close, save and share to its onClick. It must be built after the layout is set,
 * because each lookup is required and throws when the id is absent. unbind reverses every field
 * assignment and listener and may be called only once.
 */
package com.hm.iou.create.business.debtbook.screen.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.create.R;
import com.hm.iou.create.business.debtbook.widget.richedittext.HMRichTextView;

public class DebtScreenShotActivity_ViewBinding implements Unbinder {
    private DebtScreenShotActivity target;

    private View viewClose;
    private View viewSave;
    private View viewShare;

    public DebtScreenShotActivity_ViewBinding(DebtScreenShotActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public DebtScreenShotActivity_ViewBinding(final DebtScreenShotActivity target, View source) {
        this.target = target;

        View view;
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollView'", ScrollView.class);
        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        target.mRichTextView = Utils.findRequiredViewAsType(source, R.id.rt_text_view, "field 'mRichTextView'", HMRichTextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        // The close view is both a field and a click target, so it is looked up once, cast for the
        // field and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        viewClose = view;
        // DebouncingOnClickListener drops further clicks until it re-enables itself on the next
        // main-thread message, so a fast double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Save and share have no field; only their views are stored so unbind can clear the
        // listeners.
        view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClick'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DebtScreenShotActivity target = this.target;
        // Nulling target first makes a second unbind throw instead of touching fields that were
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollView = null;
        target.mLlContent = null;
        target.mRichTextView = null;
        target.mTvTime = null;
        target.mIvClose = null;

        // Removing listeners stops the anonymous classes, which capture target, from keeping the
        // activity reachable through the views.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
