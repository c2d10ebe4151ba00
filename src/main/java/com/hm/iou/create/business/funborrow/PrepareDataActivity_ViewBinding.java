/*
 * Binds PrepareDataActivity's annotated fields and its click handler to views in a layout. The
 * constructor looks up the three fields by id and fails if any is missing or has the wrong type.
 * It then routes clicks on the question view to target.onClick. unbind clears those fields and the
 * listener, and throws if it is called a second time.
 */
package com.hm.iou.create.business.funborrow;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.create.R;
import com.hm.iou.uikit.HMBottomBarView;
import com.hm.iou.uikit.HMTopBarView;

public class PrepareDataActivity_ViewBinding implements Unbinder {

    private PrepareDataActivity target;

    private View questionView;

    public PrepareDataActivity_ViewBinding(PrepareDataActivity target) {
        // Uses the window's decor view as the root, so lookups search the activity's whole view
        // tree.
        this(target, target.getWindow().getDecorView());
    }

    public PrepareDataActivity_ViewBinding(final PrepareDataActivity target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", HMTopBarView.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.mBottomNaviBar = Utils.findRequiredViewAsType(source, R.id.mBottomNaviBar, "field 'mBottomNaviBar'", HMBottomBarView.class);
        view = Utils.findRequiredView(source, R.id.question, "method 'onClick'");
        questionView = view;
        // The debouncing listener drops rapid repeated clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PrepareDataActivity target = this.target;
        // A null target means unbind already ran; clearing target before nulling the fields makes
        // any second call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.logo = null;
        target.mBottomNaviBar = null;

        // questionView is kept only so its listener can be removed here.
        questionView.setOnClickListener(null);
        questionView = null;
    }
}
