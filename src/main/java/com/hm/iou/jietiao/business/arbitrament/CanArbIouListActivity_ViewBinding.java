/*
 * ButterKnife binder for CanArbIouListActivity: the constructor looks up the top bar, refresh
 * layout, recycler view and loading view in source by id and assigns them to the activity's
 * fields; unbind clears those fields and the target.
 */
package com.hm.iou.jietiao.business.arbitrament;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CanArbIouListActivity_ViewBinding<T extends CanArbIouListActivity> implements Unbinder {
    protected T target;

    public CanArbIouListActivity_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException naming the field if a view is
        // missing or has another type.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", HMTopBarView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", HMLoadingView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mTopBar = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mLoadingView = null;
        this.target = null;
    }
}
