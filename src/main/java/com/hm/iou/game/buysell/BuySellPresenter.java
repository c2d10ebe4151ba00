/*
 * Drives the buy/sell screen by reading the shop and knapsack from the shared GameDataCache,
 * wrapping each goods bean in a ShopGoods or SellableItem adapter and passing the lists to
 * BuySellView. Buying, selling and raising knapsack capacity call GameApi; on success the response
 * is written back into the cache before the view is redrawn. An InvestFormatter event is then
 * posted so top-data listeners such as HomePresenter re-read cash and assets. The presenter
 * listens on EventBus only between onStart and onStop, and an InvestParser event posted in that
 * window makes it re-render from the cache.
 */
package com.hm.iou.game.buysell;

import android.content.Context;

import com.hm.iou.game.GameDataCache;
import com.hm.iou.game.GameImageManager;
import com.hm.iou.game.bean.BuySellGoodsResBean;
import com.hm.iou.game.bean.ImprovePackageLimitResBean;
import com.hm.iou.game.business.buysell.view.SellableItem;
import com.hm.iou.game.business.buysell.view.ShopGoods;
import com.hm.iou.game.dict.BuyGoodsStatusType;
import com.hm.iou.game.dict.ShopGoodsChannel;
import com.hm.iou.game.invest.InvestFormatter;
import com.hm.iou.game.invest.InvestParser;
import com.hm.iou.game.util.ApiSubscriber;
import com.hm.iou.game.util.SchedulerProvider;
import com.hm.iou.game.model.HomeTopDataInfo;
import com.hm.iou.game.model.KnapsackInfo;
import com.hm.iou.game.model.ShopInfo;
import com.hm.iou.game.mvp.FragmentPresenter;
import com.hm.iou.game.network.GameApi;
import com.hm.iou.log.LogHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuySellPresenter extends FragmentPresenter<BuySellView> implements BuySellBaseView {

    /**
     * Single shared cache that every read and write in this presenter goes through, so other
     * presenters see the same shop, knapsack and top data.
     */
    GameDataCache dataManager = GameDataCache.getInstance(mContext);

    /**
     * HomePresenter.nextDay posts InvestParser after saving the new day's shop and knapsack, so
     * this handler only re-reads the cache. It runs on the main thread because it touches the
     * view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopGoodsListChanged(InvestParser event) {
        updateKnapsack(dataManager.getKnapsack());
        updateShop(dataManager.getShop());
    }

    public BuySellPresenter(Context context, BuySellView view) {
        super(context, view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events posted while the fragment is stopped are
        // never delivered here; refreshData re-reads the cache when called directly.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Redraws both lists from whatever the cache holds now, without a network call.
     */
    public void refreshData() {
        updateShop(dataManager.getShop());
        updateKnapsack(dataManager.getKnapsack());
    }

    /**
     * Returns a new list, empty for null or empty input. The adapters read name, price, code and
     * channel from the bean on each call, but the remaining count is fixed when the list is built,
     * so a fresh list is needed after every purchase.
     */
    private List<ShopGoods> toShopGoodsList(List<ShopInfo.GoodsBean> goodsList) {
        List<ShopGoods> list = new ArrayList<>();
        if (goodsList == null || goodsList.isEmpty()) {
            return list;
        }
        for (int i = 0; i < goodsList.size(); i++) {
            final ShopInfo.GoodsBean goods = goodsList.get(i);
            // Computed once here, so a later change to today's bought counts shows only after
            // updateShop rebuilds the list.
            int remainingNumOfBuy = getRemainingLimit(goods);
            list.add(new ShopGoods() {
                @Override
                public int getRemaining() {
                    return remainingNumOfBuy;
                }

                @Override
                public String getImageUrl() {
                    // The image path is looked up from the goods code on every call, not cached in
                    // the adapter.
                    return GameImageManager.getInstance(mContext).getImagePath(GameImageManager.ImageType.GOODS, goods.getCode());
                }

                @Override
                public String getIName() {
                    return goods.getName();
                }

                @Override
                public String getSubtitle() {
                    return goods.getCode();
                }

                @Override
                public int getUnitPrice() {
                    return goods.getPrice();
                }

                @Override
                public String getDisplayText() {
                    // Shows the reference price range; for example min 100 and max 200 give
                    // "参考价：100-200".
                    return "参考价：" + goods.getMin() + "-" + goods.getMax();
                }

                @Override
                public ShopGoodsChannel getChannel() {
                    // Maps the bean's raw channel value to the enum, which buyGoods and sellGoods
                    // later turn back into a type via getType.
                    return ShopGoodsChannel.getInstance(goods.getChannel());
                }
            });
        }
        return list;
    }

    /**
     * 获取剩余可购买数
     */
    private int getRemainingLimit(ShopInfo.GoodsBean goods) {
        String goodsCode = goods.getCode();
        int remainingNumOfBuy = goods.getMaxGoodsNum();
        // Reads the cached knapsack on every call, so callers must save a new knapsack before
        // rebuilding the shop list, or the old counts are used.
        Map<String, Integer> todayHaveBuyBlackGoods = dataManager.getKnapsack().getTodayHaveBuyBlackGoods();
        if (todayHaveBuyBlackGoods != null && todayHaveBuyBlackGoods.size() > 0 && todayHaveBuyBlackGoods.containsKey(goodsCode)) {
            int hasBuyNum = todayHaveBuyBlackGoods.get(goodsCode);
            remainingNumOfBuy = goods.getMaxGoodsNum() - hasBuyNum;
        }
        return remainingNumOfBuy;
    }

    /**
     * Builds one sellable adapter per knapsack entry. A null or empty list gives an empty result.
     */
    private List<SellableItem> toKnapsackItems(List<KnapsackInfo.GoodsBean> goodsList) {
        List<SellableItem> list = new ArrayList<>();
        if (goodsList == null || goodsList.isEmpty()) {
            return list;
        }

        for (int i = 0; i < goodsList.size(); i++) {
            final KnapsackInfo.GoodsBean goods = goodsList.get(i);
            list.add(new SellableItem() {

                @Override
                public String getImageUrl() {
                    // Knapsack images use the same goods-code lookup as the shop, plus the extra
                    // "pk" argument.
                    return GameImageManager.getInstance(mContext).getImagePath(GameImageManager.ImageType.GOODS, goods.getCode(), "pk");
                }

                @Override
                public String getIName() {
                    return goods.getName();
                }

                @Override
                public String getSubtitle() {
                    return goods.getCode();
                }

                @Override
                public int getUnitPrice() {
                    // Unit price is the average cost of the held stack. For example, cost 900 for
                    // amount 3 gives 300, and the int cast drops any fraction.
                    return (int) (goods.getCost() / goods.getAmount());
                }

                @Override
                public long getCount() {
                    return goods.getAmount();
                }
            });
        }

        return list;
    }

    /**
     * After a sale, only cash and assets change on the top data; credit is left as cached.
     */
    private void handleSellResult(BuySellGoodsResBean buySellAndBuyGoodsResBean) {
        HomeTopDataInfo topData = dataManager.getTopData();
        //更新现金、资产
        topData.setCash(buySellAndBuyGoodsResBean.getCash());
        topData.setAssets(buySellAndBuyGoodsResBean.getAssets());
        GameDataCache.getInstance(mContext).saveTopData(topData);
        // Posted after saveTopData because subscribers such as HomePresenter.onTopDataChanged read
        // the cache, not the event.
        EventBus.getDefault().post(new InvestFormatter());
        //更新背包
        KnapsackInfo knapsack = dataManager.getKnapsack();
        KnapsackInfo knapsackRes = buySellAndBuyGoodsResBean.getKnapsack();
        // Copies capacity, goods and used into the cached knapsack object instead of replacing it,
        // so other cached fields such as today's black-market bought counts are kept.
        knapsack.setCapacity(knapsackRes.getCapacity());
        knapsack.setGoods(knapsackRes.getGoods());
        knapsack.setUsed(knapsackRes.getUsed());
        dataManager.saveKnapsack(knapsack);
        updateKnapsack(knapsack);
        //更新黑市商店
        updateShop(dataManager.getShop());
    }

    /**
     * A null shop leaves the view unchanged. Market and black lists are converted separately, and
     * both pass through the remaining-limit calculation.
     */
    private void updateShop(ShopInfo shop) {
        if (shop == null) {
            return;
        }
        List<ShopInfo.GoodsBean> marketGoods = shop.getMarket();
        List<ShopInfo.GoodsBean> blackGoods = shop.getBlack();
        mView.showShopGoods(toShopGoodsList(marketGoods), toShopGoodsList(blackGoods));
    }

    /**
     * A null knapsack leaves the view unchanged; otherwise the used slots, capacity and converted
     * goods go to the view in one call.
     */
    private void updateKnapsack(KnapsackInfo knapsack) {
        if (knapsack == null) {
            return;
        }
        int used = knapsack.getUsed();
        int capacity = knapsack.getCapacity();
        List<KnapsackInfo.GoodsBean> knapsackGoods = knapsack.getGoods();
        mView.showKnapsack(used, capacity, toKnapsackItems(knapsackGoods));
    }

    /**
     * Unlike the sell path, a purchase also updates credit and replaces the cached knapsack
     * wholesale with the response's knapsack.
     */
    private void handleBuyResult(BuySellGoodsResBean buySellAndBuyGoodsResBean) {
        //更新top数据
        HomeTopDataInfo topData = dataManager.getTopData();
        topData.setCash(buySellAndBuyGoodsResBean.getCash());
        topData.setAssets(buySellAndBuyGoodsResBean.getAssets());
        topData.setCredit(buySellAndBuyGoodsResBean.getCredit());
        GameDataCache.getInstance(mContext).saveTopData(topData);
        //更新背包
        KnapsackInfo knapsack = buySellAndBuyGoodsResBean.getKnapsack();
        BuySellGoodsResBean.BlackBoughtBeanBean blackBoughtBean = buySellAndBuyGoodsResBean.getBlackBoughtBean();
        // A missing blackBoughtBean clears today's bought counts, so every item's remaining count
        // falls back to its maxGoodsNum.
        if (blackBoughtBean == null) {
            knapsack.setTodayHaveBuyBlackGoods(null);
        } else
            knapsack.setTodayHaveBuyBlackGoods(blackBoughtBean.getBoughtNumMap());
        // Saved before updateShop because getRemainingLimit reads the cached knapsack to compute
        // the new remaining counts.
        dataManager.saveKnapsack(knapsack);
        updateKnapsack(knapsack);
        //更新商店
        updateShop(dataManager.getShop());
        //更新资产
        EventBus.getDefault().post(new InvestFormatter());
    }

    /**
     * 出售商品
     */
    public void sellGoods(ShopGoodsChannel channelType, String code, int count) {
        mView.showLoadingView();
        GameApi.sellGoods(channelType.getType(), code, count)
                .compose(getLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(SchedulerProvider.applySchedulers())
                .subscribeWith(new ApiSubscriber<BuySellGoodsResBean>(mView) {
                    @Override
                    public void onSuccess(BuySellGoodsResBean buySellAndBuyGoodsResBean) {
                        mView.dismissLoadingView();
                        LogHelper.logInfo("出售商品：" + buySellAndBuyGoodsResBean.toString());
                        //1.刷新顶部标签
                        //2.刷新背包
                        handleSellResult(buySellAndBuyGoodsResBean);
                    }

                    @Override
                    public void onHandleError(Throwable tr, String code, String errorMessage) {
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * 提高背包容量
     */
    public void improvePackageLimit(int packageId) {
        mView.showLoadingView();
        GameApi.addCapacity(packageId)
                .compose(getLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(SchedulerProvider.applySchedulers())
                .subscribeWith(new ApiSubscriber<ImprovePackageLimitResBean>(mView) {
                    @Override
                    public void onSuccess(ImprovePackageLimitResBean bean) {
                        mView.dismissLoadingView();
                        LogHelper.logInfo("提升背包容量：" + bean.toString());
                        //更新现金、资产
                        HomeTopDataInfo topData = dataManager.getTopData();
                        topData.setCash(bean.getCash());
                        topData.setAssets(bean.getAssets());
                        GameDataCache.getInstance(mContext).saveTopData(topData);
                        //更新背包
                        KnapsackInfo knapsack = dataManager.getKnapsack();
                        knapsack.setCapacity(bean.getCapacity());
                        dataManager.saveKnapsack(knapsack);
                        updateKnapsack(knapsack);
                        EventBus.getDefault().post(new InvestFormatter());
                    }

                    @Override
                    public void onHandleError(Throwable tr, String code, String errorMessage) {
                        mView.dismissLoadingView();
                    }
                });
    }

    /**
     * 购买商品
     */
    public void buyGoods(ShopGoodsChannel channelType, String code, int count) {
        mView.showLoadingView();
        GameApi.buyGoods(channelType.getType(), code, count)
                .compose(getLifecycleProvider().bindUntilEvent(FragmentEvent.DESTROY))
                .compose(SchedulerProvider.applySchedulers())
                .subscribeWith(new ApiSubscriber<BuySellGoodsResBean>(mView) {
                    @Override
                    public void onSuccess(BuySellGoodsResBean buySellAndBuyGoodsResBean) {
                        mView.dismissLoadingView();
                        LogHelper.logInfo("购买商品：" + buySellAndBuyGoodsResBean.toString());
                        //1.刷新顶部标签
                        //2.刷新背包
                        handleBuyResult(buySellAndBuyGoodsResBean);
                        // When the status equals SUCCESS_AND_POLICE, the purchase still stands,
                        // and the view also shows the response's ext text with the new credit
                        // value.
                        if (BuyGoodsStatusType.SUCCESS_AND_POLICE.getType() == buySellAndBuyGoodsResBean.getStatus()) {
                            mView.showPolicePrompt(buySellAndBuyGoodsResBean.getExt(), buySellAndBuyGoodsResBean.getCredit());
                        }
                    }

                    @Override
                    public void onHandleError(Throwable tr, String code, String errorMessage) {
                        mView.dismissLoadingView();
                    }
                });
    }
}
