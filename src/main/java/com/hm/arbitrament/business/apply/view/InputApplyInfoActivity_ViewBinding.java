/*
 * Connects an InputApplyInfoActivity to the views of its layout and sends clicks on ten of those
 * views to the activity's single onClick method. The constructor looks up each view by resource id
 * under the source view and stores it in the activity's fields, so construction must finish before
 * the activity touches those fields. Any view that gets a click listener is also kept in a private
 * field here, so unbind can remove the listener later. unbind clears the activity's view fields,
 * detaches every listener and drops target, so it can run only once.
 */
package com.hm.arbitrament.business.apply.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.uikit.HMBottomBarView;

public class InputApplyInfoActivity_ViewBinding<T extends InputApplyInfoActivity> implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind; unbind sets it to null and uses that
   * null to detect a second call.
   */
  protected T target;

  /**
   * Each private View field keeps a view that has a click listener, so unbind can detach it
   * without looking it up again.
   */
  private View viewTvRealBackMoney;

  private View viewIvRealBackMoney;

  private View viewLlArbitramentMoney;

  private View viewTvCollectionProve;

  private View viewIvCollectionProve;

  private View viewLlPurposeInterestRate;

  private View viewLlArbitramentCost;

  // Views bound only to the onClick handler, without a field on the target
  private View viewExtraClickFirst;

  private View viewExtraClickSecond;

  private View viewExtraClickThird;

  /**
   * target is final because each anonymous listener below captures it. Lookups run in order, and
   * if one fails, the fields assigned before it stay set.
   */
  public InputApplyInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails at once when the id is absent or the view has another type, and
    // the quoted text names the field in that error.
    target.mTvTotalBackMoney = Utils.findRequiredViewAsType(source, 2131298864, "field 'mTvTotalBackMoney'", TextView.class);
    target.mTvRealBackMoneyLeft = Utils.findRequiredViewAsType(source, 2131298706, "field 'mTvRealBackMoneyLeft'", TextView.class);
    // A view used as both a field and a click source is found once and then cast, so the field and
    // the listener share one lookup. The description names both uses for the error message.
    view = Utils.findRequiredView(source, 2131298705, "field 'mTvRealBackMoney' and method 'onClick'");
    target.mTvRealBackMoney = Utils.castView(view, 2131298705, "field 'mTvRealBackMoney'", TextView.class);
    viewTvRealBackMoney = view;
    // The listener passes the clicked view itself, so the activity's onClick must tell all ten
    // sources apart by the view it receives. DebouncingOnClickListener drops rapid repeated clicks
    // before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297107, "field 'mIvRealBackMoney' and method 'onClick'");
    target.mIvRealBackMoney = Utils.castView(view, 2131297107, "field 'mIvRealBackMoney'", ImageView.class);
    viewIvRealBackMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297274, "field 'mLlArbitramentMoney' and method 'onClick'");
    target.mLlArbitramentMoney = Utils.castView(view, 2131297274, "field 'mLlArbitramentMoney'", LinearLayout.class);
    viewLlArbitramentMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The divider is bound as a plain View, with no cast, since its field needs no narrower type.
    target.mViewDividerArbitramentMoney = Utils.findRequiredView(source, 2131298949, "field 'mViewDividerArbitramentMoney'");
    target.mTvArbitramentMoney = Utils.findRequiredViewAsType(source, 2131298084, "field 'mTvArbitramentMoney'", TextView.class);
    view = Utils.findRequiredView(source, 2131298194, "field 'mTvCollectionProve' and method 'onClick'");
    target.mTvCollectionProve = Utils.castView(view, 2131298194, "field 'mTvCollectionProve'", TextView.class);
    viewTvCollectionProve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296915, "field 'mIvCollectionProve' and method 'onClick'");
    target.mIvCollectionProve = Utils.castView(view, 2131296915, "field 'mIvCollectionProve'", ImageView.class);
    viewIvCollectionProve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvPurposeInterestRate = Utils.findRequiredViewAsType(source, 2131298698, "field 'mTvPurposeInterestRate'", TextView.class);
    view = Utils.findRequiredView(source, 2131297443, "field 'llPurposeInterestRate' and method 'onClick'");
    target.llPurposeInterestRate = Utils.castView(view, 2131297443, "field 'llPurposeInterestRate'", LinearLayout.class);
    viewLlPurposeInterestRate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOutTimeInterest = Utils.findRequiredViewAsType(source, 2131298645, "field 'mTvOutTimeInterest'", TextView.class);
    target.mTvArbitramentCost = Utils.findRequiredViewAsType(source, 2131298082, "field 'mTvArbitramentCost'", TextView.class);
    view = Utils.findRequiredView(source, 2131297273, "field 'mLlArbitramentCost' and method 'onClick'");
    target.mLlArbitramentCost = Utils.castView(view, 2131297273, "field 'mLlArbitramentCost'", LinearLayout.class);
    viewLlArbitramentCost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewArbitramentCostDivider = Utils.findRequiredView(source, 2131298943, "field 'mViewArbitramentCostDivider'");
    target.mBottomBar = Utils.findRequiredViewAsType(source, 2131296342, "field 'mBottomBar'", HMBottomBarView.class);
    // The description names only the method, so this view is stored only in viewExtraClickFirst
    // and never on the activity.
    view = Utils.findRequiredView(source, 2131297347, "method 'onClick'");
    viewExtraClickFirst = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297490, "method 'onClick'");
    viewExtraClickSecond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297427, "method 'onClick'");
    viewExtraClickThird = view;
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
    // The guard makes a second unbind throw instead of calling setOnClickListener on listener
    // views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the activity's fields releases its references to the views; any later use of them by
    // the activity will throw NullPointerException.
    target.mTvTotalBackMoney = null;
    target.mTvRealBackMoneyLeft = null;
    target.mTvRealBackMoney = null;
    target.mIvRealBackMoney = null;
    target.mLlArbitramentMoney = null;
    target.mViewDividerArbitramentMoney = null;
    target.mTvArbitramentMoney = null;
    target.mTvCollectionProve = null;
    target.mIvCollectionProve = null;
    target.mTvPurposeInterestRate = null;
    target.llPurposeInterestRate = null;
    target.mTvOutTimeInterest = null;
    target.mTvArbitramentCost = null;
    target.mLlArbitramentCost = null;
    target.mViewArbitramentCostDivider = null;
    target.mBottomBar = null;

    // Removing each listener stops clicks from reaching onClick after unbind. This includes the
    // three views that have no activity field.
    viewTvRealBackMoney.setOnClickListener(null);
    viewTvRealBackMoney = null;
    viewIvRealBackMoney.setOnClickListener(null);
    viewIvRealBackMoney = null;
    viewLlArbitramentMoney.setOnClickListener(null);
    viewLlArbitramentMoney = null;
    viewTvCollectionProve.setOnClickListener(null);
    viewTvCollectionProve = null;
    viewIvCollectionProve.setOnClickListener(null);
    viewIvCollectionProve = null;
    viewLlPurposeInterestRate.setOnClickListener(null);
    viewLlPurposeInterestRate = null;
    viewLlArbitramentCost.setOnClickListener(null);
    viewLlArbitramentCost = null;
    viewExtraClickFirst.setOnClickListener(null);
    viewExtraClickFirst = null;
    viewExtraClickSecond.setOnClickListener(null);
    viewExtraClickSecond = null;
    viewExtraClickThird.setOnClickListener(null);
    viewExtraClickThird = null;

    // target is cleared last, so the guard above fires only after all cleanup has finished.
    this.target = null;
  }
}
