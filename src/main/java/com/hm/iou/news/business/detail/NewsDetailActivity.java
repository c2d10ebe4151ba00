/*
 * Shows one news article in a web view, with a comment list, a sliding bottom bar and share,
 * collect and report actions, handing all data work to NewsDetailPresenter. initEventAndData reads
 * the news id, wires views and listeners, builds the list and then asks the presenter to load the
 * article. The presenter answers through the NewsDetailView callbacks, which update the adapter,
 * icons and dialogs. Scroll callbacks and the bar animation share mAnimating and
 * mBottomBarVisible. A decor-view layout listener tracks the visible window height to resize the
 * comment panel.
 */
package com.hm.iou.news.business.detail;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hm.iou.R;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.base.webview.BaseWebviewActivity;
import com.hm.iou.log.LogHelper;
import com.hm.iou.news.bean.NewsDetailBean;
import com.hm.iou.news.dict.ThumbCommentStatusEnum;
import com.hm.iou.news.widget.CommentView;
import com.hm.iou.router.Router;
import com.hm.iou.socialshare.bean.PlatFormBean;
import com.hm.iou.socialshare.dict.PlatformEnum;
import com.hm.iou.socialshare.ui.dialog.ShareDialog;
import com.hm.iou.tools.ClickUtils;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.tools.ImageLoader;
import com.hm.iou.uikit.EmptyLoadMoreView;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.uikit.dialog.ListActionSheetDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class NewsDetailActivity extends BaseWebviewActivity<NewsDetailPresenter> implements NewsDetailView, View.OnClickListener {

    /**
     * Placeholder at the top whose height is set to the status bar height in initEventAndData.
     */
    View mStatusBarView;
    /**
     * Kept as a string so it can be saved and restored; it is parsed to a long only when the
     * article is loaded.
     */
    private String mNewsId;

    private ImageView mThumbImage;
    private CommentView mCommentView;
    private RecyclerView mRecyclerView;
    private CommentAdapter mAdapter;
    private View mEmptyView;
    /**
     * Built by showShareDialog, reused by later share clicks and released in onDestroy.
     */
    private ShareDialog mShareHelper;
    private LinearLayout mContentLayout;
    /**
     * True while the bottom bar animation runs; the scroll callbacks start no other animation
     * until it ends.
     */
    private boolean mAnimating = false;
    /**
     * Whether the bottom bar is on screen; it changes only when an animation finishes.
     */
    private boolean mBottomBarVisible = true;

    /**
     * 滑动时收起或展开底部栏：visible 为 true 时向下移出，为 false 时移回
     */
    private void animateContentLayout(boolean visible) {
        mAnimating = true;

        // translationYBy is relative, so each call moves the bar by its own height from where it
        // is: with a 150 px bar, hiding goes from 0 to 150 and showing goes from 150 back to 0.
        // Overlapping calls would stack offsets, which is why callers check mAnimating first.
        final int measuredHeight = mContentLayout.getMeasuredHeight();
        mContentLayout.animate().translationYBy(visible ? measuredHeight : -measuredHeight)
                .setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mAnimating = false;
                // A hide call (visible true) ends with the bar gone and a show call ends with it
                // back, hence the negation.
                mBottomBarVisible = !visible;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).start();
    }

    private void initListView() {

        mAdapter = new CommentAdapter(this);
        // The base class's header takes index 0; the empty-comment placeholder is inserted at
        // index 1 later in this method.
        mAdapter.addHeaderView(mHeaderView, 0);
        mAdapter.setLoadMoreView(new EmptyLoadMoreView());
        // Keeps the headers shown even when there are no comments.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.bindToRecyclerView(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each load-more request asks the presenter for the next page; the answer comes
                // back through showHasMoreComments, showNoMoreComments or showLoadError.
                mPresenter.loadComments();
            }
        }, mRecyclerView);

        mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // A long press on a comment's text or avatar asks the presenter to load that
                // comment's data; returning true marks the press as handled, while long presses on
                // other child views are left unhandled.
                if (view.getId() == R.id.tv_comment || view.getId() == R.id.iv_avatar) {
                    CommentItem item = (CommentItem) adapter.getItem(position);
                    if (item != null) {
                        mPresenter.loadCommentThumb(item.getCommentId());
                    }
                    return true;
                }
                return false;
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ly_like) {
                    CommentItem item = (CommentItem) adapter.getItem(position);
                    // A position with no item behind it is ignored.
                    if (item == null) {
                        return;
                    }
                    mPresenter.thumbComment(item.getCommentId(), ThumbCommentStatusEnum.LIKE.getStatusType());
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only when scrolling stops with no more room downward (canScrollVertically(1)
                // false) and no animation running is a hidden bar brought back.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!recyclerView.canScrollVertically(1)) {
                        //已滑至最底部
                        if (!mAnimating) {
                            if (!mBottomBarVisible) {
                                animateContentLayout(false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mAnimating) {
                    return;
                }

                // dy > 0 means the list moved toward its end, so a visible bar is hidden; dy < 0
                // brings a hidden bar back. Any other case, and any event during an animation,
                // does nothing.
                if (dy > 0 && mBottomBarVisible) {
                    animateContentLayout(true);
                } else if (dy < 0 && !mBottomBarVisible) {
                    animateContentLayout(false);
                }
            }
        });

        // Inflated without a parent; its add-first-comment icon opens the input, and showComments,
        // addComment and removeComment switch that icon on or off.
        mEmptyView = getLayoutInflater().inflate(R.layout.news_empty_comment_view, null);
        mEmptyView.findViewById(R.id.iv_add_first_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCommentView.showInput();
            }
        });
        mAdapter.addHeaderView(mEmptyView, 1);

        // A blank 50 dp footer adds empty space after the last comment.
        View footerView = new View(this);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 50)));
        mAdapter.addFooterView(footerView, -1);
    }

    private void showReportDialog() {
        // Report reasons in display order; the chosen index is sent one-based, so the first item
        // (index 0) becomes report type 1 and the fifth becomes 5.
        List<String> mItems = Arrays.asList("垃圾广告", "抄袭侵权", "政治敏感", "社会谣言", "其他举报");
        ListActionSheetDialog.Builder builder = new ListActionSheetDialog.Builder(this);
        builder.setItems(mItems);
        builder.setShowCheckMark(false);
        builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index, String item) {
                mPresenter.reportNews(index + 1);
            }
        });
        builder.create().show();
    }

    private void shareNews() {
        // Once the dialog exists it is reused; otherwise it is built after a thumbnail is loaded.
        if (mShareHelper != null) {
            mShareHelper.show();
        } else {
            NewsDetailBean newsDetailBean = mPresenter.getNewsDetail();
            // Nothing happens until the presenter holds the article details.
            if (newsDetailBean == null) {
                return;
            }
            showLoadingView();
            io.reactivex.Flowable.just(newsDetailBean).subscribeOn(Schedulers.io())
                    .map(new Function<NewsDetailBean, Bitmap>() {
                        @Override
                        public Bitmap apply(NewsDetailBean newsDetailBean) throws Exception {
                            Bitmap bitmap = null;
                            // The thumbnail is fetched on an io thread: sharePicType 1 loads
                            // sharePicUrl, and any other type, a load exception or a null bitmap
                            // falls back to the bundled drawable.
                            if (newsDetailBean.getSharePicType() == 1) {
                                try {
                                    bitmap = ImageLoader.getInstance(getApplicationContext()).loadBitmap(newsDetailBean.getSharePicUrl());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (bitmap == null) {
                                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_qbjt_5x);
                            }
                            return bitmap;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Bitmap>() {
                        @Override
                        public void accept(Bitmap bitmap) throws Exception {
                            // Back on the main thread the loading view is hidden and the share
                            // dialog is built from the bitmap.
                            dismissLoadingView();
                            showShareDialog(bitmap);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error only the loading view is dismissed; no dialog is built, so
                            // mShareHelper stays null and the next click tries again.
                            dismissLoadingView();
                        }
                    });

        }
    }



    @Override
    public void showUncollected() {
        mThumbImage.setImageResource(R.mipmap.ic_start_gray);
    }

    @Override
    public void onCommentAdded() {
        mCommentView.clearInput();
    }

    @Override
    public void showCollected() {
        mThumbImage.setImageResource(R.drawable.news_ic_heart);
    }

    @Override
    public void showComments(List<CommentItem> list) {
        // A null list adds nothing; the add-first-comment icon shows when the delivered page is
        // null or empty, and hides otherwise.
        if (list != null) {
            mAdapter.addData(list);
        }

        mEmptyView.findViewById(R.id.iv_add_first_comment).setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCommentDenied(String msg) {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTitle("温馨提示");
        builder.setMessage(msg);
        builder.setPositiveButtonText("立即实名");
        builder.setNegativeButton("取消");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                // The positive button routes to the identity verification screen; the negative
                // button does nothing extra.
                Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/authentication").navigate(NewsDetailActivity.this);
            }

            @Override
            public void onNegClick() {

            }
        });
        builder.create().show();
    }

    @Override
    public void setCollectIcon(int resId) {
        mThumbImage.setImageResource(resId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_activity_news_detail;
    }

    @Override
    protected WebView createWebView() {
        return new WebView(this);
    }

    @Override
    protected NewsDetailPresenter initPresenter() {
        return new NewsDetailPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        super.initEventAndData(savedInstanceState);
        // The id comes from the launching intent, but a saved state, present after recreation,
        // takes precedence.
        mNewsId = getIntent().getStringExtra("news_id");

        if (savedInstanceState != null) {
            mNewsId = savedInstanceState.getString("news_id");
        }

        ImageView ivShareNews = findViewById(R.id.iv_share_news);
        mThumbImage = findViewById(R.id.iv_collect_news);
        mRecyclerView = findViewById(R.id.recyclerView);
        mCommentView = findViewById(R.id.commentView);
        mCommentView.setVisibility(View.GONE);
        mStatusBarView = findViewById(R.id.view_statusbar_placeholder);
        mContentLayout = (LinearLayout) findViewById(R.id.ll_bottom_layout);

        int statusBarHeight = HMTopBarView.getStatusBarHeight(this);
        // A zero or negative height leaves the placeholder at its layout height.
        if (statusBarHeight > 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mStatusBarView.getLayoutParams();
            lp.height = statusBarHeight;
            mStatusBarView.setLayoutParams(lp);
        }

        // All five controls share this activity's onClick, which dispatches by view id.
        findViewById(R.id.iv_share_news).setOnClickListener(this);
        findViewById(R.id.iv_collect_news).setOnClickListener(this);
        findViewById(R.id.iv_top_back).setOnClickListener(this);
        findViewById(R.id.iv_top_more).setOnClickListener(this);
        findViewById(R.id.tv_input).setOnClickListener(this);

        // Has to run after mRecyclerView and mCommentView are found, because the list setup and
        // the empty view's click use both.
        initListView();

        // Registered here and removed in onDestroy.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);

        mCommentView.setOnClickSendListener(new CommentView.OnSendListener() {
            @Override
            public void onSend(CharSequence content) {
                mPresenter.submitComment(content.toString());
            }
        });

        long newsId;
        try {
            // A missing or non-numeric id is printed and the method returns before loadNews, so no
            // article is requested even though the listeners are already attached.
            newsId = Long.valueOf(mNewsId);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        mPresenter.loadNews(newsId, mSource);

    }

    /**
     * Last visible window height; 0 means no layout has been measured yet.
     */
    private int mLastWindowHeight;
    /**
     * 可见窗口高度变化（如软键盘弹起/收起）时调整评论面板
     */
    ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            Window window = getWindow();
            View windowDecorView = window.getDecorView();
            windowDecorView.getWindowVisibleDisplayFrame(r);
            int h = r.height();

            // The first layout only records a baseline, e.g. 1920 px, without adjusting anything.
            if (mLastWindowHeight == 0) {
                mLastWindowHeight = h;
                return;
            }

            if (mLastWindowHeight != h) {
                // Later changes pass the signed difference: if the keyboard shrinks the visible
                // area from 1920 to 1100 px, dif is -820, and closing it again gives +820.
                int dif = h - mLastWindowHeight;
                mCommentView.adjustPanelHeight(dif);
                mLastWindowHeight = h;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so platform share callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment panel and leaves the screen only on the next press.
        if (mCommentView.getVisibility() == View.VISIBLE) {
            mCommentView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_share_news) {
            // The share icon also counts as a thumb-up: it logs that event, then, unless
            // ClickUtils.isFastClick drops a rapid repeat tap, calls thumbUpNews and then
            // shareNews.
            AnalyticsUtils.onEvent(this, "news_thumbup_click");
            if (!ClickUtils.isFastClick(v)) {
                mPresenter.thumbUpNews();
                shareNews();
            }
        } else if (v.getId() == R.id.iv_collect_news) {
            if (!ClickUtils.isFastClick(v)) {
                mPresenter.toggleCollect();
            }
        } else if (v.getId() == R.id.iv_top_back) {
            AnalyticsUtils.onEvent(this, "news_detail_back_click");
            finish();
        } else if (v.getId() == R.id.iv_top_more) {
            showReportDialog();
        } else if (v.getId() == R.id.tv_input) {
            mCommentView.showInput();
        }
    }


    @Override
    protected void onDestroy() {
        if (mAdapter != null) {
            // Headers are removed before super.onDestroy; the share dialog is released and the
            // layout listener removed after it, so the listener cannot fire on this activity
            // again.
            mAdapter.removeAllHeaderView();
        }
        super.onDestroy();
        if (mShareHelper != null) {
            mShareHelper.release();
            mShareHelper = null;
        }
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing tells leaving the screen apart from an ordinary pause, so the collect state
        // is published only on exit.
        if (isFinishing()) {
            LogHelper.logInfo("资讯详情界面finish-----");
            mPresenter.publishCollectEvent();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the id survives recreation; read back in initEventAndData.
        outState.putString("news_id", mNewsId);
    }

    @Override
    protected void onNotify(String action, String extraString) {
        super.onNotify(action, extraString);
        // A "news_detail" notification reloads comments after 500 ms, posted through the web view
        // so the reload runs on the main thread.
        if ("news_detail".equals(action)) {
            mWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.loadComments();
                }
            }, 500);
        }
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    protected void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void setThumbCount(String thumbCount) {

    }

    @Override
    public void addComment(CommentItem item) {
        if (item != null) {
            // A new comment goes to the top of the data; the list then scrolls to adapter position
            // 1, just below the header at 0, and the placeholder icon is hidden because a comment
            // now exists.
            mAdapter.addData(0, item);
        }
        mRecyclerView.scrollToPosition(1);
        mEmptyView.findViewById(R.id.iv_add_first_comment).setVisibility(View.GONE);
    }

    @Override
    public void removeComment(long commentId) {
        if (mAdapter != null) {
            mAdapter.removeComment(commentId);
            List<CommentItem> itemList = mAdapter.getData();
            // When the last comment is removed, the add-first-comment icon comes back.
            if (itemList == null || itemList.isEmpty()) {
                mEmptyView.findViewById(R.id.iv_add_first_comment).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showCommentActions(long commentId, CommentInfo commentInfo) {
        CommentActionDialog dialog = new CommentActionDialog(this);
        dialog.showActions(commentId, commentInfo, mPresenter);
        dialog.show();
    }

    @Override
    public void updateCommentThumb(long commentId, int type) {
        if (mAdapter != null) {
            // type is passed through unchanged to the adapter's like-count update for that comment
            // id.
            mAdapter.updateLikeCount(commentId, type);
        }
    }

    private void showShareDialog(Bitmap thumb) {

        // Four platforms are offered in this order; the share link is mSource, and the title and
        // description come from the presenter.
        List<PlatFormBean> platforms = new ArrayList<PlatFormBean>();
        platforms.add(new PlatFormBean(PlatformEnum.WEIXIN));
        platforms.add(new PlatFormBean(PlatformEnum.WEIXIN_CIRCLE));
        platforms.add(new PlatFormBean(PlatformEnum.QQ));
        platforms.add(new PlatFormBean(PlatformEnum.WEIBO));
        ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder(this);
        builder.setTitle(mPresenter.getTitle());
        builder.setDescription(mPresenter.getIntroduction());
        builder.setUrl(mSource);
        builder.setPlatforms(platforms);
        builder.setThumbnail(thumb);
        builder.setListener(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Each outcome is reported with the same first argument and its own status code;
                // errors also pass the exception message.
                ShareReporter.report(8, platform, 1, null);
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable throwable) {
                ShareReporter.report(8, platform, 3, throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ShareReporter.report(8, platform, 2, null);
            }
        });
        mShareHelper = builder.create();
    }

    @Override
    public void showNoMoreComments() {
        // These three map the presenter's paging result onto the adapter's load-more states:
        // ended, failed, or ready for another page.
        mAdapter.loadMoreEnd();
    }

    @Override
    public void showLoadError() {
        mAdapter.loadMoreFail();
    }

    @Override
    public void showHasMoreComments() {
        mAdapter.loadMoreComplete();
    }
}
