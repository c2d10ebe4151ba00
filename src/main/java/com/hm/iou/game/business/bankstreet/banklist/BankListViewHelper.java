/*
 * Owns the bank list inside the bank street fragment. It binds the RecyclerView and the loading
 * view, creates its own BankListPresenter, and switches between the list, loading, empty and retry
 * states as the presenter calls in. A click on a quota row opens the bank detail page using that
 * row's data. A click on the apply button asks the presenter to request that bank's quota.
 * initView creates and attaches the adapter before it starts the first load.
 */
package com.hm.iou.game.business.bankstreet.banklist;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.game.R;
import com.hm.iou.game.business.bankstreet.index.BankStreetIndexFragment;
import com.hm.iou.game.mvp.BaseCustomView;
import com.hm.iou.game.widget.HMGameImageView;
import com.hm.iou.game.widget.HMGameLoadingView;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class BankListViewHelper extends BaseCustomView<BankListPresenter, BankStreetIndexFragment> implements BankListView {

    @BindView(R.id.rv_bank_list)
    RecyclerView mRvBankList;
    @BindView(R.id.iv_open_my_receipt)
    HMGameImageView mIvOpenMyReceipt;

    @BindView(R.id.loading_view_bank_list)
    HMGameLoadingView mLoading;
    /**
     * Created in initView; setBankList relies on it being set.
     */
    private BankListAdapter adapter;

    public BankListViewHelper(BankStreetIndexFragment view) {
        super(view.getContext(), view);
    }

    private void openMyReceipt() {
        // Only shows the receipt list page; this helper's own views are not hidden.
        view.showReceiptList(true);

    }

    public void showBankList() {
        mRvBankList.setVisibility(View.VISIBLE);
        // The frame animation is stopped before the loading view is hidden, so it does not keep
        // running out of sight.
        mLoading.stopFrames();
        mLoading.setVisibility(View.GONE);
    }

    /**
     * The empty state uses the loading widget's showLoadingView and hides the list.
     */
    public void showEmpty() {
        mRvBankList.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        mLoading.showLoadingView();
    }

    public void showError() {
        mRvBankList.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        // The retry button runs the same full list load again through the presenter.
        mLoading.showRetryView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadBankList();
            }
        });
    }

    public void showLoading() {
        mRvBankList.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);
        mLoading.showAnimation();
    }

    @OnClick(R.id.iv_open_my_receipt)
    public void onClick(View view) {
        // The id is checked even though only the receipt icon is bound to this method.
        if (R.id.iv_open_my_receipt == view.getId()) {
            openMyReceipt();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hmgame_header_bank_list_mgr;
    }

    @Override
    protected void initView() {
        adapter = new BankListAdapter(context);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // The item is read from the adapter's current data at the clicked position.
                BankListItem item = (BankListItem) adapter.getData().get(i);
                if (item == null) {
                    return;
                }
                // A quota row opens the detail page straight from the row's data, with no request;
                // showBankDetail runs first because it creates the page that setBankDetail writes
                // to.
                if (R.id.rl_bank_quota == view.getId()) {
                    BankListViewHelper.this.view.showBankDetail(true);
                    BankListViewHelper.this.view.setBankDetail(item.getQuota(), item.getName(), item.getCode());
                } else if (R.id.tv_apply_qu == view.getId()){
                        presenter.showBankDetail(item.getCode());
                }
            }
        });
        mRvBankList.setLayoutManager(new LinearLayoutManager(context));
        mRvBankList.setAdapter(adapter);
        // The first load starts after the adapter is attached, so its result has an adapter to
        // fill.
        presenter.loadBankList();
    }

    @Override
    protected BankListPresenter createPresenter() {
        // The presenter gets this helper for the list states and the fragment for the loading
        // overlay and the other pages.
        return new BankListPresenter(this, view);
    }


    public void setBankList(List<BankListItem> list) {
        // Replaces all of the adapter's data with the new list.
        adapter.setNewData(list);
    }
}
