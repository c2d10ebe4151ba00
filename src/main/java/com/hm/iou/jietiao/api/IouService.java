/*
 * Declares through Retrofit annotations the HTTP calls that IouRequests wraps. Each method maps to
 * one relative endpoint and sends ids as query parameters or a path segment, while richer inputs
 * go as an annotated request body. Every method returns a Flowable of BaseResponse whose data type
 * matches that endpoint's payload, ranging from bare Integer or String results to lists and detail
 * beans. No threading is configured here; IouRequests applies the schedulers. The endpoints fall
 * into IOU, contract-preparation and arbitration-defence groups.
 */
package com.hm.iou.jietiao.api;

import com.hm.iou.jietiao.bean.ArbDefenItemResult;
import com.hm.iou.jietiao.bean.DefendIouItem;
import com.hm.iou.jietiao.bean.ElecBorrowDetailViewBean;
import com.hm.iou.jietiao.bean.ExtContractDetail;
import com.hm.iou.jietiao.bean.IOUCommentResult;
import com.hm.iou.jietiao.bean.IOUExtResult;
import com.hm.iou.jietiao.bean.IOUListResult;
import com.hm.iou.jietiao.bean.IouRefusedReason;
import com.hm.iou.jietiao.bean.NeedSealTypeBean;
import com.hm.iou.jietiao.bean.NoticeResult;
import com.hm.iou.jietiao.bean.RelatedContractBean;
import com.hm.iou.jietiao.bean.SignLogResult;
import com.hm.iou.jietiao.bean.req.AddVoucherImageReqBean;
import com.hm.iou.jietiao.bean.req.ChangeEvidenceNameReqBean;
import com.hm.iou.jietiao.bean.req.CheckVoucherImgReqBean;
import com.hm.iou.jietiao.bean.req.CommentReqBean;
import com.hm.iou.jietiao.bean.req.IOUReqBean;
import com.hm.iou.jietiao.bean.req.IouShareReq;
import com.hm.iou.jietiao.bean.req.NeedSealTypeReqBean;
import com.hm.iou.jietiao.bean.req.RefuseIouReqBean;
import com.hm.iou.jietiao.bean.req.RelatedContractReqBean;
import com.hm.iou.sharedata.model.BaseResponse;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Each path begins with a slash, which Retrofit resolves against the host root of the base URL,
 * not against any path inside that base. Several POST methods, such as deleteIou and the three
 * alert calls, carry only a query parameter and no body. Java parameter names never reach the
 * wire: getSignLogs sends iouId as contractId and iouStatus as type, and getAlertUrl and
 * getContractDetail also send their iouId as contractId. The delete calls for comments, evidence
 * and included items use GET while deleteIou uses POST, so the verb cannot be inferred from a
 * method name.
 */
public interface IouService {

    /**
     * 查询借条列表
     */
    @POST("/api/iou/front/v3/getIOUCacheV3")
    Flowable<BaseResponse<IOUListResult>> getIouList(@Body IOUReqBean reqBody);

    /**
     * 查询借条评论缓存
     */
    @POST("/api/iou/front/v1/getIOUCommentCache")
    Flowable<BaseResponse<IOUCommentResult>> getIouCommentCache(@Body IOUReqBean reqBody);

    /**
     * 删除评论
     */
    @GET("/api/iou/front/v1/comment/delete/{commentId}")
    Flowable<BaseResponse<Object>> deleteComment(@Path("commentId") String commentId);

    /**
     * 删除借条
     */
    @POST("/api/iou/front/v1/delIOU")
    Flowable<BaseResponse<Integer>> deleteIou(@Query("iouId") String iouId);

    /**
     * 查询签署日志
     */
    @GET("/api/iou/front/v1/exContract/getSignLogs")
    Flowable<BaseResponse<List<SignLogResult>>> getSignLogs(@Query("contractId") String iouId, @Query("type") int iouStatus);

    /**
     * 获取签名所需签章的数量
     */
    @POST("/api/contract/v1/prepare/getNeededSignNum")
    Flowable<BaseResponse<Integer>> getNeededSignNum(@Body NeedSealTypeReqBean reqBody);

    /**
     * 获取签名所需签章的类型
     */
    @POST("/api/contract/v1/prepare/getNeededSealType")
    Flowable<BaseResponse<NeedSealTypeBean>> getNeededSealType(@Body NeedSealTypeReqBean reqBody);

    /**
     * 删除民间借贷纳入我的借条
     */
    @GET("/api/iou/front/v2/moneyV2/inner/deleteToInclude")
    Flowable<BaseResponse<String>> deleteToInclude(@Query("justiceId") String id);

    /**
     * 完成借条提醒
     */
    @POST("/api/iou/front/v1/finishIOUAlert")
    Flowable<BaseResponse<Integer>> finishIouAlert(@Query("iouId") String iouId);

