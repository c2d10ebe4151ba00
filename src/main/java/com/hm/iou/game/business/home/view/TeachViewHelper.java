/*
 * Teaching overlay for the home screen. It is a padded panel listing the wholesale market's goods,
 * taken from the shop data cached in GameDataCache and shown through ShopGoodsAdapter. Tapping the
 * panel or its goods view hides the overlay with GONE. buildGoodsList wraps each GoodsBean in an
 * anonymous ShopGoods whose getters read the bean when called.
 */
package com.hm.iou.game.business.home.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.hm.iou.game.GameDataCache;
import com.hm.iou.game.GameImageManager;
import com.hm.iou.game.R;
import com.hm.iou.game.R2;
import com.hm.iou.game.business.buysell.view.ShopGoods;
import com.hm.iou.game.business.buysell.view.ShopGoodsAdapter;
import com.hm.iou.game.dict.ShopGoodsChannel;
import com.hm.iou.game.mvp.BaseCustomView;
import com.hm.iou.game.mvp.ViewPresenter;
import com.hm.iou.game.model.ShopInfo;
import com.hm.iou.tools.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class TeachViewHelper extends BaseCustomView<ViewPresenter, HomeActivity> {

    @BindView(R2.id.view_goods)
    View mViewGoods;
    @BindView(R2.id.recyclerView_goods)
    RecyclerView mRecyclerViewGoods;

    public TeachViewHelper(HomeActivity activity) {
        super(activity, activity);
    }

    @Override
    protected ViewPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.game_view_teach_helper;
    }

    @Override
    protected void initView() {
        //点击后隐藏教学视图
        int dp10 = DensityUtil.dp2px(context, 10.0F);
        getRootView().setPadding(dp10, dp10, dp10, dp10);
        getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE only hides the panel; its view stays inside HomeActivity's mFlTeach.
                getRootView().setVisibility(View.GONE);
            }
        });

        // Tapping the goods view closes the overlay the same way.
        mViewGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRootView().setVisibility(View.GONE);
            }
        });

        //批发市场中的商品列表
        mRecyclerViewGoods.setLayoutManager(new LinearLayoutManager(context));
        BaseQuickAdapter<ShopGoods, BaseViewHolder> adapter = new ShopGoodsAdapter(context);
        mRecyclerViewGoods.setAdapter(adapter);

        ShopInfo shop = GameDataCache.getInstance(context).getShop();
        // With no cached shop the adapter keeps its empty data.
        if (shop != null) {
            adapter.setNewData(buildGoodsList(shop.getMarket()));
        }
    }

    private List<ShopGoods> buildGoodsList(List<ShopInfo.GoodsBean> bean) {
        List<ShopGoods> list = new ArrayList<>();
        // A null or empty market yields an empty list rather than null.
        if (bean == null || bean.isEmpty()) {
            return list;
        }
        for (int i = 0; i < bean.size(); i++) {
            // Each wrapper captures the bean itself, so its getters report the bean's values at
            // the moment they are called.
            ShopInfo.GoodsBean goods = bean.get(i);
            list.add(new ShopGoods() {

                @Override
                public String getIName() {
                    return goods.getName();
                }

                @Override
                public String getImageUrl() {
                    // The image path is looked up from GameImageManager by goods code on every
                    // call.
                    return GameImageManager.getInstance(context).getImagePath(GameImageManager.ImageType.GOODS, goods.getCode());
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
                    // With min 5 and max 12, this shows "参考价：5-12".
                    return "参考价：" + goods.getMin() + "-" + goods.getMax();
                }

                @Override
                public int getRemaining() {
                    // In this overlay every item reports zero remaining.
                    return 0;
                }

                @Override
                public ShopGoodsChannel getChannel() {
                    return ShopGoodsChannel.getInstance(goods.getChannel());
                }
            });
        }
        return list;
    }
}
