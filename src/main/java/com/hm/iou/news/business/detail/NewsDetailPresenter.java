/*
 * Drives the news detail screen. It loads the article, handles collect and thumb-up, pages through
 * comments, and runs the comment add, delete, vote and report requests. Every request is bound to
 * the activity's DESTROY event and reports back through NewsDetailView. newsDetail stays null
 * until loadNews succeeds, so toggleCollect and the title and introduction getters check it first.
 * likedCommentIds is shared between loadComments and submitComment as a record of comment ids
 * already shown.
 */
package com.hm.iou.news.business.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.log.LogHelper;
import com.hm.iou.news.NewsNavigator;
import com.hm.iou.news.R;
import com.hm.iou.news.api.NewsApi;
import com.hm.iou.news.bean.CommentListItemBean;
import com.hm.iou.news.bean.CommentThumbResultBean;
import com.hm.iou.news.bean.NewsDetailBean;
import com.hm.iou.news.model.TimeWrapper;
import com.hm.iou.news.util.DateUtil;
import com.hm.iou.tools.TimeUtil;
import com.hm.iou.user.UserManager;
import com.hm.iou.data.NameValuePair;
import com.trello.rxlifecycle2.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.disposables.Disposable;

public class NewsDetailPresenter extends BasePresenter<NewsDetailView> implements CommentPresenter {

    /**
     * Stored by loadNews before its request runs, so later calls such as reportNews and the retry
     * in toggleCollect have them even if that load fails.
     */
    private long newsId;
    private String title;
    private NewsDetailBean newsDetail;
    /**
     * Set only when an uncollect succeeds and never cleared; publishCollectEvent reads it.
     */
    private boolean collectChanged;
    /**
     * True once the article is thumbed up, either from loaded detail or a successful request. It
     * blocks repeat thumb-up requests.
     */
    private boolean thumbUp;
    private UserManager userManager;
    /**
     * Used as a set of comment ids, cast to int, that are already on screen. A value of 1 means
     * seen.
     */
    private SparseIntArray likedCommentIds = new SparseIntArray();
    /**
     * The next comment page to request. It starts at 1 and advances only after a full page
     * arrives.
     */
    private int page = 1;
    /**
     * The pending comment-page request, cancelled when a new page load starts.
     */
    private Disposable loadDisposable;

