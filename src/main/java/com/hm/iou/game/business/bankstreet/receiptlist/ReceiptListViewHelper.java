/*
 * Shows the receipt list in a RecyclerView, with a loading view whose state the presenter drives:
 * an animation while loading, hidden on success, and a retry button on error. Tapping a row opens
 * the fragment's detail panel for that receipt, and the close button hides the list. initView sets
 * up the adapter and starts the first load. createPresenter builds the presenter that does the
 * fetching.
 */
package com.hm.iou.game.business.bankstreet.receiptlist;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hm.iou.game.R;
import com.hm.iou.game.R2;
import com.hm.iou.game.business.bankstreet.index.BankStreetIndexFragment;
import com.hm.iou.game.business.bankstreet.receiptlist.item.ReceiptInfo;
import com.hm.iou.game.business.bankstreet.receiptlist.item.ReceiptListAdapter;
import com.hm.iou.game.mvp.BaseCustomView;
import com.hm.iou.game.widget.HMGameLoadingView;

import java.util.List;

/**
 * <pre>
 *     desc   : 商户银行--- 收款列表的Helper
 * </pre>
 */
public class ReceiptListViewHelper extends BaseCustomView<ReceiptListPresenter, BankStreetIndexFragment>
        implements ReceiptListViewContract {

    @BindView(R2.id.rv_receipt_list)
    RecyclerView mRvReceiptList;
    @BindView(R2.id.loading)
    HMGameLoadingView mLoading;

    private ReceiptListAdapter mAdapter;

    public ReceiptListViewHelper(BankStreetIndexFragment view) {
        super(view.getContext(), view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hmgame_fragment_receipt_list;
    }

    @Override
    protected void initView() {
        mAdapter = new ReceiptListAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The qualified ReceiptListViewHelper.this.view is needed because the listener's
                // own view parameter shadows the helper's fragment field. A null item is ignored.
                ReceiptInfo receipt = (ReceiptInfo) adapter.getData().get(position);
                if (receipt == null) {
                    return;
                }

                ReceiptListViewHelper.this.view.showReceiptDetail(true);
                ReceiptListViewHelper.this.view.setReceiptDetail(receipt);
            }
        });
        mRvReceiptList.setLayoutManager(new LinearLayoutManager(context));
        mRvReceiptList.setAdapter(mAdapter);

        // Starts the first load once the adapter is attached and ready to receive data.
        presenter.loadReceipts();
    }

    /**
     * Stops the frame animation as well as hiding the view.
     */
    public void hideLoading() {
        mLoading.stopFrames();
        mLoading.setVisibility(View.GONE);
    }

    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
        mLoading.showLoadingView();
    }

    public void showError() {
        mLoading.setVisibility(View.VISIBLE);
        // The retry button reruns loadReceipts.
        mLoading.showRetryView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadReceipts();
            }
        });
    }

    public void showEmpty() {
        mLoading.setVisibility(View.VISIBLE);
        mLoading.showAnimation();
    }

    @OnClick({R2.id.iv_close})
    public void onClick(View v) {
        if (R.id.iv_close == v.getId()) {
            view.showReceiptList(false);
        }
    }

    public void setReceipts(List<ReceiptInfo> receipList) {
        // Replaces the adapter's whole data set rather than appending to it.
        mAdapter.setNewData(receipList);
    }

    @Override
    protected ReceiptListPresenter createPresenter() {
        // Constructing the presenter also registers it on the EventBus.
        return new ReceiptListPresenter(this, view);
    }
}
