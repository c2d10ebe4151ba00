/*
 * Retrofit declaration of the news, contribution and comment endpoints that NewsApi calls. Each
 * method maps to one HTTP request: @Body beans are serialized as the request body, and @Query
 * values are appended to the URL. Because every path starts with a slash, Retrofit keeps only the
 * host of the configured base URL and drops any base path. Replies are all wrapped in BaseResponse
 * and returned as RxJava 2 Flowables, so a request runs only once it is subscribed.
 */
package com.hm.iou.news.api;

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

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NewsService {

    /**
     * 获取新闻资讯列表
     */
    @POST("/api/iouInfo/v1/contentCollectList")
    io.reactivex.Flowable<BaseResponse<List<NewsListItemBean>>> getNewsList(@Body NewsListReqBean param);

    /**
     * The Java parameter contentCollectId is sent under the query name autoId, which matches what
     * NewsApi passes as autoId.
     */
    @GET("/api/iouInfo/v1/getContentCollectByAutoIdNoContent")
    io.reactivex.Flowable<BaseResponse<NewsDetailBean>> getNewsDetail(@Query("autoId") long contentCollectId, @Query("userId") String userId);

    /**
     * 获取投稿列表
     */
    @GET("/api/iou/user/v1/getControbuteByUserId")
    io.reactivex.Flowable<BaseResponse<ContributeResultBean>> getContributeList();

    /**
     * The body is a ThumbUpReqBean holding the item id and user id, and the reply wraps an
     * Integer.
     */
    @POST("/api/iouInfo/v1/thumbUP")
    io.reactivex.Flowable<BaseResponse<Integer>> thumbUpNews(@Body ThumbUpReqBean reqBean);

    /**
     * Looks up a comment's thumb data by its id, passed as a query value.
     */
    @GET("/api/iou/comment/v1/getCommentThumdInfo")
    io.reactivex.Flowable<BaseResponse<CommentThumbResultBean>> getCommentThumbInfo(@Query("commentId") long commentId);

    /**
     * Takes no parameters; the banner list it returns is capped at nine items only later, in
     * NewsListHelper.toBannerItems.
     */
    @GET("/api/iouInfo/v1/getPictures")
    io.reactivex.Flowable<BaseResponse<List<BannerItemBean>>> getBanners();

    /**
     * 资讯收藏/取消收藏
     */
    @POST("/api/iouInfo/v1/collect")
    io.reactivex.Flowable<BaseResponse<String>> collectNews(@Body CollectReqBean collectReqBean);

    /**
     * 获取资讯收藏列表
     */
    @POST("/api/iouInfo/v1/myCollect")
    io.reactivex.Flowable<BaseResponse<List<NewsListItemBean>>> getFavoriteList(@Body FavoriteListReqBean favoriteListReqBean);

    /**
     * 资讯举报
     */
    @POST("/api/iouInfo/v1/tipOff")
    io.reactivex.Flowable<BaseResponse<String>> reportNews(@Body NewsReportReqBean reqBean);

    /**
     * 提交投稿信息
     */
    @POST("/api/iou/user/v1/addControbuteInfo")
    io.reactivex.Flowable<BaseResponse<String>> addContribute(@Body AddContributeReqBean reqBean);


    /**
     * The reply wraps a Long, which NewsApi.addComment passes on unchanged.
     */
    @POST("/api/iou/comment/v1/addComment")
    io.reactivex.Flowable<BaseResponse<Long>> addComment(@Body AddCommentReqBean reqBean);

    /**
     * Deletion is a GET with the comment id as its only query value.
     */
    @GET("/api/iou/comment/v1/deleteComment")
    io.reactivex.Flowable<BaseResponse<Object>> deleteComment(@Query("commentId") long commentId);

    /**
     * Paging and the news id travel in the CommentListReqBean body.
     */
    @POST("/api/iou/comment/v1/getCommentList")
    io.reactivex.Flowable<BaseResponse<List<CommentListItemBean>>> getCommentList(@Body CommentListReqBean reqBean);

    /**
     * 点赞和取消点赞
     */
    @POST("/api/iou/comment/v1/thumbComment")
    io.reactivex.Flowable<BaseResponse<Object>> thumbComment(@Query("commentId") long commentId, @Query("status") int status);
}
