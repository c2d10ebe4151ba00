/*
 * Static entry points for the IOU search and include endpoints. Each method gets the Retrofit
 * service from HttpManager on every call and fills a request bean where one is needed. It returns
 * the Flowable without subscribing, so nothing is sent until a caller subscribes.
 */
package com.hm.iou.search.api;

import com.hm.iou.http.HttpManager;
import com.hm.iou.search.bean.ElecReceiveResBean;
import com.hm.iou.search.bean.IOUBriefMoney;
import com.hm.iou.search.bean.req.CanIncludeReqBean;
import com.hm.iou.search.bean.req.IncludeIOUReqBean;
import com.hm.iou.sharedata.model.BaseResponse;
import com.hm.iou.sharedata.model.IOUKindEnum;

import io.reactivex.Flowable;

/**
 * 借条搜索模块的接口，线程由调用方切换
 */
public class ElecReceiveRepository {

    private static ElecReceiveService getService() {
        return HttpManager.getInstance().getService(ElecReceiveService.class);
    }

    /**
     * 根据司法认证id获取借条简要信息
     */
    public static Flowable<BaseResponse<IOUBriefMoney>> getIouBriefMoney(String justiceId) {
        return getService().getIouBriefMoney(justiceId);
    }

    /**
     * 校验对方姓名，判断能否收录
     */
    public static Flowable<BaseResponse<String>> includeIou(String iouId, IOUKindEnum kind, String loanerName, String senderName) {
        // Despite its name, this only asks the canInclude endpoint whether the IOU may be
        // included; the actual include goes through receiveIou.
        CanIncludeReqBean reqBean = new CanIncludeReqBean();
        reqBean.setIouId(iouId);
        // The kind enum is converted with getValue here, while receiveIou takes the kind already
        // as a string.
        reqBean.setIouKind(kind.getValue());
        reqBean.setLoanerName(loanerName);
        reqBean.setSenderName(senderName);
        return getService().canInclude(reqBean);
    }

    /**
     * 收录电子收条或借条，返回借条id
     */
    public static Flowable<BaseResponse<String>> receiveIou(String iouId, String iouKind, String loanerName, String senderName) {
        IncludeIOUReqBean reqBean = new IncludeIOUReqBean();
        reqBean.setIouId(iouId);
        reqBean.setIouKind(iouKind);
        reqBean.setLoanerName(loanerName);
        reqBean.setSenderName(senderName);
        return getService().includeIou(reqBean);
    }

    /**
     * 根据司法认证id收录借条，返回借条id
     */
    public static Flowable<BaseResponse<String>> receiveBorrowRecord(String justId) {
        // Unlike receiveIou, this path takes only the justice id and sends it as a query
        // parameter.
        return getService().includeBorrowRecord(justId);
    }

    /**
     * 查询电子收条的接收结果
     */
    public static Flowable<BaseResponse<ElecReceiveResBean>> getElecReceiveResult(String justiceId) {
        return getService().getElecReceiveResult(justiceId);
    }
}
