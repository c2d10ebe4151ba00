/*
 * Declares, through Retrofit annotations, the server calls that MessageApi wraps, grouped by path
 * under /api/message/messageCenter, /api/news/friend and /api/iou. GET methods carry their inputs
 * as @Query parameters, and POST methods send one @Body object that the converter set up where the
 * service is built turns into the request body. Every method returns a Flowable of BaseResponse,
 * the shared envelope whose payload type varies by endpoint.
 */
package com.hm.iou.msg.d;

import com.hm.iou.msg.bean.CheckForIMChatResBean;
import com.hm.iou.msg.bean.FriendApplyRecordListBean;
import com.hm.iou.msg.bean.FriendInfo;
import com.hm.iou.msg.bean.FriendListBean;
import com.hm.iou.msg.bean.FriendRelationResBean;
import com.hm.iou.msg.bean.GetAliPayListMsgResBean;
import com.hm.iou.msg.bean.GetAliPayMsgDetailResBean;
import com.hm.iou.msg.bean.GetContractMsgListResBean;
import com.hm.iou.msg.bean.GetHMMsgListResBean;
import com.hm.iou.msg.bean.GetOrRefreshIMTokenBean;
import com.hm.iou.msg.bean.GetRemindBackListMsgResBean;
import com.hm.iou.msg.bean.GetSimilarityContractListResBean;
import com.hm.iou.msg.bean.ReportItemBean;
import com.hm.iou.msg.bean.UnReadMsgNumBean;
import com.hm.iou.msg.bean.req.AddFriendReqBean;
import com.hm.iou.msg.bean.req.AgreeFriendReqBean;
import com.hm.iou.msg.bean.req.FriendDetailReqBean;
import com.hm.iou.msg.bean.req.GetAliPayMsgDetailReqBean;
import com.hm.iou.msg.bean.req.GetAliPayMsgListReq;
import com.hm.iou.msg.bean.req.GetApplyNewFriendListReq;
import com.hm.iou.msg.bean.req.GetContractMsgListReq;
import com.hm.iou.msg.bean.req.GetFriendListReq;
import com.hm.iou.msg.bean.req.GetHMMsgListReq;
import com.hm.iou.msg.bean.req.GetRemindBackListReq;
import com.hm.iou.msg.bean.req.GetSimilarContractMessageReqBean;
import com.hm.iou.msg.bean.req.MakeMsgHaveReadReqBean;
import com.hm.iou.msg.bean.req.MakeMsgTypeAllHaveReadReqBean;
import com.hm.iou.msg.bean.req.ReportUserReqBean;
import com.hm.iou.msg.bean.req.UpdateApplyRemarkReqBean;
import com.hm.iou.msg.bean.req.UpdateRemarkNameReqBean;
import com.hm.iou.sharedata.model.BaseResponse;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Only an interface: the object behind it comes from HttpManager.getService, and MessageApi is the
 * only caller in the code shown here.
 */
public interface MessageService {

//    消息中心相关
    @GET("/api/message/messageCenter/v2/unReadMessages")
    Flowable<BaseResponse<UnReadMsgNumBean>> getUnReadMsgNum(@Query("tab") int tab);

    //更新备注名
    @POST("/api/news/friend/v1/updateStageName")
    Flowable<BaseResponse<Object>> updateRemarkName(@Body UpdateRemarkNameReqBean bean);

    //获取刷新的token
    @GET("/api/news/friend/v1/getOrRefreshToken")
    Flowable<BaseResponse<GetOrRefreshIMTokenBean>> getImToken();

    //获取好友关系
    @GET("/api/news/friend/v1/friendRelation")
    Flowable<BaseResponse<FriendRelationResBean>> getFriendRelation(@Query("friendId") String friendId);

    //刷新好友申请记录
    @GET("/api/news/friend/v1/refreshFriendApply")
    Flowable<BaseResponse<String>> refreshFriendApply(@Query("friendId") String friendId);

    //拒绝并删除好友申请记录
    @GET("api/news/friend/v1/refuseAndDelApplyRecord")
    Flowable<BaseResponse<Object>> refuseAndDelApplyRecord(@Query("applyId") String applyId);

    //移出黑名单
    @GET("/api/news/friend/v1/removeBlackById")
    Flowable<BaseResponse<Object>> removeBlackById(@Query("friendId") String friendId);

    //删除好友
    @GET("/api/news/friend/v1/removeFriendById")
    Flowable<BaseResponse<Object>> removeFriendById(@Query("friendId") String friendId);

    /**
     * Single reads send a bean holding msgId and type, while readBatch further down takes a
     * MakeMsgTypeAllHaveReadReqBean and answers with an Integer instead of Object.
     */
    @POST("/api/message/messageCenter/v2/readSingle")
    Flowable<BaseResponse<Object>> makeMsgHaveRead(@Body MakeMsgHaveReadReqBean makeMsgHaveReadReqBean);

