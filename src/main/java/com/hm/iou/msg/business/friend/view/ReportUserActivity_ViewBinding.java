/*
 * Binds the report-user screen's views from a root view into fields of a ReportUserActivity, and
 * sends clicks on the report image to the activity's onClick. The constructor finds each required
 * view by id and stores it on the target. Later, unbind clears those same fields and removes the
 * click listener, so it must be called once, after construction.
 */
package com.hm.iou.msg.business.friend.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.msg.R;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;

public class ReportUserActivity_ViewBinding<T extends ReportUserActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener without looking the view up again.
     */
    private View clickableView;

    public ReportUserActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A missing view, or one of the wrong class, makes the lookup throw, so the layout must
        // contain every id used here.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.tb_top, "field 'mTopBar'", HMTopBarView.class);
        target.mRvReasonList = Utils.findRequiredViewAsType(source, R.id.rv_reason_list, "field 'mRvReasonList'", RecyclerView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        // Fetched once as a plain View so the same reference serves both the typed field and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.iv_report_img, "field 'mIvReportImg' and method 'onClick'");
        target.mIvReportImg = Utils.castView(view, R.id.iv_report_img, "field 'mIvReportImg'", ImageView.class);
        clickableView = view;
        // The debouncing listener drops a quick repeat tap, so onClick is not called twice for one
        // gesture.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mHmLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mHmLoadingView'", HMLoadingView.class);
        target.mLayoutContent = Utils.findRequiredView(source, R.id.ll_content, "field 'mLayoutContent'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws, so each binding is released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTopBar = null;
        target.mRvReasonList = null;
        target.etContent = null;
        target.tvNumber = null;
        target.mIvReportImg = null;
        target.mHmLoadingView = null;
        target.mLayoutContent = null;

        // The anonymous listener holds target, so removing it stops clicks from reaching an
        // unbound activity and keeps the activity from being retained.
        clickableView.setOnClickListener(null);
        clickableView = null;

        this.target = null;
    }
}
