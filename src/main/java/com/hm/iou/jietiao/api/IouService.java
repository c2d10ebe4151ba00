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

import io.reactivex.f;

import java.util.List;

import retrofit2.w.n;
import retrofit2.w.r;
import retrofit2.w.s;

/**
 * Endpoint declarations for IOUs, contracts, evidence, comments and arbitration defence. Every
 * call returns a stream of BaseResponse, so the success or failure status travels inside the body
 * wrapper. Paths are absolute, so they start at the host root, ignoring any path segment in the
 * base URL.
 */
public interface IouService {

    /**
     * 查询借条列表
     */
    @n("/api/iou/front/v3/getIOUCacheV3")
    f<BaseResponse<IOUListResult>> getIouList(@retrofit2.w.a_2 IOUReqBean reqBody);

    /**
     * 查询借条评论缓存
     */
    @n("/api/iou/front/v1/getIOUCommentCache")
    f<BaseResponse<IOUCommentResult>> getIouCommentCache(@retrofit2.w.a_2 IOUReqBean reqBody);

    /**
     * 删除评论
     */
    @retrofit2.w.f("/api/iou/front/v1/comment/delete/{commentId}")
    f<BaseResponse<Object>> deleteComment(@r("commentId") String commentId);

    /**
     * 删除借条
     */
    @n("/api/iou/front/v1/delIOU")
    f<BaseResponse<Integer>> deleteIou(@s("iouId") String iouId);

    /**
     * 查询签署日志
     */
    @retrofit2.w.f("/api/iou/front/v1/exContract/getSignLogs")
    f<BaseResponse<List<SignLogResult>>> getSignLogs(@s("contractId") String iouId, @s("type") int iouStatus);

    /**
     * 获取签名所需签章的数量
     */
    @n("/api/contract/v1/prepare/getNeededSignNum")
    f<BaseResponse<Integer>> getNeededSignNum(@retrofit2.w.a_2 NeedSealTypeReqBean reqBody);

    /**
     * 获取签名所需签章的类型
     */
    @n("/api/contract/v1/prepare/getNeededSealType")
    f<BaseResponse<NeedSealTypeBean>> getNeededSealType(@retrofit2.w.a_2 NeedSealTypeReqBean reqBody);

    /**
     * 删除民间借贷纳入我的借条
     */
    @retrofit2.w.f("/api/iou/front/v2/moneyV2/inner/deleteToInclude")
    f<BaseResponse<String>> deleteToInclude(@s("justiceId") String id);

    /**
     * 完成借条提醒
     */
    @n("/api/iou/front/v1/finishIOUAlert")
    f<BaseResponse<Integer>> finishIouAlert(@s("iouId") String iouId);

    /**
     * 获取分享二维码
     */
    @retrofit2.w.f("/api/iou/front/v2/moneyV2/inner/getShareQRcode")
    f<BaseResponse<String>> getShareQrCode(@s("iouId") String iouId);

    /**
     * 获取借条拒绝原因
     */
    @retrofit2.w.f("/api/iou/front/moneyv2/v1/getRefuseReason")
    f<BaseResponse<IouRefusedReason>> getRefuseReason(@s("justiceId") String justiceId);

    /**
     * 获取分享链接
     */
    @retrofit2.w.f("/api/iou/front/v1/share/shareIOU")
    f<BaseResponse<String>> getShareUrl(@s("iouId") String iouId);

    /**
     * 查询民间借贷详情
     */
    @retrofit2.w.f("/api/iou/front/v2/moneyV2/inner/detail")
    f<BaseResponse<ElecBorrowDetailViewBean>> getElecBorrowDetail(@s("iouId") String iouId);


    /**
     * 获取电子借条e签宝地址
     */
    @retrofit2.w.f("/api/iou/front/v1/elec/getEsignUrl")
    f<BaseResponse<String>> getEsignUrl(@s("iouId") String iouId);


