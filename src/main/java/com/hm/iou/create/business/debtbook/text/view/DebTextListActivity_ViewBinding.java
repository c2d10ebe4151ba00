/*
 * Attaches DebTextListActivity's pager and type label to views under a given root and routes
 * clicks on the type label, back, delete, edit and screenshot views to its onClick. Every lookup
 * is required, so a missing id throws during construction. Each clickable view is remembered so
 * unbind can detach its listener; unbind clears fields and listeners and may run only once.
 */
package com.hm.iou.create.business.debtbook.text.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.create.R;
import com.hm.iou.create.widget.StretchViewPager;

public class DebTextListActivity_ViewBinding implements Unbinder {
    private DebTextListActivity target;

    private View viewBack;
    private View viewType;
    private View viewDelete;
    private View viewEdit;
    private View viewScreenShot;

    public DebTextListActivity_ViewBinding(DebTextListActivity target) {
        // Searches from the window's decor view so the whole layout is covered.
        this(target, target.getWindow().getDecorView());
    }

    public DebTextListActivity_ViewBinding(final DebTextListActivity target, View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", StretchViewPager.class);
        // The type label is both a bound field and a click target, so one lookup serves both and
        // the cast checks that it is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_type, "field 'mtvType' and method 'onClick'");
        target.mtvType = Utils.castView(view, R.id.tv_type, "field 'mtvType'", TextView.class);
        viewType = view;
        // Each listener passes the tapped view on so onClick can branch on its id; the debouncing
        // base ignores rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onClick'");
        viewEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_screen_shot, "method 'onClick'");
        viewScreenShot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DebTextListActivity target = this.target;
        // A second call throws, since the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mtvType = null;

        // Detaching listeners drops the references the anonymous classes hold to the activity.
        viewType.setOnClickListener(null);
        viewType = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewEdit.setOnClickListener(null);
        viewEdit = null;
        viewScreenShot.setOnClickListener(null);
        viewScreenShot = null;
    }
}
