/*
 * Binds TeachViewHelper's goods list and goods view into its fields, with no click listeners; the
 * helper sets those in initView. unbind nulls both fields and clears the target, and a second call
 * throws.
 */
package com.hm.iou.game.business.home.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.game.R;

public class TeachViewHelper_ViewBinding<T extends TeachViewHelper> implements Unbinder {
    protected T target;

    public TeachViewHelper_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recyclerView_goods, "field 'mRecyclerViewGoods'", RecyclerView.class);
        target.mViewGoods = Utils.findRequiredView(source, R.id.view_goods, "field 'mViewGoods'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerViewGoods = null;
        target.mViewGoods = null;

        this.target = null;
    }
}
