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

import retrofit2.w.a_2;
import retrofit2.w.f;
import retrofit2.w.n;
import retrofit2.w.s;

/**
 * Service interface for the news endpoints. HttpManager creates the implementation.
 */
public interface NewsService {

    /**
     * 获取新闻资讯列表
     */
    @n("/api/iouInfo/v1/contentCollectList")
    io.reactivex.f<BaseResponse<List<NewsListItemBean>>> getNewsList(@a_2 NewsListReqBean param);

    /**
     * The two values are sent as named parameters autoId and userId. Renaming the Java parameters
     * does not change the names sent.
     */
    @f("/api/iouInfo/v1/getContentCollectByAutoIdNoContent")
    io.reactivex.f<BaseResponse<NewsDetailBean>> getNewsDetail(@s("autoId") long contentCollectId, @s("userId") String userId);

    /**
     * 获取投稿列表
     */
    @f("/api/iou/user/v1/getControbuteByUserId")
    io.reactivex.f<BaseResponse<ContributeResultBean>> getContributeList();

    /**
     * Takes a request bean holding autoId and userId, and returns an Integer.
     */
    @n("/api/iouInfo/v1/thumbUP")
    io.reactivex.f<BaseResponse<Integer>> thumbUpNews(@a_2 ThumbUpReqBean reqBean);

    /**
     * The commentId is sent as a named parameter. The path spelling must match the server exactly.
     */
    @f("/api/iou/comment/v1/getCommentThumdInfo")
    io.reactivex.f<BaseResponse<CommentThumbResultBean>> getCommentThumbInfo(@s("commentId") long commentId);

    /**
     * The banner list takes no parameters.
     */
    @f("/api/iouInfo/v1/getPictures")
    io.reactivex.f<BaseResponse<List<BannerItemBean>>> getBanners();

    /**
     * 资讯收藏/取消收藏
     */
    @n("/api/iouInfo/v1/collect")
    io.reactivex.f<BaseResponse<String>> collectNews(@a_2 CollectReqBean collectReqBean);

    /**
     * 获取资讯收藏列表
     */
    @n("/api/iouInfo/v1/myCollect")
    io.reactivex.f<BaseResponse<List<NewsListItemBean>>> getFavoriteList(@a_2 FavoriteListReqBean favoriteListReqBean);

    /**
     * 资讯举报
     */
    @n("/api/iouInfo/v1/tipOff")
    io.reactivex.f<BaseResponse<String>> reportNews(@a_2 NewsReportReqBean reqBean);

    /**
     * 提交投稿信息
     */
    @n("/api/iou/user/v1/addControbuteInfo")
    io.reactivex.f<BaseResponse<String>> addContribute(@a_2 AddContributeReqBean reqBean);


    /**
     * The request bean carries informationId and content. A Long comes back.
     */
    @n("/api/iou/comment/v1/addComment")
    io.reactivex.f<BaseResponse<Long>> addComment(@a_2 AddCommentReqBean reqBean);

    /**
     * Sends only the commentId.
     */
    @f("/api/iou/comment/v1/deleteComment")
    io.reactivex.f<BaseResponse<Object>> deleteComment(@s("commentId") long commentId);

    /**
     * The request bean carries informationId, page and size.
     */
    @n("/api/iou/comment/v1/getCommentList")
    io.reactivex.f<BaseResponse<List<CommentListItemBean>>> getCommentList(@a_2 CommentListReqBean reqBean);

    /**
     * 点赞和取消点赞
     */
    @n("/api/iou/comment/v1/thumbComment")
    io.reactivex.f<BaseResponse<Object>> thumbComment(@s("commentId") long commentId, @s("status") int status);
}