    /**
     * 取消借条提醒
     */
    @n("/api/iou/front/v1/cancelIOUAlert")
    f<BaseResponse<Integer>> cancelIouAlert(@s("iouId") String iouId);

    /**
     * 查询通知
     */
    @retrofit2.w.f("/api/iou/notice/v1/selectNotice")
    f<BaseResponse<NoticeResult>> getNotice();

    /**
     * 设置借条提醒
     */
    @n("/api/iou/front/v1/setIOUAlert")
    f<BaseResponse<Integer>> setIouAlert(@s("iouId") String iouId);

    /**
     * 查询答辩日志
     */
    @retrofit2.w.f("/api/arb/defend/v1/logs")
    f<BaseResponse<List<ArbDefenItemResult>>> getArbDefendLogs();

    /**
     * 查询外部借条详情
     */
    @retrofit2.w.f("/api/iou/front/v1/exDetails")
    f<BaseResponse<IOUExtResult>> getExtDetail(@s("iouId") String iouId);

    /**
     * 查询答辩信息
     */
    @retrofit2.w.f("/api/arb/defend/v1/info")
    f<BaseResponse<List<String>>> getArbDefendInfo();

    /**
     * 查询弹窗地址
     */
    @retrofit2.w.f("/api/contract/v1/prepare/getAlertUrl")
    f<BaseResponse<String>> getAlertUrl(@s("contractId") String iouId);

    /**
     * 获取可答辩的借条
     */
    @retrofit2.w.f("/api/arb/defend/v1/canDefendIous")
    f<BaseResponse<List<DefendIouItem>>> getDefendableIous();

    /**
     * 删除证据
     */
    @retrofit2.w.f("/api/iou/front/v1/exEvidence/del")
    f<BaseResponse<Object>> deleteEvidence(@s("exEvidenceId") String exEvidenceId);

    /**
     * 获取合同详情
     * */
    @retrofit2.w.f("/api/iou/front/v1/exContract/getDetails")
    f<BaseResponse<ExtContractDetail>> getContractDetail(@s("contractId") String iouId);

    /**
     * 通过邮件分享借条
     */
    @retrofit2.w.f("/api/iou/front/v1/shareIOUMoneyByMail")
    f<BaseResponse<String>> shareIouMoneyByMail(@s("iouId") String id);

    /**
     * 分享借条
     */
    @n("/api/iou/front/v2/iouAndExtShare")
    f<BaseResponse<String>> shareIou(@retrofit2.w.a_2 IouShareReq reqBody);

    /**
     * 查询是否有关联合同
     */
    @n("/api/iou/front/v2/isRelatedContract")
    f<BaseResponse<RelatedContractBean>> isRelatedContract(@retrofit2.w.a_2 RelatedContractReqBean reqBody);

    /**
     * 添加证据
     */
    @n("/api/iou/front/v1/exEvidence/add")
    f<BaseResponse<String>> addVoucherImage(@retrofit2.w.a_2 AddVoucherImageReqBean reqBodyBean);

    /**
     * 证据重命名
     */
    @n("/api/iou/front/v1/exEvidence/rename")
    f<BaseResponse<Object>> renameEvidence(@retrofit2.w.a_2 ChangeEvidenceNameReqBean reqBody);

    /**
     * 民间借贷发起拒绝
     * */
    @n("/api/iou/front/moneyv2/v1/refuseConfirm")
    f<BaseResponse<Object>> confirmRefuse(@retrofit2.w.a_2 RefuseIouReqBean reqBody);

    /**
     * 添加评论
     */
    @n("/api/iou/front/v1/comment/add")
    f<BaseResponse<String>> addComment(@retrofit2.w.a_2 CommentReqBean reqBody);

    /**
     * 校验证据
     */
    @n("/api/iou/front/v1/exEvidence/check")
    f<BaseResponse<IOUExtResult.ExtEvidence>> checkVoucherImg(@retrofit2.w.a_2 CheckVoucherImgReqBean reqBody);
}
