/*
 * Finds the refresh layout, the list and the loading view of FinishedIouFragment by id inside the
 * inflated root and writes them into its fields; unbind sets them back to null. A missing or
 * mistyped view makes construction throw instead of leaving a null field behind.
 */
package com.hm.iou.jietiao.business.finishediou.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;
import com.hm.iou.uikit.HMLoadingView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FinishedIouFragment_ViewBinding<T extends FinishedIouFragment> implements Unbinder {
    protected T target;

    public FinishedIouFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.loadMore_refreshLayout, "field 'mRefreshLayout'", com.scwang.smartrefresh.layout.SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.mLoadingView, "field 'mLoadingView'", HMLoadingView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mLoadingView = null;
        this.target = null;
    }
}
