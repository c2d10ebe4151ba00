/*
 * Runs the trade screen: a goods list that switches between the normal shop and the black market,
 * and a backpack list of owned items with a capacity bar. initView builds both adapters and then
 * calls refreshData. The presenter fills the screen through showShopGoods and showKnapsack.
 * Tapping a good or a backpack item stores it as the selection and opens a dialog; on confirm, the
 * dialog's value goes back to the presenter to buy, sell or expand the backpack. Cash and backpack
 * figures are read from GameDataCache before a dialog opens, and currentChannel picks both the
 * visible goods list and the channel a sale uses.
 */
package com.hm.iou.game.business.buysell.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.hm.iou.game.GameDataCache;
import com.hm.iou.game.R;
import com.hm.iou.game.R2;
import com.hm.iou.game.dialog.MessageDialog;
import com.hm.iou.game.dialog.OnDialogClickListener;
import com.hm.iou.game.dict.ShopGoodsChannel;
import com.hm.iou.game.invest.InvestCache;
import com.hm.iou.game.model.KnapsackInfo;
import com.hm.iou.game.mvp.BaseMvpFragment;
import com.hm.iou.game.buysell.BuySellPresenter;
import com.hm.iou.game.buysell.BuySellView;
import com.hm.iou.game.widget.HMGameProgress;
import com.hm.iou.game.widget.HMGameTabImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BuyAndSellFragment extends BaseMvpFragment<BuySellPresenter> implements BuySellView {

    @BindView(R2.id.iv_shop_select)
    HMGameTabImageView mIvShopSelect;
    @BindView(R2.id.iv_shop_unselect)
    HMGameTabImageView mIvShopUnSelect;
    @BindView(R2.id.iv_blackMarket)
    HMGameTabImageView mIvBlackMarket;
    @BindView(R2.id.recycler_view_goods)
    RecyclerView mRecyclerViewGoods;
    @BindView(R2.id.hmg_package_progress)
    HMGameProgress mHMGamePackageProgress;
    @BindView(R2.id.tv_package_progress_number)
    TextView mTvPackageProgressNumber;
    @BindView(R2.id.recycler_view_package)
    RecyclerView mRecyclerViewPackage;

    /**
     * Cached lists for each tab; showShopGoods refills them and onClick swaps the goods adapter
     * between the two.
     */
    private List<ShopGoods> goodsList = new ArrayList<>();
    private List<ShopGoods> blackMarketGoodsList = new ArrayList<>();
    private List<SellableItem> packageList = new ArrayList<>();

    private ShopGoodsAdapter goodsAdapter;
    /**
     * Tab currently on screen, starting on the normal shop; it is also the channel passed when
     * selling.
     */
    private ShopGoodsChannel currentChannel = ShopGoodsChannel.MARK;
    private SellItemAdapter packageAdapter;

    /**
     * Last tapped entries; the confirm callbacks read these fields when the button is pressed
     * rather than capturing the item.
     */
    private ShopGoods selectedGoods;
    private SellableItem selectedPackage;
    /**
     * One dialog helper shared by the buy, sell and expand flows, created on first use by
     * whichever flow runs first.
     */
    private BuySellDialogs purchaseDialog;

    /**
     * Passes the label through the arguments bundle so it is restored when Android recreates the
     * fragment.
     */
    public static BuyAndSellFragment newInstance(String label) {
        BuyAndSellFragment fragment = new BuyAndSellFragment();
        Bundle args = new Bundle();
        args.putString("label", label);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.game_fragment_buy_and_sell;
    }

    @Override
    protected BuySellPresenter createPresenter() {
        return new BuySellPresenter(mContext, this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerViewGoods.setLayoutManager(new LinearLayoutManager(mContext));
        goodsAdapter = new ShopGoodsAdapter(mContext);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A null entry ends the tap without changing the current selection.
                ShopGoods info = (ShopGoods) adapter.getData().get(position);
                if (info == null) {
                    return;
                }
                selectedGoods = info;
                buyGoods();
            }
        });
        // Header row shown above the goods entries, added once to the adapter that both tabs
        // reuse.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.game_bs_layout_header_goods_list, null);
        goodsAdapter.addHeaderView(headerView);
        mRecyclerViewGoods.setAdapter(goodsAdapter);

        mRecyclerViewPackage.setLayoutManager(new LinearLayoutManager(mContext));
        packageAdapter = new SellItemAdapter(mContext);

        // Shown in place of rows while the backpack list has no items.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.game_bs_layout_empty_view, null);
        packageAdapter.setEmptyView(emptyView);
        packageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SellableItem item = (SellableItem) adapter.getData().get(position);
                if (item == null) {
                    return;
                }
                selectedPackage = item;
                sellPackageItem();
            }
        });
        // Footer view placed after the last backpack item.
        View lineableView = LayoutInflater.from(mContext).inflate(R.layout.game_bs_line_view, null);
        packageAdapter.setFooterView(lineableView);
        mRecyclerViewPackage.setAdapter(packageAdapter);

        // Requested only after both adapters exist, because the results arrive in showShopGoods
        // and showKnapsack, which use them.
        mPresenter.refreshData();
    }

    /**
     * Requires that at least one unit is affordable and at least one backpack slot is free before
     * the quantity dialog opens; otherwise a toast explains why.
     */
    private void buyGoods() {
        if (purchaseDialog == null) {
            purchaseDialog = new BuySellDialogs(mContext);
        }
        int buy = selectedGoods.getUnitPrice();
        // Cash divided by unit price gives the number of units affordable, e.g. cash 25000 at
        // price 10000 gives 2, while cash 9000 gives 0 and shows the no-money toast; a unit price
        // of 0 throws ArithmeticException.
        long max = GameDataCache.getInstance(mContext).getTopData().getCash() / buy;
        if (max < 1) {//买不起
            toastError(R.string.game_bs_text_no_money);
            return;
        }
        KnapsackInfo knapsack = GameDataCache.getInstance(mContext).getKnapsack();
        // Free slots are capacity minus used, e.g. capacity 100 with 100 used blocks the purchase.
        int availability = knapsack.getCapacity() - knapsack.getUsed();
        if (availability <= 0) {//背包不够
            toastError(R.string.game_bs_text_no_enough_backpack);
            return;
        }
        purchaseDialog.showGoodsDialog(selectedGoods, new BuySellDialogs.OnConfirmListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Buys through the good's own channel rather than currentChannel, forwarding the
                // dialog's which value unchanged.
                mPresenter.buyGoods(selectedGoods.getChannel(), selectedGoods.getSubtitle(), which);
            }
        });
    }

    /**
     * Offers extra backpack capacity at 5000 cash per unit, limited by both the 1000 capacity
     * ceiling and the cash on hand.
     */
    private void showExpandKnapsackDialog() {
        if (purchaseDialog == null) {
            purchaseDialog = new BuySellDialogs(mContext);
        }
        GameDataCache cache = GameDataCache.getInstance(mContext);
        int appendCapacity = 1000 - cache.getKnapsack().getCapacity();
        if (appendCapacity <= 0) {
            toastErrorMessage("背包已经达到最大扩充上限");
            return;
        }
        long maxBuyNumber = (cache.getTopData().getCash() / 5000);
        if (maxBuyNumber == 0) {
            toastErrorMessage("金币不足，无法进行背包扩充");
            return;
        }
        // Offers the smaller limit, e.g. capacity 980 leaves 20 and cash 60000 buys 12, so the
        // dialog maximum is 12; the cast to int cannot truncate because the result never exceeds
        // appendCapacity.
        long max = maxBuyNumber <= appendCapacity ? maxBuyNumber : appendCapacity;
        purchaseDialog.showNumberDialog((int) max, new BuySellDialogs.OnConfirmListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mPresenter.improvePackageLimit(which);
            }
        });
    }

    /**
     * Finds the good with the same name in the goods list now on screen, and uses its price as the
     * current price for the sale.
     */
    private void sellPackageItem() {
        if (purchaseDialog == null) {
            purchaseDialog = new BuySellDialogs(mContext);
        }
        String name = selectedPackage.getIName();
        if (name == null) {
            return;
        }
        // Searches the adapter's current data, so the reference price comes from the active tab; a
        // name that is not found shows the price-error toast, and no dialog opens.
        List<ShopGoods> allGoods = goodsAdapter.getData();
        ShopGoods otherItem = null;
        for (int i = 0; i < allGoods.size(); i++) {
            if (name.equals(allGoods.get(i).getIName())) {
                otherItem = allGoods.get(i);
                break;
            }
        }
        if (otherItem == null) {
            toastError(R.string.game_bs_text_goods_price_error);
            return;
        }
        int buy = selectedPackage.getUnitPrice();
        // Profit is the current price minus the item's own unit price, e.g. 11000 against 8000
        // gives 3000; a lower current price gives a negative value.
        int profit = otherItem.getUnitPrice() - buy;
        purchaseDialog.showSellDialog(selectedPackage, profit, new BuySellDialogs.OnConfirmListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Sells into currentChannel, the same tab whose list supplied the reference price.
                mPresenter.sellGoods(currentChannel, selectedPackage.getSubtitle(), which);
            }
        });
    }

    /**
     * The expand control opens the capacity dialog, and two of the tabs switch the goods list. A
     * tap on iv_shop_select matches no branch and changes nothing.
     */
    @OnClick({R2.id.itemView_bs_bacpack_expand, R2.id.iv_shop_unselect, R2.id.iv_shop_select, R2.id.iv_blackMarket})
    public void onClick(View v) {
        int vid = v.getId();
        if (R.id.itemView_bs_bacpack_expand == vid) {//购买背包容量
            showExpandKnapsackDialog();
        } else if (R.id.iv_shop_unselect == vid) {//点击商店
            // The shop tab is shown by making the selected overlay visible; the black market hides
            // that overlay and swaps in its selected image instead.
            currentChannel = ShopGoodsChannel.MARK;
            goodsAdapter.setNewData(goodsList);
            mIvShopSelect.setVisibility(View.VISIBLE);
            mIvBlackMarket.setImageResource(R.mipmap.game_bs_img_btn_black_market_unselect);
        } else if (R.id.iv_blackMarket == vid) {//点击黑市
            currentChannel = ShopGoodsChannel.BLACK;
            goodsAdapter.setNewData(blackMarketGoodsList);
            mIvShopSelect.setVisibility(View.GONE);
            mIvBlackMarket.setImageResource(R.mipmap.game_bs_img_btn_black_market_select);
        }
    }

    /**
     * 刷新背包容量进度和背包物品列表
     */
    @Override
    public void showKnapsack(final int max, final int capacity, List<SellableItem> itemList) {
        // Percentage in use, by integer division, e.g. 45 of 60 gives 4500 / 60 = 75; a capacity
        // of 0 throws ArithmeticException.
        final int percent = (max * 100) / capacity;
        // The progress is applied 100 ms later, and only if the view is still bound, because
        // unbind sets this field to null.
        mHMGamePackageProgress.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mHMGamePackageProgress != null) {
                    mHMGamePackageProgress.setProgress(percent);
                }
            }
        }, 100);

        mTvPackageProgressNumber.setText(max + "/" + capacity);
        // Copies the items into the fragment's own list, and that list becomes the adapter's
        // backing data.
        packageList.clear();
        packageList.addAll(itemList);
        packageAdapter.setNewData(packageList);
    }

    @Override
    public void showShopGoods(List<ShopGoods> shopGoods, List<ShopGoods> blackMarketGoods) {
        // Refills both cached lists, then shows the one matching currentChannel, so a refresh
        // keeps the current tab.
        goodsList.clear();
        goodsList.addAll(shopGoods);
        blackMarketGoodsList.clear();
        blackMarketGoodsList.addAll(blackMarketGoods);
        if (ShopGoodsChannel.MARK.equals(currentChannel)) {
            goodsAdapter.setNewData(goodsList);
        } else {
            goodsAdapter.setNewData(blackMarketGoodsList);
        }
    }

    /**
     * Tells the player a black-market trade was caught and the credit lost, using dutyInfo in the
     * message. The dialog can be left only through its action, which chains the low-credit dialog
     * when credit is below 60.
     */
    @Override
    public void showPolicePrompt(final String dutyInfo, final int credit) {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(mContext);
        builder.setTitle("您在黑市交易被警察抓住");
        builder.setMessage("信用值减少" + dutyInfo);
        builder.setShowCloseButton(false);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setOnActionListener(new OnDialogClickListener() {
            @Override
            public void onDialogClick(DialogInterface dialog) {
                dialog.dismiss();
                if (credit < 60) {
                    showCreditLowDialog();
                }
            }
        });
        builder.show();
    }

    /**
     * 信用值过低的提示弹窗
     */
    private void showCreditLowDialog() {
        // Blocking notice whose action posts an InvestCache event on the default EventBus, for
        // subscribers to react to, and then dismisses.
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(mContext);
        builder.setTitle("信用值低于60，需要经过5天劳动改造才可以继续闯荡");
        builder.setShowCloseButton(false);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setOnActionListener(new OnDialogClickListener() {
            @Override
            public void onDialogClick(DialogInterface dialog) {
                EventBus.getDefault().post(new InvestCache());
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
