/*
 * Shows the debt book list for one tab type and routes taps to the detail page or the new-entry
 * page; the tab is chosen from a drop-down popup under the title. The presenter from initPresenter
 * reports back through the MainView callbacks. showDebtBookList and showEmptyView replace the
 * adapter data and add a shared loading/empty overlay the first time either is called, and
 * hideRefreshing ends a refresh started by a swipe or a tab switch. mTabType is the shared state:
 * the popup writes it, the refresh listener reads it to load that tab, and item taps pass its
 * value on.
 */
package com.hm.iou.create.business.debtbook.list.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.create.business.debtbook.main.MainView;
import com.hm.iou.create.business.debtbook.main.presenter.MainPresenterImpl;
import com.hm.iou.create.cache.DebtBookCache;
import com.hm.iou.create.dict.DebtTabTypeEnum;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.PullDownRefreshImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class DebtBookListActivity extends BaseActivity<MainPresenterImpl> implements MainView {

    @BindView(R2.id.topBarView)
    HMTopBarView mTopBarView;
    @BindView(R2.id.pullDownRefreshImageView)
    PullDownRefreshImageView mIvRefresh;
    @BindView(R2.id.rvList)
    RecyclerView mRvList;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.relativeLayout)
    RelativeLayout mRelativeLayout;

    /**
     * Starts as TabAll, which matches the row the popup marks as selected when it is built, so the
     * title and the popup marker agree before any choice is made.
     */
    private DebtTabTypeEnum mTabType = DebtTabTypeEnum.TabAll;
    private DebtBookListAdapter mAdapter;
    /**
     * Built on the first title tap and then reused, so its selection marker keeps the last choice
     * between openings.
     */
    private SelectDebtTypePopWindow mPopWindow;

    /**
     * Overlay for the loading and empty states. It stays null until the first data callback, and
     * after that the same instance stays inside mRelativeLayout.
     */
    DebtBookListViewHelper mViewHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.cl_activity_debt_book_list;
    }
    @Override
    public void notifyItemChanged(int position) {
        // Redraws one row in place, for example after the presenter toggles a star at that
        // position, without resetting the whole list.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        final Drawable downArrow = getResources().getDrawable(R.mipmap.cl_ic_arrow_down_black);
        final Drawable upArrow = getResources().getDrawable(R.mipmap.cl_ic_arrow_up_black);
        // Both arrows need explicit bounds because setCompoundDrawables draws nothing for a
        // drawable with empty bounds; 6 by 4 dp comes to 18 by 12 px at a density of 3.
        downArrow.setBounds(0, 0, DensityUtil.dp2px(this, 6.0F), DensityUtil.dp2px(this, 4.0F));
        upArrow.setBounds(0, 0, DensityUtil.dp2px(this, 6.0F), DensityUtil.dp2px(this, 4.0F));
        mTopBarView.getTitleView().setCompoundDrawablePadding(DensityUtil.dp2px(this, 4.0F));
        mTopBarView.getTitleView().setCompoundDrawables(null, null, downArrow, null);
        mTopBarView.getTitleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow flips up as soon as the popup is requested, and only the dismiss
                // listener below flips it back.
                mTopBarView.getTitleView().setCompoundDrawables(null, null, upArrow, null);
                if (mPopWindow == null) {
                    // Listeners are attached once, when the popup is first built, and are kept for
                    // every later opening.
                    mPopWindow = new SelectDebtTypePopWindow(mContext);
                    mPopWindow.setOnTypeSelectedListener(new SelectDebtTypePopWindow.OnTypeSelectedListener() {
                        @Override
                        public void onTypeSelected(SelectDebtTypePopWindow popWindow, DebtTabTypeEnum type) {
                            // Order matters here: the new tab is stored before autoRefresh because
                            // the refresh listener reads mTabType to decide which tab to load.
                            mTabType = type;
                            mTopBarView.setTitle(type.getDesc());
                            mRefreshLayout.autoRefresh();
                            popWindow.dismiss();
                        }
                    });
                    mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            mTopBarView.getTitleView().setCompoundDrawables(null, null, downArrow, null);
                        }
                    });
                    mPopWindow.showAsDropDown(mTopBarView);
                } else {
                    mPopWindow.showAsDropDown(mTopBarView);
                }
            }
        });
        mTopBarView.setOnMenuClickListener(new HMTopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                // 调转新建页面
                RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/debt_edit");
                // The text menu always opens the new-entry page with the TabHumanFeel type,
                // whatever tab is currently shown.
                request.putExtra("debt_book_type", "" + DebtTabTypeEnum.TabHumanFeel.getValue());
                request.navigate(mContext);
            }

            @Override
            public void onClickImageMenu() {

            }
        });
        mAdapter = new DebtBookListAdapter(mContext);
        mRvList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, so the id belongs to the tapped
                // row of the list now shown; the type sent is the current tab's value as a decimal
                // string.
                List<DebtBookListItem> list = adapter.getData();
                RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/debt_text");

                request.putExtra("debt_book_id", list.get(position).getId());
                request.putExtra("debt_book_type", String.valueOf(mTabType.getValue()));

                request.navigate(mContext);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the star icon, which the adapter registers as a child click target, is
                // handled; any other child id is ignored.
                if (R.id.ivStar == view.getId()) {
                    mPresenter.toggleStar(position);
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Every refresh, whether from a swipe or from autoRefresh after a tab choice,
                // reloads whichever tab is current.
                mPresenter.changeTab(mTabType);
            }
        });
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.cl_divider_item_swipe_list));
        mRvList.addItemDecoration(itemDecoration);

        // init runs after the adapter, listeners and refresh layout are set up, because its
        // callbacks write into them.
        mPresenter.init();

        //如果所有范围内数据为空，进入新建页面
        long count = DebtBookCache.countByTab(DebtTabTypeEnum.TabAll);
        // The count covers all tabs, not just the one shown, so the new-entry page opens only when
        // the cache holds no entries at all.
        if(count == 0){
            // 调转新建页面
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/debt_edit");
            request.putExtra("debt_book_type", "" + DebtTabTypeEnum.TabHumanFeel.getValue());
            request.navigate(mContext);
        }
    }

    @Override
    protected MainPresenterImpl initPresenter() {
        return new MainPresenterImpl(this, this);
    }

    @Override
    public void hideRefreshing() {
        mRefreshLayout.finishRefresh();
    }
    @Override
    public void hideLoadingIndicator() {
        // Ends a load-more and reports it as successful.
        mRefreshLayout.finishLoadMore(true);
    }

    @Override
    public void showEmptyView() {
        // Passing null clears the list so that old rows do not show behind the empty message.
        mAdapter.setNewData(null);
        // The overlay is built on the first callback of either kind and added to the layout once;
        // without this check, each callback would add another copy.
        if (mViewHelper == null) {
            mViewHelper = new DebtBookListViewHelper(mContext, mPresenter);
            mRelativeLayout.addView(mViewHelper.getRootView());
        }
        mViewHelper.showEmptyState();
    }

    @Override
    public void showDebtBookList(List<DebtBookListItem> controlDataList) {
        mAdapter.setNewData(controlDataList);
        if (mViewHelper == null) {
            mViewHelper = new DebtBookListViewHelper(mContext, mPresenter);
            mRelativeLayout.addView(mViewHelper.getRootView());
        }
        // When there is data, the overlay's progress row and loading view are hidden so the list
        // shows through.
        mViewHelper.hideLoading();
    }
}
