/*
 * Binds the income screen. A top bar, two income text views and a list go into activity fields,
 * and two row containers get debounced click listeners. Both listeners call the same onClick,
 * which must tell the rows apart by the clicked view's id. unbind clears the fields, detaches both
 * listeners and refuses a second call.
 */
package com.hm.iou.userinfo.business.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.userinfo.R;

public class MyIncomeActivity_ViewBinding implements Unbinder {
  private MyIncomeActivity target;

  private View viewIncomeMain;
  private View viewIncomeSecond;

  public MyIncomeActivity_ViewBinding(MyIncomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyIncomeActivity_ViewBinding(final MyIncomeActivity target, View source) {
    this.target = target;

    View view;
    target.mTopbarView = Utils.findRequiredViewAsType(source, R.id.view_topBar, "field 'mTopbarView'", HMTopBarView.class);
    target.mTvIncomeMain = Utils.findRequiredViewAsType(source, R.id.tv_income_main, "field 'mTvIncomeMain'", TextView.class);
    target.mTvIncomeSecond = Utils.findRequiredViewAsType(source, R.id.tv_income_second, "field 'mTvIncomeSecond'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // This row is bound only for clicks and has no field on the activity. The view is kept here
    // solely so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ll_income_main, "method 'onClick'");
    viewIncomeMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The local variable can be reused because the first row's reference is already saved in
    // viewIncomeMain.
    view = Utils.findRequiredView(source, R.id.ll_income_second, "method 'onClick'");
    viewIncomeSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyIncomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbarView = null;
    target.mTvIncomeMain = null;
    target.mTvIncomeSecond = null;
    target.mRecyclerView = null;

    viewIncomeMain.setOnClickListener(null);
    viewIncomeMain = null;
    viewIncomeSecond.setOnClickListener(null);
    viewIncomeSecond = null;
  }
}
