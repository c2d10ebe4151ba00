/*
 * Shows the draft box as a pull-to-refresh list of drafts of three kinds, filled by a presenter
 * that calls back through the DraftView methods here. initEventAndData wires the adapter, the
 * refresh, click and spacing handlers, then asks the presenter to load, passing whether the
 * launching intent's "if_create" extra is "true". Tapping a row opens the editor for that row's
 * item type with the draft id. When the list is empty, the loading view offers a button that opens
 * a menu of the three create screens. Each onResume lets the presenter refresh if it decides it
 * needs to.
 */
package com.hm.iou.jietiao.business.draft.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.R2;
import com.hm.iou.jietiao.business.draftlist.DraftView;
import com.hm.iou.jietiao.business.draftlist.presenter.DraftPresenterImpl;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.uikit.EmptyLoadMoreView;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.dialog.ListActionSheetDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 草稿箱 列表
 */

public class DraftListActivity extends BaseActivity<DraftPresenterImpl> implements DraftView {

    @BindView(R2.id.topBar)
    HMTopBarView mTopBar;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R2.id.loadingView)
    HMLoadingView mLoadingView;

    private DraftListAdapter adapter;

    private int itemSpacing;
    /**
     * Raw "if_create" intent extra; only the exact string "true" makes the initial load
     * close-if-empty, and null or any other value gives false.
     */
    private String createFlag;


    @Override
    protected int getLayoutId() {
        return R.layout.jietiao_activity_draft_list;
    }

    @Override
    protected DraftPresenterImpl initPresenter() {
        return new DraftPresenterImpl(this, this);
    }

    /**
     * Menu positions 0, 1 and 2 follow the order the labels are added, so adding or reordering a
     * label also means changing the position checks below.
     */
    private void showCreateMenu() {
        List<String> listData = new ArrayList<>();
        listData.add("创建借条");
        listData.add("创建欠条");
        listData.add("创建收条");

        ListActionSheetDialog.Builder  builder  = new ListActionSheetDialog.Builder(this);
        builder.setItems(listData);
        builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String text) {
                if (position == 0) {
                    IouNavigator.openElecBorrowCreate(DraftListActivity.this);
                } else if (position == 1) {
                    IouNavigator.openElecQiantiaoCreate(DraftListActivity.this);
                } else if (position == 2) {
                    IouNavigator.openElecReceiveCreate(DraftListActivity.this);
                }
            }
        });
        builder.create().show();
    }

    /**
     * 清空列表
     */
    @Override
    public void stopRefresh() {
        // Passing null leaves the adapter with an empty list, so the next showDrafts starts from
        // no rows.
        adapter.setNewData(null);
    }

    /**
     * 加载更多结束
     */
    @Override
    public void showList() {
        // Marks the end of paging so the load-more footer stops asking for more.
        adapter.loadMoreEnd();
    }

    @Override
    public void showDrafts(List<DraftItem> datas) {
        // Appends after any rows already shown, so rows from an earlier load stay unless the list
        // was emptied first.
        adapter.addData(datas);
    }

    @Override
    protected void initEventAndData(Bundle bundle) {
        createFlag = getIntent().getStringExtra("if_create");
        adapter = new DraftListAdapter(this);
        adapter.setLoadMoreView(new EmptyLoadMoreView());
        adapter.bindToRecyclerView(mRecyclerView);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.loadDrafts();
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        }, mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DraftItem item = (DraftItem) adapter.getItem(position);

                // The row's item type picks the editor: BORROW is 1, RECEIVE is 2, QIANTIAO is 3;
                // any other type does nothing on tap.
                if (item.getItemType() == DraftListAdapter.ItemType.BORROW) {
                    IouNavigator.openElecBorrowReceiptEdit(DraftListActivity.this,
                            item == null ? "" : item.getDraftId());
                } else if (item.getItemType() == DraftListAdapter.ItemType.QIANTIAO) {
                    //欠条
                    IouNavigator.openElecQiantiaoModify(DraftListActivity.this,
                            item == null ? "" : item.getDraftId());
                } else if (item.getItemType() == DraftListAdapter.ItemType.RECEIVE) {
                    IouNavigator.openElecReceiveReceiptEdit(DraftListActivity.this,
                            item == null ? "" : item.getDraftId());
                }
            }
        });


        // 10 dp in pixels, computed once; on a screen with density 2.0 this is about 20 px.
        itemSpacing = DensityUtil.dp2px(this, 10.0F);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only a bottom offset is set, so every row, the last one included, gets the gap
                // below it and none above.
                outRect.set(0, 0, 0, itemSpacing);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        // The first load runs here, after the adapter and listeners are set up, so its results
        // have somewhere to go.
        mPresenter.loadDraftsAndCloseIfEmpty("true".equals(createFlag));

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, including right after creation; whether it reloads
        // is decided by the presenter.
        mPresenter.refreshIfNeeded();
    }

    @Override
    public void hideLoading() {
        // Stops the pull-to-refresh indicator started by a user pull.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void enableRefresh(boolean enable) {
        // True shows the loading indicator; false hides the whole loading view, including any
        // empty-state message on it.
        if (enable) {
            mLoadingView.showDataLoading();
        } else {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        mLoadingView.showDataEmpty("");
        // The button opens the create menu, so an empty draft box still leads to all three create
        // screens.
        mLoadingView.showDataEmptyWithButton("当前草稿箱为空哦，快去打个条吧", 0, "创建", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCreateMenu();
            }
        });
    }
}
