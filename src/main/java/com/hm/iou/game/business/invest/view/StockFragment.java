/*
 * Lists stocks along with the player's coin balance and opens a shared amount dialog to buy or
 * sell the tapped stock. A row tap stores the row in selectedItem; the dialog's confirm callback
 * then reads that field and sends the stock code and amount to the presenter. The presenter
 * returns data through showStockList, and loading happens in initView and each time the page is
 * shown again.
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
import com.hm.iou.game.business.invest.view.list.StockAdapter;
import com.hm.iou.game.business.invest.view.list.StockInfo2;
import com.hm.iou.game.invest.contract.StockView;
import com.hm.iou.game.invest.presenter.StockPresenter;
import com.hm.iou.game.mvp.BaseMvpFragment;

import java.util.List;

public class StockFragment extends BaseMvpFragment<StockPresenter> implements StockView {


    @BindView(R2.id.rv_type)
    RecyclerView mRvType;

    private StockAdapter adapter = new StockAdapter();
    /**
     * The row last tapped, set before either dialog opens; the confirm callbacks read whatever row
     * is stored at the moment confirm fires.
     */
    private StockInfo2 selectedItem;
    private InvestAmountDialog tradeDialog;

    public static StockFragment newInstance(String param1) {
        StockFragment fragment = new StockFragment();
        Bundle args = new Bundle();
        args.putString("label", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return 2131493034;
    }

    @Override
    protected StockPresenter createPresenter() {

        return new StockPresenter(mContext,this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRvType.setLayoutManager(new LinearLayoutManager(this.mContext));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StockInfo2 info = (StockInfo2) adapter.getData().get(position);
                // Rows without data are ignored, leaving the previous selection in place.
                if (info == null) {
                    return;
                }
                selectedItem = info;
                if (R.id.hmgv_buy == view.getId()) {
                    //买入
                    showBuyDialog();
                } else if (R.id.hmgv_sale == view.getId()) {
                    //卖出
                    showSellDialog();
                }
            }
        });
        mRvType.setAdapter(adapter);

        mPresenter.loadStockList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Not called on the first add, so initView handles the first load.
        if (!hidden) {
            mPresenter.loadStockList();
        }
    }

    @Override
    public void showStockList(long coins, List<StockInfo2> list) {

        // Coins are set before the data, so the rows rebound by setNewData see the new balance.
        adapter.setCoins(coins);
        adapter.setNewData(list);
    }


    private void showBuyDialog() {
        if (null == tradeDialog) {
            tradeDialog = new InvestAmountDialog(this.mContext);
        }

        tradeDialog.showBuyDialog(selectedItem, new InvestAmountDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int amount) {

                // 持有数量不能超过上限
                if (amount + selectedItem.getHoldCount() > 2000000000L) {
                    // Reached when the current holding plus the amount exceeds 2,000,000,000, for
                    // example 1,999,999,990 held plus 20 bought; the buy is then not sent.
                    toastErrorMessage("已达到最大持有数量");
                    return;
                }

                mPresenter.buyStock(selectedItem.getStockCode(), amount);

            }
        });
    }

    private void showSellDialog() {
        if (null == tradeDialog) {
            tradeDialog = new InvestAmountDialog(this.mContext);
        }

        // Uses the same dialog instance as buying; the sell callback passes the amount straight to
        // the presenter.
        tradeDialog.showSellDialog(selectedItem, new InvestAmountDialog.OnConfirmListener() {
            @Override
            public void onConfirm(int amount) {
                mPresenter.sellStock(selectedItem.getStockCode(), amount);
            }
        });
    }
}
