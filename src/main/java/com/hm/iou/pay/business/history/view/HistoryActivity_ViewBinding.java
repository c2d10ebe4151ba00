/*
 * Looks up four views of a HistoryActivity by id and assigns them to the activity's fields, then
 * sets those fields back to null on unbind. The one-argument constructor searches the window's
 * decor view. The two-argument constructor takes any root view that holds the ids. Unbind may run
 * only once per binding, because a second call throws.
 */
package com.hm.iou.pay.business.history.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.pay.R;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryActivity_ViewBinding implements Unbinder {
    private HistoryActivity target;

    public HistoryActivity_ViewBinding(HistoryActivity target) {
        // The decor view is the search root, so the activity's content view must already be set
        // when this runs, or the lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public HistoryActivity_ViewBinding(HistoryActivity target, View source) {
        this.target = target;

        // If the id is missing or the view is not the given class, this throws an exception whose
        // message names the field.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", HMTopBarView.class);
        target.mRvTimeCardList = Utils.findRequiredViewAsType(source, R.id.rv_time_card_list, "field 'mRvTimeCardList'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mLoadingInitView = Utils.findRequiredViewAsType(source, R.id.loading_init_view, "field 'mLoadingInitView'", HMLoadingView.class);
    }

    @Override
    public void unbind() {
        HistoryActivity target = this.target;
        // Setting target to null right after this check makes a repeated unbind fail here instead
        // of silently clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mRvTimeCardList = null;
        target.mRefreshLayout = null;
        target.mLoadingInitView = null;
    }
}