    /**
     * 获取分享二维码
     */
    @GET("/api/iou/front/v2/moneyV2/inner/getShareQRcode")
    Flowable<BaseResponse<String>> getShareQrCode(@Query("iouId") String iouId);

    /**
     * 获取借条拒绝原因
     */
    @GET("/api/iou/front/moneyv2/v1/getRefuseReason")
    Flowable<BaseResponse<IouRefusedReason>> getRefuseReason(@Query("justiceId") String justiceId);

    /**
     * 获取分享链接
     */
    @GET("/api/iou/front/v1/share/shareIOU")
    Flowable<BaseResponse<String>> getShareUrl(@Query("iouId") String iouId);

    /**
     * 查询民间借贷详情
     */
    @GET("/api/iou/front/v2/moneyV2/inner/detail")
    Flowable<BaseResponse<ElecBorrowDetailViewBean>> getElecBorrowDetail(@Query("iouId") String iouId);


    /**
     * 获取电子借条e签宝地址
     */
    @GET("/api/iou/front/v1/elec/getEsignUrl")
    Flowable<BaseResponse<String>> getEsignUrl(@Query("iouId") String iouId);


    /**
     * 取消借条提醒
     */
    @POST("/api/iou/front/v1/cancelIOUAlert")
    Flowable<BaseResponse<Integer>> cancelIouAlert(@Query("iouId") String iouId);

    /**
     * 查询通知
     */
    @GET("/api/iou/notice/v1/selectNotice")
    Flowable<BaseResponse<NoticeResult>> getNotice();

    /**
     * 设置借条提醒
     */
    @POST("/api/iou/front/v1/setIOUAlert")
    Flowable<BaseResponse<Integer>> setIouAlert(@Query("iouId") String iouId);

    /**
     * 查询答辩日志
     */
    @GET("/api/arb/defend/v1/logs")
    Flowable<BaseResponse<List<ArbDefenItemResult>>> getArbDefendLogs();

    /**
     * 查询外部借条详情
     */
    @GET("/api/iou/front/v1/exDetails")
    Flowable<BaseResponse<IOUExtResult>> getExtDetail(@Query("iouId") String iouId);

    /**
     * 查询答辩信息
     */
    @GET("/api/arb/defend/v1/info")
    Flowable<BaseResponse<List<String>>> getArbDefendInfo();

    /**
     * 查询弹窗地址
     */
    @GET("/api/contract/v1/prepare/getAlertUrl")
    Flowable<BaseResponse<String>> getAlertUrl(@Query("contractId") String iouId);

    /**
     * 获取可答辩的借条
     */
    @GET("/api/arb/defend/v1/canDefendIous")
    Flowable<BaseResponse<List<DefendIouItem>>> getDefendableIous();

    /**
     * 删除证据
     */
    @GET("/api/iou/front/v1/exEvidence/del")
    Flowable<BaseResponse<Object>> deleteEvidence(@Query("exEvidenceId") String exEvidenceId);

    /**
     * 获取合同详情
     * */
    @GET("/api/iou/front/v1/exContract/getDetails")
    Flowable<BaseResponse<ExtContractDetail>> getContractDetail(@Query("contractId") String iouId);

    /**
     * 通过邮件分享借条
     */
    @GET("/api/iou/front/v1/shareIOUMoneyByMail")
    Flowable<BaseResponse<String>> shareIouMoneyByMail(@Query("iouId") String id);

    /**
     * 分享借条
     */
    @POST("/api/iou/front/v2/iouAndExtShare")
    Flowable<BaseResponse<String>> shareIou(@Body IouShareReq reqBody);

    /**
     * 查询是否有关联合同
     */
    @POST("/api/iou/front/v2/isRelatedContract")
    Flowable<BaseResponse<RelatedContractBean>> isRelatedContract(@Body RelatedContractReqBean reqBody);

    /**
     * 添加证据
     */
    @POST("/api/iou/front/v1/exEvidence/add")
    Flowable<BaseResponse<String>> addVoucherImage(@Body AddVoucherImageReqBean reqBodyBean);

    /**
     * 证据重命名
     */
    @POST("/api/iou/front/v1/exEvidence/rename")
    Flowable<BaseResponse<Object>> renameEvidence(@Body ChangeEvidenceNameReqBean reqBody);

    /**
     * 民间借贷发起拒绝
     * */
    @POST("/api/iou/front/moneyv2/v1/refuseConfirm")
    Flowable<BaseResponse<Object>> confirmRefuse(@Body RefuseIouReqBean reqBody);

    /**
     * 添加评论
     */
    @POST("/api/iou/front/v1/comment/add")
    Flowable<BaseResponse<String>> addComment(@Body CommentReqBean reqBody);

    /**
     * 校验证据
     */
    @POST("/api/iou/front/v1/exEvidence/check")
    Flowable<BaseResponse<IOUExtResult.ExtEvidence>> checkVoucherImg(@Body CheckVoucherImgReqBean reqBody);
}
