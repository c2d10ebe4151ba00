/*
 * Home screen fragment that HomePresenterImpl drives through the HomeView callbacks. initView
 * builds the pieces in order: the collapsing top header, then the RecyclerView with its adapter,
 * header views and footer, then a floating top bar. After that it asks the presenter for the
 * counts, the list and a full reload. The presenter's callbacks then push counts, banners, notices
 * and list items into helper objects. Those helpers are null until initView has built them, so
 * most callbacks return early when their helper is missing. Visibility changes and pause/resume
 * start or stop the banner and trigger a refresh when needed.
 */
package com.hm.iou.jietiao.business.homepage.view;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hm.iou.base.BaseFragment;
import com.hm.iou.base.adver.AdBean;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.IouSyncUtils;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.bean.HomeHeaderBean;
import com.hm.iou.jietiao.business.comm.IouItem;
import com.hm.iou.jietiao.business.comm.IouItemAdapter;
import com.hm.iou.jietiao.business.home.HomeView;
import com.hm.iou.jietiao.business.home.presenter.HomePresenterImpl;
import com.hm.iou.jietiao.business.homepage.view.homeheader.HomeHeaderViewHelper;
import com.hm.iou.jietiao.business.homepage.view.homeheader.HomeTopListMenuPopWindow;
import com.hm.iou.jietiao.business.homepage.view.homeheader.ModuleItem;
import com.hm.iou.jietiao.business.homepage.view.homeheader.ModuleType;
import com.hm.iou.log.LogHelper;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.tools.ScreenUtil;
import com.hm.iou.uikit.EmptyLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment<HomePresenterImpl>
        implements HomeView {

    /**
     * These three views are set by HomeFragment_ViewBinding from the layout ids and set back to
     * null by its unbind, which is why hideLoading checks mRefreshLayout for null.
     */
    @BindView(R.id.appbarLayout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.rv_home)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    private IouItemAdapter adapter;
    //首页Header的Helper
    private HomeHeaderViewHelper headerViewHelper;
    //列表页Header的Helper
    private IOUListHeaderViewHelper listHeaderHelper;
    /**
     * Same helper type as listHeaderHelper, but bound to the floating top bar. Notices and tips
     * are sent to both so the two bars show the same content.
     */
    private IOUListHeaderViewHelper stickyHeaderHelper;
    private OrderEntryViewHelper footerHelper;
    //底部模块
    private HomeHeaderView bottomModuleHelper;
    //顶部二级菜单
    private List<ModuleItem> menuList = new ArrayList<>();
    /**
     * Built once, on the first showTopListMenu call.
     */
    private HomeTopListMenuPopWindow topListMenu;
    //滚动超过该距离时显示浮动顶部
    private int scrollThreshold;

    /**
     * Starts true and follows onHiddenChanged; onResume uses it to skip refreshing while the
     * fragment is hidden.
     */
    private boolean shown = true;


    @Override
    protected int getLayoutId() {
        return R.layout.jietiao_fragment_home;
    }

    @Override
    protected HomePresenterImpl createPresenter() {
        return new HomePresenterImpl(getActivity(), this);
    }

    @Override
    public void showNotice(NoticeInfo noticeInfo) {
        // Only listHeaderHelper is checked because stickyHeaderHelper is created in the same
        // initView pass.
        if (listHeaderHelper == null) return;
        listHeaderHelper.showNotice(noticeInfo);
        stickyHeaderHelper.showNotice(noticeInfo);
    }

    @Override
    public void onNoticeMovedToMsgCenter() {
        if (listHeaderHelper == null) return;
        listHeaderHelper.hideNoticeTips();
        stickyHeaderHelper.hideNoticeTips();
    }

    @Override
    public void hideLoading() {
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void hideListLoading() {
        if (adapter == null) return;
        // With BaseQuickAdapter, passing null replaces the data with an empty list, so every
        // loaded item is removed.
        adapter.setNewData(null);
    }


    @Override
    public void showHomeHeader(HomeHeaderBean headerBean) {
        // The field is replaced with a new list. An existing topListMenu keeps the list it was
        // built with, so it does not see this update.
        menuList = (ArrayList) headerBean.getListMenu();
        if (headerViewHelper != null) {
            headerViewHelper.updateModules((ArrayList) headerBean.getTopModules());
            headerViewHelper.setAds(headerBean.getListAd());
        }
        // The bottom-module counts from the setXxxCount callbacks go to this helper, while the
        // draft and finished totals in updateCounts go to headerViewHelper.
        if (bottomModuleHelper != null) {
            bottomModuleHelper.bindModules((ArrayList) headerBean.getBottomModules());
        }
    }

    @Override
    public void showListContent() {
        if (footerHelper == null) return;
        footerHelper.showMoreText();
    }

    @Override
    public void showEmptyList() {
        if (footerHelper == null) return;
        footerHelper.showExpandedView();
    }


    @Override
    public void setBorrowCount(int count) {
        if (bottomModuleHelper == null) return;
        bottomModuleHelper.updateQrCodeCount(count);
    }

    @Override
    public void setArbDefendCount(int count) {
        if (bottomModuleHelper == null) return;
        bottomModuleHelper.updateSafeguardCount(count);
    }

    @Override
    public void setFinishCount(int count) {
        if (bottomModuleHelper == null) return;
        bottomModuleHelper.updateFinishedCount(count);
    }

    @Override
    public void setDebtTotalNum(int count) {
        if (bottomModuleHelper == null) return;
        bottomModuleHelper.updateDebtCount(count);
    }

    @Override
    public void setLeftMenuRedFlag(String redFlag) {
        if (headerViewHelper == null) return;
        headerViewHelper.setUnreadCount(redFlag);
    }

    @Override
    public void setDraftCount(int draftTotalNum) {
        if (bottomModuleHelper == null) return;
        bottomModuleHelper.updateDraftCount(draftTotalNum);
    }


    @Override
    public void showDebtList(List<IouItem> list) {
        if (adapter == null) return;
        if (list != null) {
            // Items are appended, not replaced; a reload needs hideListLoading first to clear the
            // old items. A null list is ignored.
            adapter.addData(list);
        }
    }


    private void initHeaderHelper() {
        // Must run before initList, which registers this helper as a scroll listener on the list.
        headerViewHelper = new HomeHeaderViewHelper(getActivity(), mAppBarLayout, mPresenter);
    }

    /**
     * 初始化列表
     */
    private void initList() {
        adapter = new IouItemAdapter(getActivity());
        adapter.setLoadMoreView(new EmptyLoadMoreView());
        adapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        //添加List Header Views
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Header views are added in order, so the bottom-module view is adapter position 0 and the
        // notice/refresh bar comes after it.
        View bottomModuleView = inflater.inflate(R.layout.jietiao_view_home_bottom_module, null);
        adapter.addHeaderView(bottomModuleView);
        bottomModuleHelper = new HomeHeaderView(mContext, bottomModuleView, mPresenter);

        // The dp value is converted to pixels for this screen: at density 2.0 it becomes 328 px,
        // and scrolling past that shows the floating bar.
        scrollThreshold = DensityUtil.dp2px(mContext, 164f);

        View headerView = inflater.inflate(R.layout.jietiao_list_home_header, null);
        adapter.addHeaderView(headerView);

        //添加Footer
        View footerView = inflater.inflate(R.layout.jietiao_list_home_footer, adapter.getFooterLayout());
        adapter.addFooterView(footerView);

        //点击事件,打开详情
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogHelper.logInfo("click iou list item : " + position);

                // getItem returns null for a position outside the data, such as a header or footer
                // tap; those taps do nothing.
                IouItem iouItem = (IouItem) adapter.getItem(position);
                if(iouItem == null) {
                    return;
                }
                // The item's subtitle is passed to the detail screen as the iou number, together
                // with its status code.
                String iouNo = iouItem.getSubtitle();
                IouNavigator.openIouDetail(mContext, iouNo, iouItem.getStatusCode());

            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LogHelper.logInfo("...start refresh...");
                //如果用户主动下拉刷新，则消除可刷新提示
                if (listHeaderHelper != null) {
                    IouSyncUtils.setShowCanDownRefresh(mContext);
                    listHeaderHelper.hideRefreshTips();
                    stickyHeaderHelper.hideRefreshTips();
                }
                mPresenter.reloadAll();
            }
        });

        //列表滚动时通知HomeHeader，实现HomeHeader渐次变化的效果
        mRecyclerView.addOnScrollListener(headerViewHelper);

        //顶部的信息横条控件,包括刷新提示，通知等
        listHeaderHelper = new IOUListHeaderViewHelper(mContext, headerView, mPresenter);
        footerHelper = new OrderEntryViewHelper(mContext, footerView, mPresenter);
    }

    /**
     * 初始化上滑浮动顶部
     */
    private void initStickyHeader() {

        // INVISIBLE keeps the bar's layout space, so showing it later does not shift other views.
        View stickyTopBar = mRootView.findViewById(R.id.top_bar_container);
        stickyTopBar.setBackgroundColor(0xFFF8F8F9);
        stickyTopBar.setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) stickyTopBar.getLayoutParams();
        int statusBarHeight = ScreenUtil.getStatusBarHeight(mContext);
        // The margin places the bar below the status bar plus a 48dp bar. With a 72 px status bar
        // at density 3.0 it is 72 + 144 = 216 px; with no status bar height the margin from the
        // layout is kept.
        if (statusBarHeight > 0) {
            params.topMargin = statusBarHeight + DensityUtil.dp2px(mContext, 48f);
            stickyTopBar.setLayoutParams(params);
        }

        // The cast works only because initList has already set a LinearLayoutManager.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //列表显示的第一项
                int firstHeaderType = layoutManager.findFirstVisibleItemPosition();
                if (firstHeaderType == 0) {    //滚动的是列表头部
                    View child = mRecyclerView.getChildAt(0);
                    //显示的是RecyclerView的第一个子项
                    int top = child.getTop();
                    // top becomes negative as the first child scrolls up. With a 328 px threshold,
                    // a top of -200 keeps the bar hidden and a top of -400 shows it.
                    if ((-top) < scrollThreshold) {
                        stickyTopBar.setVisibility(View.INVISIBLE);
                    } else {
                        stickyTopBar.setVisibility(View.VISIBLE);
                    }

                } else {
                    stickyTopBar.setVisibility(View.VISIBLE);
                }
            }
        });

        // Created last, after the scroll listener, and bound to the same floating bar view.
        stickyHeaderHelper = new IOUListHeaderViewHelper(mContext, stickyTopBar, mPresenter);
    }


    @Override
    protected void initView(Bundle savedInstanceState) {

        // The three init steps depend on this order: the header helper, then the list and its
        // layout manager, then the sticky bar that uses both.
        initHeaderHelper();
        initList();
        initStickyHeader();

        // The count and list loads are started before init and the full reload; their results come
        // back through the HomeView callbacks above.
        mPresenter.loadDraftCount();
        mPresenter.loadFinishCount();
        mPresenter.loadDebtList();
        mPresenter.init();

        mPresenter.reloadAll();
    }


    @Override
    public void updateCounts(final int draftTotalNum, final int finishedIouNum) {
        if (headerViewHelper == null) return;

        // The draft and finished totals decide how the top header is coloured.
        headerViewHelper.applyColorScheme(draftTotalNum, finishedIouNum);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both info-bar helpers get onDestroy when the view is torn down, so whatever they hold
        // ends with the view.
        if (listHeaderHelper != null) {
            listHeaderHelper.onDestroy();
        }
        if (stickyHeaderHelper != null) {
            stickyHeaderHelper.onDestroy();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding only records the state; all the work below happens when the fragment becomes
        // visible again.
        shown = !hidden;

        if (!shown) {
            return;
        }

        if (mRecyclerView != null) {
            // When the fragment is shown again, the list scrolls to the top and the app bar is
            // expanded.
            mRecyclerView.getLayoutManager().scrollToPosition(0);
            //展开Header
            mAppBarLayout.setExpanded(true);
        }
        if (mPresenter != null) {
            mPresenter.refreshIfNeeded();
        }
        if (headerViewHelper != null) {
            headerViewHelper.startBanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The banner stops here, and onResume or onHiddenChanged start it again.
        if (headerViewHelper != null) {
            headerViewHelper.stopBanner();
        }
        if (listHeaderHelper != null) {
            listHeaderHelper.dismissNetworkSettingDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // While hidden, resuming neither refreshes nor restarts the banner; onHiddenChanged does
        // both once the fragment is shown.
        if (shown) {
            if (mPresenter != null) {
                mPresenter.refreshIfNeeded();
            }
            if (headerViewHelper != null) {
                headerViewHelper.startBanner();
            }
        }
    }

    @Override
    public void showBanner(List<AdBean> list) {
        if (headerViewHelper == null) return;
        headerViewHelper.setAds(list);
    }

    /**
     * 显示顶部二级栏目
     */
    @Override
    public void showTopListMenu() {
        if (topListMenu == null) {
            topListMenu = new HomeTopListMenuPopWindow(mContext, menuList);
        }
        // Requires headerViewHelper, so this is only valid after initView; the popup is anchored
        // to the header's top view.
        topListMenu.showAtLocation(headerViewHelper.getHomeTopView(), Gravity.CENTER, -1, -1);
    }

    /**
     * 显示草稿箱通知
     * @param draftCount 草稿箱中的条目数
     */
    @Override
    public void showDraftNotice(final int draftCount) {
        if (mRootView == null) return;
        AppBarLayout appBarLayout = mRootView.findViewById(R.id.appbarLayout);
        // The app bar is expanded without animation so the draft module is on screen before it is
        // measured.
        appBarLayout.setExpanded(true, false);
        //找到草稿箱模块的控件
        final View draftView = bottomModuleHelper.findModuleView(ModuleType.DRAFT);
        if(draftView != null) {
            // The 500 ms delay gives the expanded layout time to settle before its screen position
            // is read.
            draftView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    draftView.getLocationOnScreen(location);
                    // A zero or negative coordinate means the module is not placed on screen, so
                    // no popup is shown.
                    if(location[0] <= 0 || location[1] <= 0) {
                        return;
                    }
                    int[] measureSize = new int[2];
                    measureSize[0] = draftView.getWidth();
                    measureSize[1] = draftView.getHeight();

                    DraftBoxPopupWindow popupWindow = new DraftBoxPopupWindow(getActivity(), draftCount);
                    // The screen position and size let the popup place its arrow under the draft
                    // module.
                    popupWindow.updateArrowPosition(location, measureSize);
                    popupWindow.showAtLocation(draftView, Gravity.CENTER, -1, -1);
                }
            }, 500L);
        }
    }

}
