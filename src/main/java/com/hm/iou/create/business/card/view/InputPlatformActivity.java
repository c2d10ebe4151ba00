/*
 * Lets the user pick a lending platform of one type from a searchable, paged list, or submit a
 * typed name, and reports the choice as an EventBus AgencySelectedEvent before closing.
 * initEventAndData asks the presenter for the first load. The presenter then drives the screen
 * through the PlatformListView callbacks: loading and error states, replacing or appending rows,
 * and the load-more and pull-refresh states. Text typed in the search box is kept in keyword,
 * which every refresh, next-page request and OK tap read. Each edit restarts a 400 ms delay before
 * a refresh is requested.
 */
package com.hm.iou.create.business.card.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.create.agency.AgencySelectedEvent;
import com.hm.iou.create.business.agency.view.AgencyInfo;
import com.hm.iou.create.business.agency.view.AgencyListAdapter;
import com.hm.iou.create.contract.PlatformListView;
import com.hm.iou.create.contract.impl.PlatformListPresenterImpl;
import com.hm.iou.create.dict.AgencyPlatformTypeEnum;
import com.hm.iou.uikit.EmptyLoadMoreView;
import com.hm.iou.uikit.HMLoadingView;
import com.hm.iou.uikit.HMTopBarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class InputPlatformActivity extends BaseActivity<PlatformListPresenterImpl> implements PlatformListView {

    @BindView(R2.id.topBarView)
    HMTopBarView mTopBarView;
    @BindView(R2.id.et_search)
    EditText mEtSearch;
    @BindView(R2.id.ll_hint)
    LinearLayout mLlHint;
    @BindView(R2.id.tv_ok)
    TextView mTvOk;
    @BindView(R2.id.tv_search_hint)
    TextView mTvSearchHint;
    @BindView(R2.id.viewDividerHint)
    View mViewDividerHint;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R2.id.rv_list)
    RecyclerView mRecyclerView;
    @BindView(R2.id.loadingInit)
    HMLoadingView mLoadingInit;

    /**
     * Holds the rows on screen; the OK button also searches its data to find an id for a typed
     * name.
     */
    private AgencyListAdapter listAdapter;
    /**
     * Current search text; null until the search box first changes, after which it can also be an
     * empty string.
     */
    private String keyword;
    /**
     * Pending delayed search, kept so that a newer edit can cancel it before it fires.
     */
    private Disposable searchDisposable;
    /**
     * Raw type code, kept so it can be saved across recreation; platformTypeEnum is derived from
     * it and sent with every selection.
     */
    private int platformType;
    private AgencyPlatformTypeEnum platformTypeEnum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_plateform;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Both sources fall back to the P2P code, and a saved state overrides the intent value so
        // the type survives recreation.
        platformType = intent.getIntExtra("platform_type_value", AgencyPlatformTypeEnum.P2P.getType());
        if (savedInstanceState != null) {
            platformType = savedInstanceState.getInt("platform_type_value", AgencyPlatformTypeEnum.P2P.getType());
        }
        platformTypeEnum = AgencyPlatformTypeEnum.getInstance(platformType);

        // Only the P2P type gets a title here; other types keep whatever title the layout gives.
        if (AgencyPlatformTypeEnum.P2P.equals(platformTypeEnum)) {
            mTopBarView.setTitle("P2P平台");
        }
        //初始化Adapter
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new AgencyListAdapter(mContext);
        listAdapter.setLoadMoreView(new EmptyLoadMoreView());
        listAdapter.bindToRecyclerView(mRecyclerView);

        // Pull-to-refresh reloads from the first page with the current keyword; it only becomes
        // active once the presenter calls enableSearch.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.refreshPlatforms(keyword);
            }
        });

        // Reaching the end of the list asks for the next page with the same keyword, so paging
        // stays within the current search.
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadNextPage(keyword);
            }
        }, mRecyclerView);

        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a listed row sends that row's own name and id, not the typed text.
                AgencyInfo item = listAdapter.getData().get(position);
                if (item == null) {
                    return;
                }
                AgencySelectedEvent agency = new AgencySelectedEvent();
                agency.setPlatformType(platformTypeEnum);
                agency.setName(item.getIName());
                agency.setAutoId(item.getIAutoId());
                EventBus.getDefault().post(agency);
                finish();
            }
        });
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ever typed there is nothing to submit, so the tap is ignored.
                if (keyword == null) return;
                List<AgencyInfo> dataList = listAdapter.getData();
                // A typed name that exactly equals a loaded row's name takes that row's id. A
                // prefix or a name not among the loaded rows leaves the id empty, which marks a
                // name not found in the list.
                String autoId = "";
                for (AgencyInfo item : dataList) {
                    if (keyword.equals(item.getIName())) {
                        autoId = item.getIAutoId();
                        break;
                    }
                }
                AgencySelectedEvent agency = new AgencySelectedEvent();
                agency.setPlatformType(platformTypeEnum);
                agency.setName(keyword);
                agency.setAutoId(autoId);
                EventBus.getDefault().post(agency);
                finish();
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint row echoes the typed text so it can be confirmed with OK, and both it
                // and the divider hide while the box is empty.
                keyword = mEtSearch.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    mLlHint.setVisibility(View.GONE);
                    mViewDividerHint.setVisibility(View.GONE);
                } else {
                    mTvSearchHint.setText(keyword);
                    mLlHint.setVisibility(View.VISIBLE);
                    mViewDividerHint.setVisibility(View.VISIBLE);
                }
                scheduleSearch();
            }
        });

        // Starts the first load for the chosen type; results return through showLoading, showList
        // and the other view callbacks.
        mPresenter.initPlatforms(platformTypeEnum);
        mEtSearch.requestFocus();
    }

    /**
     * Debounces searches by disposing any pending request, then scheduling a new one to fire 400
     * ms later on the main thread. If two characters are typed 300 ms apart, the first timer is
     * cancelled and a single refresh runs 400 ms after the second key.
     */
    private void scheduleSearch() {
        if (searchDisposable != null && !searchDisposable.isDisposed()) {
            searchDisposable.dispose();
        }
        searchDisposable = Flowable.just(keyword)
                .delay(400L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Reads the field rather than the emitted value, so it uses the keyword as
                        // it stands when the timer fires.
                        mPresenter.refreshPlatforms(keyword);
                    }
                });
    }

    @Override
    public void enableSearch() {
        mSmartRefreshLayout.setEnableRefresh(true);
    }

    @Override
    public void showLoading() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
    }

    @Override
    public void hideLoading() {
        mLoadingInit.setVisibility(View.GONE);
    }

    /**
     * Tapping the failure view retries the whole initial load rather than a refresh.
     */
    @Override
    public void showInitError(String msg) {
        mLoadingInit.showDataFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.initPlatforms(platformTypeEnum);
            }
        });
    }

    @Override
    public void showList(List<AgencyInfo> list) {
        listAdapter.setNewData(list);
    }

    @Override
    public void appendList(List<AgencyInfo> list) {
        listAdapter.addData(list);
    }

    @Override
    public void showHasMore() {
        // Marks the current page load as done, so the adapter can ask for another when the list is
        // scrolled to its end.
        listAdapter.loadMoreComplete();
    }

    @Override
    public void showNoMore() {
        // Stops further load-more requests for this result set.
        listAdapter.loadMoreEnd();
    }

    @Override
    public void showLoadFailed() {
        listAdapter.loadMoreFail();
    }

    @Override
    public void finishRefresh() {
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in initEventAndData, where it takes precedence over the intent extra.
        outState.putInt("platform_type_value", platformType);
    }

    @Override
    protected PlatformListPresenterImpl initPresenter() {
        return new PlatformListPresenterImpl(this, this);
    }
}
