/*
 * Binds the top bar, reason list, loading view, submit button and online-service text of
 * TellNoAgreeReasonActivity under a root view. Clicks on the submit button and the service text go
 * to the activity's onClick. Those two views are both set on the activity and kept here, so unbind
 * can remove their listeners. unbind may run only once.
 */
package com.hm.iou.userinfo.business.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.userinfo.R;

public class TellNoAgreeReasonActivity_ViewBinding implements Unbinder {
    private TellNoAgreeReasonActivity target;

    private View viewSubmitReason;
    private View viewOnlinePeopleServer;

    public TellNoAgreeReasonActivity_ViewBinding(TellNoAgreeReasonActivity target) {
        // The root is the window's decor view, so the content view must already be in place.
        this(target, target.getWindow().getDecorView());
    }

    public TellNoAgreeReasonActivity_ViewBinding(final TellNoAgreeReasonActivity target, View source) {
        this.target = target;

        View view;
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", HMTopBarView.class);
        // A single lookup serves both the field and the click listener. castView then throws if
        // the found view is not a Button.
        view = Utils.findRequiredView(source, R.id.btn_submit_reason, "field 'mBtnSubmitReason' and method 'onClick'");
        target.mBtnSubmitReason = Utils.castView(view, R.id.btn_submit_reason, "field 'mBtnSubmitReason'", Button.class);
        viewSubmitReason = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The reason list and the loading view are bound as fields only and get no listener.
        target.mRvReasonList = Utils.findRequiredViewAsType(source, R.id.rv_reason_list, "field 'mRvReasonList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_online_people_server, "field 'mTvOnlinePeopleServer' and method 'onClick'");
        target.mTvOnlinePeopleServer = Utils.castView(view, R.id.tv_online_people_server, "field 'mTvOnlinePeopleServer'", TextView.class);
        viewOnlinePeopleServer = view;
        // Clicks are debounced and forwarded to the same onClick as the submit button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mHmLoadingView = Utils.findRequiredViewAsType(source, R.id.hm_loading_view, "field 'mHmLoadingView'", HMLoadingView.class);
    }

    @Override
    public void unbind() {
        TellNoAgreeReasonActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing the views
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopBar = null;
        target.mBtnSubmitReason = null;
        target.mRvReasonList = null;
        target.mTvOnlinePeopleServer = null;
        target.mHmLoadingView = null;

        // Removing these listeners releases the activity references captured by the anonymous
        // listeners.
        viewSubmitReason.setOnClickListener(null);
        viewSubmitReason = null;
        viewOnlinePeopleServer.setOnClickListener(null);
        viewOnlinePeopleServer = null;
    }
}
