/*
 * A search screen that switches between a tag-filter grid, a search-hint panel and the loading
 * view's empty or failure state. Each text change in the search box updates keyword and picks the
 * filter or hint panel. The keyboard's search action and the two hint rows send keyword to the
 * presenter with a search type of 0, 1 or 3. The presenter answers through the PowerSearchView
 * callbacks: showSearchTypes fills the tag grid, whose taps open a history list for one receipt
 * kind, and showSearchNotFound or showSearchError replace both panels.
 */
package com.hm.iou.search.business.search.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.router.Router;
import com.hm.iou.search.R;
import com.hm.iou.search.powersearch.PowerSearchPresenter;
import com.hm.iou.search.powersearch.PowerSearchView;
import com.hm.iou.sharedata.model.IOUKindEnum;
import com.hm.iou.uikit.HMLoadingView;

import io.reactivex.functions.Consumer;

import java.util.List;

public class SearchActivity extends BaseActivity<PowerSearchPresenter> implements PowerSearchView {

    @BindView(2131427425)
    EditText mEtSearch;

    @BindView(2131427568)
    RecyclerView mRecyclerView;

    @BindView(2131427514)
    LinearLayout mLlSearchHint;

    @BindView(2131427513)
    LinearLayout mLlFilter;

    @BindView(2131427524)
    HMLoadingView mLoadingView;

    /**
     * Replaced by a fresh adapter on every showSearchTypes call.
     */
    SearchTagAdapter adapter;

