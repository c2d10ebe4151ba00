/*
 * Shows two leaderboards in one list. At start the presenter is asked once for data, and it
 * returns each board with the user's own entry through showAssertsRank and showCreditRank. Those
 * methods cache the data in fields. showTab then swaps the cached list into the shared adapter and
 * writes the own-rank line, so tapping a tab never reloads. Loading and failure only toggle the
 * status text.
 */
package com.hm.iou.game.business.ranklist.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.iou.game.R;
import com.hm.iou.game.mvp.BaseMvpActivity;
import com.hm.iou.game.ranklist.RankListPresenterImpl;
import com.hm.iou.game.ranklist.RankListView;

import java.util.List;

/**
 * 排行榜：财力榜与诚信榜两个标签，各自一份列表和自己的排名
 */
public class RankListActivity extends BaseMvpActivity<RankListPresenterImpl> implements RankListView {

    private TextView mTvTabAsserts;
    private TextView mTvTabCredit;
    private TextView mTvSelf;
    private TextView mTvStatus;
    private RankAdapter adapter = new RankAdapter();

    /**
     * Cached per tab so switching is instant; these stay null until the presenter delivers them.
     */
    private List<RankItem> assertsList;
    private RankItem assertsSelf;
    private List<RankItem> creditList;
    private RankItem creditSelf;

    @Override
    protected int getLayoutId() {
        return R.layout.game_activity_rank_list;
    }

    @Override
    protected RankListPresenterImpl initPresenter() {
        return new RankListPresenterImpl(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTvTabAsserts = findViewById(R.id.tv_tab_asserts);
        mTvTabCredit = findViewById(R.id.tv_tab_credit);
        mTvSelf = findViewById(R.id.tv_self_rank);
        mTvStatus = findViewById(R.id.tv_rank_status);
        RecyclerView rv = findViewById(R.id.rv_rank_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvTabAsserts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(true);
            }
        });
        mTvTabCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(false);
            }
        });
        // Called last so the views and listeners that the callbacks use are already set up.
        mPresenter.loadRankList();
    }

    private void showTab(boolean asserts) {
        mTvTabAsserts.setSelected(asserts);
        mTvTabCredit.setSelected(!asserts);
        // One adapter serves both tabs; its data is replaced, not merged.
        adapter.setNewData(asserts ? assertsList : creditList);
        RankItem self = asserts ? assertsSelf : creditSelf;
        // With rank 3 and number 500 the line reads 我的排名：3  500; a missing own entry clears the
        // line.
        mTvSelf.setText(self == null ? "" : "我的排名：" + self.getIRank() + "  " + self.getINumber());
    }

    @Override
    public void showLoading() {
        mTvStatus.setVisibility(View.VISIBLE);
        mTvStatus.setText("加载中");
    }

    @Override
    public void hideLoading() {
        mTvStatus.setVisibility(View.GONE);
    }

    @Override
    public void showAssertsRank(List<RankItem> rankList, RankItem rankItem) {
        assertsList = rankList;
        assertsSelf = rankItem;
        // Receiving the asserts board also selects that tab, which makes it the one shown first.
        showTab(true);
    }

    @Override
    public void showCreditRank(List<RankItem> creditRankList, RankItem rankItem) {
        creditList = creditRankList;
        // Only caches the data; the credit board appears once the user taps its tab and
        // showTab(false) runs.
        creditSelf = rankItem;
    }

    @Override
    public void showLoadFailed() {
        mTvStatus.setVisibility(View.VISIBLE);
        mTvStatus.setText("加载失败");
    }

    @Override
    public void showNoNetwork() {
        // No network shows the same load-failed text.
        showLoadFailed();
    }

    static class RankAdapter extends BaseQuickAdapter<RankItem, BaseViewHolder> {

        RankAdapter() {
            super(R.layout.game_item_rank);
        }

        @Override
        protected void convert(BaseViewHolder helper, RankItem item) {
            // Rank and number are longs, so they are turned into strings before being set.
            helper.setText(R.id.tv_rank, String.valueOf(item.getIRank()));
            helper.setText(R.id.tv_name, item.getIName());
            helper.setText(R.id.tv_number, String.valueOf(item.getINumber()));
        }
    }
}
