/*
 * Static entry point for the news screens' network calls, wrapping the Retrofit interface
 * NewsService. Each method copies its arguments into a request bean when the endpoint takes a JSON
 * body, or passes them straight through as query values. It then calls the matching service
 * method. Every returned Flowable subscribes on the IO scheduler and delivers on the Android main
 * thread, so callers can touch views in their handlers. No state is kept between calls, the
 * service is looked up again through getService each time, and nothing is sent until the caller
 * subscribes.
 */
package com.hm.iou.news.api;

import com.hm.iou.http.HttpManager;
import com.hm.iou.news.bean.BannerItemBean;
import com.hm.iou.news.bean.CommentListItemBean;
import com.hm.iou.news.bean.CommentThumbResultBean;
import com.hm.iou.news.bean.ContributeResultBean;
import com.hm.iou.news.bean.NewsDetailBean;
import com.hm.iou.news.bean.NewsListItemBean;
import com.hm.iou.news.bean.req.AddCommentReqBean;
import com.hm.iou.news.bean.req.AddContributeReqBean;
import com.hm.iou.news.bean.req.CollectReqBean;
import com.hm.iou.news.bean.req.CommentListReqBean;
import com.hm.iou.news.bean.req.FavoriteListReqBean;
import com.hm.iou.news.bean.req.NewsListReqBean;
import com.hm.iou.news.bean.req.NewsReportReqBean;
import com.hm.iou.news.bean.req.ThumbUpReqBean;
import com.hm.iou.sharedata.model.BaseResponse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class NewsApi {


    /**
     * Page and size go into the body unchanged; type is a boxed Integer, so a null is copied into
     * the bean as is rather than replaced by a default.
     */
    public static Flowable<BaseResponse<List<NewsListItemBean>>> getNewsList(int page, int size, Integer type) {
        NewsListReqBean reqBean = new NewsListReqBean();
        reqBean.setPage( page );
        reqBean.setSize( size );
        reqBean.setType( type );
        return getService().getNewsList( reqBean ).subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() );
    }

    /**
     * No body here: the id and user id travel as the autoId and userId query values of a GET.
     */
    public static Flowable<BaseResponse<NewsDetailBean>> getNewsDetail(long autoId, String userId) {
        return getService().getNewsDetail( autoId, userId ).subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() );
    }

    /**
     * Asks the HttpManager singleton for a NewsService on every call; any reuse of the instance is
     * up to HttpManager.
     */
    private static NewsService getService() {
        return HttpManager.getInstance().getService( NewsService.class );
    }

    public static Flowable<BaseResponse<ContributeResultBean>> getContributeList() {
        return getService().getContributeList().subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() );
    }

    /**
     * The bean carries only the item id and the user id, and the server reply wraps an Integer.
     */
    public static Flowable<BaseResponse<Integer>> thumbUpNews(long autoId, String userId) {
        ThumbUpReqBean reqBean = new ThumbUpReqBean();
        reqBean.setAutoId( autoId );
        reqBean.setUserId( userId );
        return getService().thumbUpNews( reqBean ).subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() );
    }

    public static Flowable<BaseResponse<CommentThumbResultBean>> getCommentThumbInfo(long commentId) {
        return getService().getCommentThumbInfo( commentId ).subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() );
    }

    public static Flowable<BaseResponse<List<BannerItemBean>>> getBannerList() {
        return getService().getBanners().subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() );
    }

    /**
     * contentId is stored in the bean's autoId field, and isCollection goes into flag, which
     * selects between collecting and uncollecting on the same endpoint.
     */
    public static Flowable<BaseResponse<String>> collectNews(long contentId, String userId, boolean isCollection) {
        CollectReqBean collectReqBean = new CollectReqBean();
        collectReqBean.setAutoId( contentId );
        collectReqBean.setUserId( userId );
        collectReqBean.setFlag( isCollection );
        return getService().collectNews( collectReqBean ).subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() );
    }

    public static Flowable<BaseResponse<List<NewsListItemBean>>> getFavoriteList(String userId, int page, int pageSize) {
        FavoriteListReqBean favoriteListReqBean = new FavoriteListReqBean();
        favoriteListReqBean.setUserId( userId );
        favoriteListReqBean.setPage( page );
        favoriteListReqBean.setSize( pageSize );
        return getService().getFavoriteList( favoriteListReqBean ).subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() );
    }

    /**
     * All six arguments are copied one to one into the report bean; none is checked or defaulted
     * here.
     */
    public static Flowable<BaseResponse<String>> reportNews(long contentCollectId, String linkUrl, String mobile, String myQuestion, String pictureUrl, int type) {
        NewsReportReqBean reqBean = new NewsReportReqBean();
        reqBean.setContentCollectId( contentCollectId );
        reqBean.setLinkUrl( linkUrl );
        reqBean.setMobile( mobile );
        reqBean.setMyQuestion( myQuestion );
        reqBean.setPictureUrl( pictureUrl );
        reqBean.setType( type );
        return getService().reportNews( reqBean ).subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() );
    }

    /**
     * Takes a ready-made bean and sends it unchanged, unlike the other write calls here, which
     * build their own bean from plain arguments.
     */
    public static Flowable<BaseResponse<String>> submitContribute(AddContributeReqBean reqBean) {
        return getService().addContribute( reqBean ).subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() );
    }

    /**
     * The news id is sent as informationId, the same field that getCommentList fills from its
     * newsId.
     */
    public static Flowable<BaseResponse<Long>> addComment(long autoId, String content) {
        AddCommentReqBean reqBean = new AddCommentReqBean();
        reqBean.setInformationId( autoId );
        reqBean.setContent( content );
        return getService().addComment( reqBean ).subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() );
    }

    public static Flowable<BaseResponse<Object>> deleteComment(long commentId) {
        return getService().deleteComment( commentId ).subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() );
    }

    public static Flowable<BaseResponse<List<CommentListItemBean>>> getCommentList(long newsId, int page, int pageSize) {
        CommentListReqBean reqBean = new CommentListReqBean();
        reqBean.setInformationId( newsId );
        reqBean.setPage( page );
        reqBean.setSize( pageSize );
        return getService().getCommentList( reqBean ).subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() );
    }

    /**
     * Both values go as query parameters even though the service declares this call a POST; status
     * is passed through without any check.
     */
    public static Flowable<BaseResponse<Object>> thumbComment(long commentId, int status) {
        return getService().thumbComment( commentId, status ).subscribeOn( Schedulers.io() ).observeOn( AndroidSchedulers.mainThread() );
    }
}