    /**
     * Mirrors the search box text through the text-change subscription. It starts empty, so
     * submitSearch does nothing until the user types.
     */
    private String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.search_activity_search;
    }

    @Override
    protected PowerSearchPresenter initPresenter() {
        return new PowerSearchPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // RxTextView.textChanges emits the current text as soon as it is subscribed, so this
        // handler runs once at once with an empty keyword and shows the filter panel. It then runs
        // again on every edit.
        com.jakewharton.rxbinding2.widget.RxTextView.textChanges(mEtSearch).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                keyword = charSequence.toString();
                // From 7 characters on, the search hint replaces the tag filter
                if (!TextUtils.isEmpty(keyword) && keyword.length() >= 7) {
                    showSearchHintView();
                } else {
                    showFilterView();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        //进行搜索操作的时候调用此方法
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Returning false for other actions
                // leaves them to the default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager)mEtSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the request so it does not cover the result
                    // views.
                    imm.hideSoftInputFromWindow(SearchActivity.this.mContext.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Keyboard searches use type 0, the same type the error retry resends.
                    submitSearch(0);
                    return true;
                }
                return false;
            }
        });
        // The presenter is initialised only after both listeners are attached. The panels are then
        // reset to the filter view, and focus goes to the search box.
        mPresenter.init();
        showFilterView();
        mEtSearch.requestFocus();
    }

    /**
     * A blank keyword skips both the analytics event and the request. Type is passed through
     * unchanged: 0 from the keyboard, 1 from the name row and 3 from the paper row.
     */
    private void submitSearch(int type) {
        if (!TextUtils.isEmpty(keyword)) {
            AnalyticsUtils.onEvent(mContext, "search_submit_count");
            mPresenter.searchPower(keyword, type);
        }
    }

    @OnClick({2131427650, 2131427515, 2131427512})
    public void onClick(View view) {
        // The handler dispatches on the clicked view's id. Back finishes the screen, and any id
        // not matched here does nothing.
        int id = view.getId();
        if (R.id.navBar_iv_back == id) {
            finish();
        } else if (R.id.ll_searchByName == id) {
            submitSearch(1);
        } else if (R.id.ll_searchByPaper == id) {
            submitSearch(3);
        }
    }

    /**
     * Each of the two panel methods makes exactly one panel visible and hides the loading view.
     */
    public void showFilterView() {
        mLlFilter.setVisibility(View.VISIBLE);
        mLlSearchHint.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
    }

    public void showSearchHintView() {
        mLlFilter.setVisibility(View.GONE);
        mLlSearchHint.setVisibility(View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * The reset button clears the text. That fires the text-change subscription with an empty
     * keyword, which calls showFilterView and so hides the loading view again.
     */
    @Override
    public void showSearchNotFound(String des) {
        mLlFilter.setVisibility(View.GONE);
        mLlSearchHint.setVisibility(View.GONE);
        mLoadingView.showDataEmpty(des, 0, "重置", R.mipmap.ic_no_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setText("");
            }
        });
    }

    /**
     * Retry always resends the current keyword with type 0, whichever type the failed search used.
     */
    @Override
    public void showSearchError(String des) {
        mLlFilter.setVisibility(View.GONE);
        mLlSearchHint.setVisibility(View.GONE);
        mLoadingView.showDataFail(des, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.searchPower(keyword, 0);
            }
        });
    }

    @Override
    public void showSearchTypes(List<String> searchTagList) {
        adapter = new SearchTagAdapter();
        // The tags are laid out in a grid of three columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));

        adapter.setNewData(searchTagList);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // The tapped text is matched against localized string resources, so tags must
                // equal those strings exactly. Each match routes to the history list with that
                // kind's IOUKindEnum value as iou_type. The first seven branches also log an
                // analytics event, and text that matches no branch does nothing.
                String item = (String) adapter.getItem(position);

                if (getString(R.string.search_by_tag_elecborrow).equals(item)) {
                    AnalyticsUtils.onEvent(mContext, "search_tag_eleciou_click");
                    Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/history_list?iou_type=" + IOUKindEnum.ElecBorrowReceipt.getValue()).navigate(mContext);
                } else if (getString(R.string.search_by_tag_elecqiantiao).equals(item)) {
                    AnalyticsUtils.onEvent(mContext, "search_tag_elecqiantiao_click");
                    Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/history_list?iou_type=" + IOUKindEnum.Qiantiao.getValue()).navigate(mContext);
                } else if (getString(R.string.search_by_tag_elecreceive).equals(item)) {
                    AnalyticsUtils.onEvent(mContext, "search_tag_elecreceive_click");
                    Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/history_list?iou_type=" + IOUKindEnum.ElecReceiveReceipt.getValue()).navigate(mContext);
                } else if (getString(R.string.search_by_tag_funjietiao).equals(item)) {
                    AnalyticsUtils.onEvent(mContext, "search_tag_fun_click");
                    Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/history_list?iou_type=" + IOUKindEnum.FunReceipt.getValue()).navigate(mContext);
                } else if (getString(R.string.agency_jietiao).equals(item)) {
                    AnalyticsUtils.onEvent(mContext, "search_tag_agency_click");
                    Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/history_list?iou_type=" + IOUKindEnum.PlatformReceipt.getValue()).navigate(mContext);
                } else if (getString(R.string.search_by_tag_paperborrow).equals(item)) {
                    AnalyticsUtils.onEvent(mContext, "search_tag_paper_borrow_click");
                    Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/history_list?iou_type=" + IOUKindEnum.PaperBorrowerReceipt.getValue()).navigate(mContext);
                } else if (getString(R.string.search_by_tag_paperreceive).equals(item)) {
                    AnalyticsUtils.onEvent(mContext, "search_tag_paper_receive_click");
                    Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/history_list?iou_type=" + IOUKindEnum.PaperReceiveReceipt.getValue()).navigate(mContext);
                } else if (getString(R.string.sleep_lend).equals(item)) {
                    Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/history_list?iou_type=" + IOUKindEnum.FdContract.getValue()).navigate(mContext);
                } else if (getString(R.string.fz_contract).equals(item)) {
                    Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/history_list?iou_type=" + IOUKindEnum.FzContract.getValue()).navigate(mContext);
                } else if (getString(R.string.credit_card_repayment).equals(item)) {
                    Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/history_list?iou_type=" + IOUKindEnum.CreditCard.getValue()).navigate(mContext);
                }
            }
        });
        // The adapter is attached only after its data and click listener are set.
        mRecyclerView.setAdapter(adapter);
    }
}