    /**
     * This endpoint and the three after it are list calls with the same POST-body shape; each gets
     * its own request bean type and its own response bean type.
     */
    @POST("/api/message/messageCenter/v2/getButlerMsgCache")
    Flowable<BaseResponse<GetHMMsgListResBean>> getHmMsgList(@Body GetHMMsgListReq req);

    @POST("/api/message/messageCenter/v2/getContractMsgCache")
    Flowable<BaseResponse<GetContractMsgListResBean>> getContractMsgList(@Body GetContractMsgListReq req);

    @POST("/api/message/messageCenter/v2/getSimilarContractMsgCache")
    Flowable<BaseResponse<GetSimilarityContractListResBean>> getSimilarContractList(@Body GetSimilarContractMessageReqBean reqBean);

    @POST("/api/message/messageCenter/v2/getWaitRepayMsgCache")
    Flowable<BaseResponse<GetRemindBackListMsgResBean>> getRemindBackList(@Body GetRemindBackListReq req);

    //拉黑并删除好友
    @GET("/api/news/friend/v1/addBlackAndRemoveFriend")
    Flowable<BaseResponse<Object>> addBlackAndRemoveFriend(@Query("friendId") String friendId);

    //更新备注
    @POST("/api/news/friend/v1/updateApplyMsg")
    Flowable<BaseResponse<Object>> updateApplyRemark(@Body UpdateApplyRemarkReqBean bean);

    /**
     * Alipay receipt messages come in two calls, this list and getAlipayReceiptInfo for one
     * entry's details, and each takes its own request bean.
     */
    @POST("/api/message/messageCenter/v2/getReceiptMsgCache")
    Flowable<BaseResponse<GetAliPayListMsgResBean>> getAliPayMsgList(@Body GetAliPayMsgListReq req);

    /**
     * Takes an applyId query parameter, not a friendId, like refuseAndDelApplyRecord.
     */
    @GET("/api/news/friend/v1/delApplyRecord")
    Flowable<BaseResponse<Object>> delApplyRecord(@Query("applyId") String applyId);

    @GET("/api/news/friend/v1/checkForIMChat")
    Flowable<BaseResponse<CheckForIMChatResBean>> checkForImChat(@Query("friendId") String friendId);

    @POST("/api/message/messageCenter/v2/getAlipayReceiptInfo")
    Flowable<BaseResponse<GetAliPayMsgDetailResBean>> getAliPayMsgDetail(@Body GetAliPayMsgDetailReqBean reqBean);

    /**
     * Lives under /api/iou, not the friend paths, but still takes a friendId query and returns an
     * Integer count.
     */
    @GET("/api/iou/front/v2/countSameIOU")
    Flowable<BaseResponse<Integer>> countSameIou(@Query("friendId") String friendId);

    @POST("/api/message/messageCenter/v2/readBatch")
    Flowable<BaseResponse<Integer>> makeAllMsgHaveRead(@Body MakeMsgTypeAllHaveReadReqBean reqBean);

    /**
     * The body is a raw List of Strings rather than a bean, so the converter serializes the list
     * directly.
     */
    @POST("/api/iou/front/v2/moneyV2/includeBatch")
    Flowable<BaseResponse<Integer>> includeBatch(@Body List<String> list);

    @POST("/api/news/friend/v1/getMailList")
    Flowable<BaseResponse<FriendListBean>> getFriendList(@Body GetFriendListReq getFriendListReq);

    @POST("/api/news/friend/v2/getApplyRecordList")
    Flowable<BaseResponse<FriendApplyRecordListBean>> getApplyNewFriendList(@Body GetApplyNewFriendListReq req);

    /**
     * scene is an int query parameter, and the payload is a List of ReportItemBean held directly
     * in the envelope.
     */
    @GET("/api/iou/user/v1/getCustomerFeedback")
    Flowable<BaseResponse<List<ReportItemBean>>> getCustomerFeedback(@Query("scene") int scene);

    @POST("/api/news/friend/v1/addReportById")
    Flowable<BaseResponse<Object>> reportUser(@Body ReportUserReqBean bean);

    /**
     * This call and the next two use v2 friend paths, and each takes a bean built by MessageApi
     * from plain arguments.
     */
    @POST("/api/news/friend/v2/getUserInfoById")
    Flowable<BaseResponse<FriendInfo>> getFriendDetail(@Body FriendDetailReqBean detailReqBean);

    /**
     * The payload is a Boolean, unlike the Object payloads of the other friend-changing calls.
     */
    @POST("/api/news/friend/v2/addFriends")
    Flowable<BaseResponse<Boolean>> addFriend(@Body AddFriendReqBean bean);

    /**
     * Sends friendId and stageName in an AgreeFriendReqBean; the Object payload is not read by
     * MessageApi.
     */
    @POST("/api/news/friend/v2/agreeApply")
    Flowable<BaseResponse<Object>> agreeApply(@Body AgreeFriendReqBean bean);
}
