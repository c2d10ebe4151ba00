/*
 * Connects the fragment's fields and click handler to an inflated layout, and releases them in
 * unbind. The constructor looks up each required view by id, assigns it to the matching fragment
 * field, and routes clicks on the three tab images and the backpack-expand control to the
 * fragment's single onClick. The views that carry click listeners are also stored here. This lets
 * unbind remove those listeners after setting the fragment's view fields to null.
 */
package com.hm.iou.game.business.buysell.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hm.iou.game.R;
import com.hm.iou.game.widget.HMGameProgress;
import com.hm.iou.game.widget.HMGameTabImageView;

public class BuyAndSellFragment_ViewBinding<T extends BuyAndSellFragment> implements Unbinder {
  protected T target;

  /**
   * Views that carry click listeners, kept so unbind can detach them; the expand control is held
   * only here, since the fragment has no field for it.
   */
  private View shopSelectView;

  private View shopUnSelectView;

  private View blackMarketView;

  private View backpackExpandView;

  public BuyAndSellFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_shop_select, "field 'mIvShopSelect' and method 'onClick'");
    target.mIvShopSelect = Utils.castView(view, R.id.iv_shop_select, "field 'mIvShopSelect'", HMGameTabImageView.class);
    shopSelectView = view;
    // DebouncingOnClickListener drops a click that comes in rapid succession after another, then
    // passes the view to the fragment's onClick, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shop_unselect, "field 'mIvShopUnSelect' and method 'onClick'");
    target.mIvShopUnSelect = Utils.castView(view, R.id.iv_shop_unselect, "field 'mIvShopUnSelect'", HMGameTabImageView.class);
    shopUnSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_blackMarket, "field 'mIvBlackMarket' and method 'onClick'");
    target.mIvBlackMarket = Utils.castView(view, R.id.iv_blackMarket, "field 'mIvBlackMarket'", HMGameTabImageView.class);
    blackMarketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that have no click handler are only looked up and cast to their declared type.
    target.mRecyclerViewGoods = Utils.findRequiredViewAsType(source, R.id.recycler_view_goods, "field 'mRecyclerViewGoods'", RecyclerView.class);
    target.mHMGamePackageProgress = Utils.findRequiredViewAsType(source, R.id.hmg_package_progress, "field 'mHMGamePackageProgress'", HMGameProgress.class);
    target.mTvPackageProgressNumber = Utils.findRequiredViewAsType(source, R.id.tv_package_progress_number, "field 'mTvPackageProgressNumber'", TextView.class);
    target.mRecyclerViewPackage = Utils.findRequiredViewAsType(source, R.id.recycler_view_package, "field 'mRecyclerViewPackage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.itemView_bs_bacpack_expand, "method 'onClick'");
    backpackExpandView = view;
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
    // A second call throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvShopSelect = null;
    target.mIvShopUnSelect = null;
    target.mIvBlackMarket = null;
    target.mRecyclerViewGoods = null;
    target.mHMGamePackageProgress = null;
    target.mTvPackageProgressNumber = null;
    target.mRecyclerViewPackage = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the fragment.
    shopSelectView.setOnClickListener(null);
    shopSelectView = null;
    shopUnSelectView.setOnClickListener(null);
    shopUnSelectView = null;
    blackMarketView.setOnClickListener(null);
    blackMarketView = null;
    backpackExpandView.setOnClickListener(null);
    backpackExpandView = null;

    this.target = null;
  }
}
