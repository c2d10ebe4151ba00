/*
 * Shows the investment type picker, a fixed two-row list built in initView with stock first and
 * real estate second. Tapping a row posts an InvestTypeHolder with the matching InvestType to the
 * default EventBus instead of calling the host directly, so whoever subscribes decides which page
 * opens. No presenter is used.
 */
package com.hm.iou.game.business.invest.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.hm.iou.base.BaseFragment;
import com.hm.iou.base.mvp.BasePresenter2;
import com.hm.iou.game.R2;
import com.hm.iou.game.dict.InvestType;
import com.hm.iou.game.invest.InvestTypeHolder;
import com.hm.iou.game.goods.GoodsAdapter;
import com.hm.iou.game.goods.GoodsItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:投资中心
 */
public class TypeFragment extends BaseFragment {

    @BindView(R2.id.rv_type)
    RecyclerView mRvType;

    /**
     * The backing list handed to the adapter; its order defines what each click position means.
     */
    private List<GoodsItem> items = new ArrayList<>();

    private GoodsAdapter adapter = new GoodsAdapter();

    public static TypeFragment newInstance(String param1) {
        TypeFragment fragment = new TypeFragment();
        Bundle args = new Bundle();
        args.putString("label", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return 2131493031;
    }


    @Override
    protected BasePresenter2 createPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Cleared first, so a second initView on the same instance, for example after its view is
        // recreated, does not append the two rows again.
        items.clear();
        GoodsItem stockItem = new GoodsItem();
        stockItem.setFirstImageRes(2131624130);
        stockItem.setSecondImageRes(2131624134);
        stockItem.setText("股市有风险，投资需谨慎");
        items.add(stockItem);

        GoodsItem houseItem = new GoodsItem();
        houseItem.setFirstImageRes(2131624129);
        houseItem.setSecondImageRes(2131624133);
        houseItem.setText("看准楼市一本万利");
        items.add(houseItem);
        adapter.setNewData(items);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions match the add order above: 0 is stock and 1 is real estate, and any
                // other position does nothing.
                if (position == 0) {
                    postStockSelected();
                } else if (1 == position) {
                    postRealEstateSelected();
                }

            }
        });

        mRvType.setLayoutManager(new LinearLayoutManager(this.mContext));
        mRvType.setAdapter(adapter);
    }

    private void postRealEstateSelected() {
        InvestTypeHolder typeHolder = new InvestTypeHolder();
        typeHolder.setInvestType(InvestType.REALESTATE);
        EventBus.getDefault().post(typeHolder);
    }

    private void postStockSelected() {
        InvestTypeHolder stockHolder = new InvestTypeHolder();
        stockHolder.setInvestType(InvestType.STOCK);
        EventBus.getDefault().post(stockHolder);
    }
}
