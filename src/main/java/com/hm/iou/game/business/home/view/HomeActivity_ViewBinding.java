/*
 * Binds HomeActivity's five frame containers and its next button into the activity's fields. The
 * next button gets a debouncing click listener that calls the no-argument onClick(). unbind nulls
 * the fields, detaches that listener and clears the target, and throws if called twice.
 */
package com.hm.iou.game.business.home.view;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.game.R;
import com.hm.iou.game.widget.HMGameImageView;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
    protected T target;

    /**
     * The only clickable view, kept so unbind can remove its listener after the field is cleared.
     */
    private View viewNext;

    public HomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mFlTop = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'mFlTop'", FrameLayout.class);
        target.mFlTravel = Utils.findRequiredViewAsType(source, R.id.fl_travel, "field 'mFlTravel'", FrameLayout.class);
        target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
        target.mFlBottom = Utils.findRequiredViewAsType(source, R.id.fl_bottom, "field 'mFlBottom'", FrameLayout.class);
        target.mFlTeach = Utils.findRequiredViewAsType(source, R.id.fl_teach, "field 'mFlTeach'", FrameLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_next, "field 'mIvNext' and method 'onClick'");
        target.mIvNext = Utils.castView(view, R.id.iv_next, "field 'mIvNext'", HMGameImageView.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The target method takes no View, so the click is forwarded without one.
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mFlTop = null;
        target.mFlTravel = null;
        target.mFlContent = null;
        target.mFlBottom = null;
        target.mFlTeach = null;
        target.mIvNext = null;

        viewNext.setOnClickListener(null);
        viewNext = null;

        this.target = null;
    }
}
