/*
 * Shows the player's real estate holdings in a list and turns row buy and sell taps into presenter
 * calls that carry the row's HoldingInfo. The presenter fills the list through showHouseList and
 * asks for a trade amount through showBuyDialog or showSellDialog, which share one lazily created
 * dialog. The list is loaded once in initView and again each time the host shows this page after
 * hiding it.
 */
package com.hm.iou.game.business.invest.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.hm.iou.game.R;
import com.hm.iou.game.R2;
import com.hm.iou.game.business.invest.view.list.HoldingAdapter;
import com.hm.iou.game.business.invest.view.list.HoldingInfo;
import com.hm.iou.game.invest.contract.HouseView;
import com.hm.iou.game.invest.presenter.HousePresenter;
import com.hm.iou.game.mvp.BaseMvpFragment;

import java.util.List;

/**
 * 描述:我的楼房
 */
public class RealEstateFragment extends BaseMvpFragment<HousePresenter> implements HouseView {
    /**
     * Created on the first buy or sell request and reused afterwards by both dialogs.
     */
    private InvestAmountDialog tradeDialog;
    @BindView(R2.id.rv_type)
    RecyclerView mRvRealEstate;

    private HoldingAdapter adapter = new HoldingAdapter();

    public static RealEstateFragment newInstance(String param1) {
        RealEstateFragment fragment = new RealEstateFragment();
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
    public void showHouseList(List<HoldingInfo> houseList) {
        adapter.setNewData(houseList);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires only when the page is hidden or shown, not on the first add, so
        // initView does the first load.
        if (!hidden) {
            mPresenter.loadHouseList();
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The list starts with no rows until the presenter answers.
        adapter.setNewData(null);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HoldingInfo data = (HoldingInfo) adapter.getItem(position);
                if (R.id.hmgv_buy == view.getId()) {
                    mPresenter.buyHouse(data);
                } else if (R.id.hmgv_sale == view.getId()) {
                    mPresenter.sellHouse(data);
                }
            }
        });

        mRvRealEstate.setLayoutManager(new LinearLayoutManager(this.mContext));
        mRvRealEstate.setAdapter(adapter);

        mPresenter.loadHouseList();
    }

    @Override
    public void showSellDialog(String name, String icon, long price, int maxHolding, InvestAmountDialog.OnConfirmListener onConfirmListener) {


        if (null == tradeDialog) {
            tradeDialog = new InvestAmountDialog(this.mContext);
        }

        // The sale path uses showAmountDialog, while the buy path below uses showAltAmountDialog
        // on the same instance.
        tradeDialog.showAmountDialog(name, icon, price, maxHolding, onConfirmListener);
    }

    @Override
    protected HousePresenter createPresenter() {
        return new HousePresenter(getActivity(), this);
    }

    @Override
    public void showBuyDialog(String name, String icon, long price, int maxHolding, InvestAmountDialog.OnConfirmListener onConfirmListener) {
        if (tradeDialog == null) {
            tradeDialog = new InvestAmountDialog(this.mContext);
        }
        tradeDialog.showAltAmountDialog(name, icon, price, maxHolding, onConfirmListener);
    }

}