    public NewsDetailPresenter(Context context, NewsDetailView newsDetailView) {
        super(context, newsDetailView);
        mContext = context;
        userManager = UserManager.getInstance(mContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Values below 10000 are printed as they are. Larger values are divided by 10000, printed with
     * at most one decimal and given the 万 suffix. For example, 12345 becomes 1.2万 and 20000
     * becomes 2万.
     */
    private String formatCount(int value) {
        if (value < 10000) {
            return "" + value;
        } else {
            DecimalFormat format = new DecimalFormat("#.#");
            return format.format(value / 10000.0) + "万";
        }
    }

    /**
     * 收藏或取消收藏
     */
    public void toggleCollect() {
        // A guest is sent to the login page instead of sending a request.
        if (!userManager.isLogin()) {
            NewsNavigator.openLoginPage(mContext);
            return;
        }
        // If detail is not loaded yet, the article is reloaded and nothing is toggled, so the user
        // has to tap again.
        if (newsDetail == null) {
            loadNews(newsId, title);
            return;
        }
        if (newsDetail.isCollect()) {
            AnalyticsUtils.onEvent(mContext, "news_fav_click");
        } else {
            AnalyticsUtils.onEvent(mContext, "news_unfav_click");
        }
        String userId = userManager.getUserInfo().getUserId();
        // Requests the opposite of the current state. The local flag changes only in onSuccess, so
        // there it still holds the state from before the request.
        NewsApi.collectNews(newsId, userId, !newsDetail.isCollect())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<String>(mView) {

                    @Override
                    public void onSuccess(String s) {
                        if (newsDetail.isCollect()) {
                            mView.toastMessage("取消收藏成功");
                            mView.showUncollected();
                            newsDetail.setCollect(false);
                            // Only an uncollect marks the change; collecting again later does not
                            // clear it.
                            collectChanged = true;

                            EventBus.getDefault().post(new NameValuePair("News_doCollectNews", "取消收藏"));
                        } else {
                            mView.toastMessage("收藏成功");
                            mView.showCollected();
                            newsDetail.setCollect(true);

                            EventBus.getDefault().post(new NameValuePair("News_doCollectNews", "收藏"));
                        }
                    }

                    @Override
                    public void onHandleError(Throwable throwable, String s, String s1) {

                    }

                });
    }

    /**
     * 点赞
     */
    public void thumbUpNews() {
        // There is no undo, so once thumbed up, further taps are ignored.
        if (thumbUp) {
            return;
        }
        String userId = userManager.getUserInfo().getUserId();
        NewsApi.thumbUpNews(newsId, userId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<Integer>(mView) {

                    @Override
                    public void onSuccess(Integer thumbUp) {
                        if (thumbUp == null) {
                            return;
                        }
                        if (newsDetail != null) {
                            newsDetail.setThumbUp(true);
                        }
                        NewsDetailPresenter.this.thumbUp = true;
                        mView.setThumbCount(formatCount(thumbUp));
                    }

                    @Override
                    public void onHandleError(Throwable throwable, String s, String s1) {
                    }

                    @Override
                    public boolean isShowLoading() {
                        return false;
                    }

                    @Override
                    public boolean isShowErrorToast() {
                        return false;
                    }
                });
    }

    public void loadComments() {
        // Cancels a page request still in flight so two responses cannot both append and advance
        // page.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        // Requests page by page with 20 comments per page, the same 20 used as the full-page size
        // below.
        io.reactivex.Flowable flowable = NewsApi.getCommentList(newsId, page, 20)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers());
        ProgressObserver<List<CommentListItemBean>> observer = new ProgressObserver<List<CommentListItemBean>>(mView) {
            @Override
            public void onSuccess(List<CommentListItemBean> list) {
                // Comments whose ids are already recorded are removed from the list before it is
                // shown. This covers comments that moved between pages and the user's own newly
                // posted comment. For example, if page 2 returns 20 items and 3 are already seen,
                // 17 are shown and page becomes 3.
                if (list != null && !list.isEmpty()) {
                    int pageSize = list.size();
                    Iterator<CommentListItemBean> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        CommentListItemBean item = iterator.next();
                        if (likedCommentIds.get((int) (item.getAutoId()), 0) == 0) {
                            likedCommentIds.append((int) (item.getAutoId()), 1);
                        } else {
                            iterator.remove();
                        }
                    }
                    mView.showComments((ArrayList) list);
                    // The check uses the size the server sent, so a full page of 20 that loses
                    // duplicates is not taken for the last page.
                    if (pageSize < 20) {
                        mView.showNoMoreComments();
                    } else {
                        mView.showHasMoreComments();
                        page++;
                    }
                } else {
                    // An empty or null page ends paging.
                    mView.showNoMoreComments();
                }
            }

            @Override
            public void onHandleError(Throwable throwable, String s, String s1) {
                // page is left unchanged, so a retry requests the same page again.
                mView.showLoadError();
            }

            @Override
            public boolean isShowLoading() {
                return false;
            }

            @Override
            public boolean isShowErrorToast() {
                return false;
            }
        };
        flowable.subscribeWith(observer);
        // The observer is the subscription handle, so keeping it lets the next call dispose this
        // request.
        loadDisposable = (Disposable) observer;
    }

    /**
     * Uses a fixed default text when detail is not loaded or its introduction is empty.
     */
    public String getIntroduction() {
        String des;
        if (newsDetail != null) {
            des = newsDetail.getIntroduction();
        } else {
            des = "内容来自账本通";
        }
        return TextUtils.isEmpty(des) ? "内容来自账本通" : des;
    }

    public NewsDetailBean getNewsDetail() {
        return newsDetail;
    }

    /**
     * Falls back to a fixed default when detail is missing or its title is empty.
     */
    public String getTitle() {
        String title;
        if (newsDetail != null) {
            title = newsDetail.getTitle();
        } else {
            title = "账本通";
        }
        return TextUtils.isEmpty(title) ? "账本通" : title;
    }

    /**
     * Posts the article's autoId only if the user uncollected it on this screen and it is still
     * uncollected. Collect followed by uncollect posts the event, while uncollect followed by
     * collect does not.
     */
    public void publishCollectEvent() {
        if (newsDetail == null) {
            return;
        }
        if (collectChanged && !newsDetail.isCollect()) {
            //取消收藏后发出通知
            TimeWrapper eventData = new TimeWrapper();
            eventData.timestamp = newsDetail.getAutoId();
            EventBus.getDefault().post(eventData);
        }
    }

    /**
     * Checks login first. It passes the title given to loadNews, not the loaded detail's title.
     */
    public void reportNews(int type) {
        if (!UserManager.getInstance(mContext).isLogin()) {
            NewsNavigator.openLoginPage(mContext);
            return;
        }
        LogHelper.logInfo("资讯举报：type = %d", type);
        NewsNavigator.openReport(mContext, type, title, newsId);
    }

    public void loadNews(long id, String title) {
        this.newsId = id;
        this.title = title;
        NewsApi.getNewsDetail(id, userManager.getUserInfo().getUserId())
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<NewsDetailBean>(mView) {

                    @Override
                    public void onSuccess(NewsDetailBean newsDetailBean) {
                        if (newsDetailBean != null) {
                            newsDetail = newsDetailBean;
                            thumbUp = newsDetail.isThumbUp();
                            mView.setCollectIcon(newsDetailBean.isCollect() ? R.mipmap.ic_start_yellow : R.mipmap.ic_start_gray);
                            mView.setThumbCount(formatCount(newsDetailBean.getThumbUPCount()));
                        }
                    }

                    @Override
                    public void onHandleError(Throwable throwable, String s, String s1) {

                    }

                    @Override
                    public boolean isShowLoading() {
                        return false;
                    }

                    @Override
                    public boolean isShowErrorToast() {
                        return false;
                    }
                });
    }

    /**
     * 提交评论
     */
    public void submitComment(String content) {
        // The presenter manages this loading view itself, which is why isShowLoading below returns
        // false.
        mView.showLoadingView("数据提交中");
        NewsApi.addComment(newsId, content)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<Long>(mView) {

                    @Override
                    public void onSuccess(Long autoId) {
                        mView.dismissLoadingView();
                        UserManager.getInstance(mContext).getUserInfo();
                        String avatarUrl = UserManager.getInstance(mContext).getUserInfo().getAvatarUrl();
                        String nickname = UserManager.getInstance(mContext).getUserInfo().getNickName();
                        mView.addComment(new CommentItem() {

                            // The post time is fixed when the item is built. getTime turns it into
                            // friendly text on every bind, so the text can age while the row stays
                            // on screen.
                            private String time = TimeUtil.ofPattern("yyyy-MM-dd HH:mm:ss")
                                    .formatNow();

                            @Override
                            public long getCommentId() {
                                // A null id becomes 0.
                                return autoId != null ? autoId : 0;
                            }

                            @Override
                            public String getComment() {
                                return content;
                            }

                            @Override
                            public String getAvatar() {
                                return avatarUrl;
                            }

                            @Override
                            public String getNickname() {
                                return nickname;
                            }

                            @Override
                            public String getTime() {
                                return DateUtil.friendlyTime(time);
                            }

                            @Override
                            public long getLikeNum() {
                                return 0;
                            }
                        });
                        // Records the new id so a later comment page that contains it does not
                        // show it twice.
                        likedCommentIds.append((int) (autoId + 0), 1);
                        mView.onCommentAdded();
                    }

                    @Override
                    public void onHandleError(Throwable throwable, String s, String s1) {
                        mView.dismissLoadingView();
                        if (!TextUtils.isEmpty(s)) {
                            // Error code 901001 is shown through showCommentDenied with the server
                            // message. Other non-empty codes are toasted, and an empty code only
                            // hides the loading view.
                            if ("901001".equals(s)) {
                                mView.showCommentDenied(s1);
                            } else {
                                mView.toastMessage(s1);
                            }
                        }
                    }

                    @Override
                    public boolean isShowLoading() {
                        return false;
                    }
                });
    }

    @Override
    public void deleteComment(long commentId) {
        mView.showLoadingView("删除中");
        NewsApi.deleteComment(commentId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onHandleError(Throwable throwable, String s, String s1) {
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        mView.dismissLoadingView();
                        mView.toastMessage("删除成功");
                        mView.removeComment(commentId);
                    }
                });
    }

    /**
     * Fetches the current vote and report state, then asks the view to open the action sheet with
     * it. The result is passed as a CommentInfo.
     */
    public void loadCommentThumb(long commentId) {
        mView.showLoadingView();
        NewsApi.getCommentThumbInfo(commentId)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<CommentThumbResultBean>(mView) {
                    @Override
                    public void onSuccess(CommentThumbResultBean commentThumbResultBean) {
                        mView.dismissLoadingView();
                        mView.showCommentActions(commentId, commentThumbResultBean);
                    }

                    @Override
                    public void onHandleError(Throwable throwable, String s, String s1) {
                        mView.dismissLoadingView();
                    }
                });
    }

    @Override
    public void thumbComment(long commenetId, int type) {
        mView.showLoadingView();
        NewsApi.thumbComment(commenetId, type)
                .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<Object>(mView) {
                    @Override
                    public void onHandleError(Throwable throwable, String s, String s1) {
                        mView.dismissLoadingView();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        mView.updateCommentThumb(commenetId, type);
                        mView.dismissLoadingView();
                    }
                });
    }
}
