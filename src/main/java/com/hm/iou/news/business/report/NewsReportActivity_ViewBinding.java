/*
 * Links the report screen's fields to views in its inflated layout and routes iv_back clicks to
 * onClick; unbind undoes this. Each field is looked up by id as a required view of the stated
 * type, so a missing or wrongly typed view fails when binding. The activity must be a subtype of
 * NewsReportActivity so the fields can be reached.
 */
package com.hm.iou.news.business.report;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.news.R;
import com.hm.iou.uikit.HMTopBarView;

public class NewsReportActivity_ViewBinding<T extends NewsReportActivity> implements Unbinder {
	protected T target;

	private View viewIvBack;

	public NewsReportActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.mTopBar = Utils.findRequiredViewAsType(source, R.id.mTopBar, "field 'mTopBar'", HMTopBarView.class);
		target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
		target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
		target.mTvReportUrl = Utils.findRequiredViewAsType(source, R.id.tv_report_url, "field 'mTvReportUrl'", TextView.class);
		target.mTvReportTitle = Utils.findRequiredViewAsType(source, R.id.tv_report_title, "field 'mTvReportTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
		viewIvBack = view;
		// DebouncingOnClickListener drops rapid repeat clicks before it calls onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		T target = this.target;
		// target is cleared on the first unbind, so a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.mTopBar = null;
		target.etContent = null;
		target.tvNumber = null;
		target.mRecyclerView = null;
		target.mTvReportUrl = null;
		target.mTvReportTitle = null;

		// Removing the listener stops the view from keeping a reference back to the activity.
		viewIvBack.setOnClickListener(null);
		viewIvBack = null;

		this.target = null;
	}
}
