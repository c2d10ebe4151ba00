/*
 * Connects SelectTypeActivity's view fields to the views found under a root view, routes clicks on
 * both arrow images to the activity's onClick, and undoes all of it in unbind. Each lookup is
 * required, so a missing or wrongly typed view fails at bind time with a message naming the field.
 * The two view fields hold the clickable views only so unbind can clear their listeners.
 */
package com.hm.iou.create.business.type;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.create.R;

public class SelectTypeActivity_ViewBinding implements Unbinder {
    private SelectTypeActivity target;

    private View view2131297193;
    private View view2131297194;

    public SelectTypeActivity_ViewBinding(SelectTypeActivity target) {
        // Uses the window's decor view as the root, so any id in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public SelectTypeActivity_ViewBinding(final SelectTypeActivity target, View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'mIvLeft' and method 'onClick'");
        target.mIvLeft = Utils.castView(view, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
        view2131297193 = view;
        // The debouncing listener drops rapid repeat clicks. Both arrows share one onClick, which
        // tells them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'mIvRight' and method 'onClick'");
        target.mIvRight = Utils.castView(view, R.id.iv_right, "field 'mIvRight'", ImageView.class);
        view2131297194 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mSelectTypeBottomView = Utils.findRequiredViewAsType(source, R.id.view_select_type_bottom, "field 'mSelectTypeBottomView'", SelectTypeBottomView.class);
    }

    @Override
    public void unbind() {
        SelectTypeActivity target = this.target;
        // The first call nulls target, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mIvLeft = null;
        target.mIvRight = null;
        target.mSelectTypeBottomView = null;

        view2131297193.setOnClickListener(null);
        view2131297193 = null;
        view2131297194.setOnClickListener(null);
        view2131297194 = null;
    }
}
