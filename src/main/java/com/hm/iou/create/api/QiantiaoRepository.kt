package com.hm.iou.create.api

import com.hm.iou.http.HttpReqManager
import com.hm.iou.jietiao.bean.HomeModelCountResBean
import com.hm.iou.jietiao.bean.IouRefusedReason
import com.hm.iou.jietiao.bean.QiantiaoDetailBean
import com.hm.iou.jietiao.bean.req.RefuseIouReqBean
import com.hm.iou.sharedata.model.BaseResponse
import io.reactivex.android.schedulers.AndroidSchedulers

// Each request is subscribed on a scheduler of the Rx library and observed on the Android main thread.
object QiantiaoRepository {

    /**
     * Looks up the service on each call rather than caching it, so every request goes through
     * HttpReqManager.
     */
    private fun getService(): QiantiaoV2Service {
        return HttpReqManager.getInstance().getService(QiantiaoV2Service::class.java)
    }

    /**
     * The subscribe and observe order keeps network work off the main thread and delivers results
     * on it; dropping .a would call back on a background thread.
     */
    fun getElecReceiveContract(iouId: String): io.reactivex.f<BaseResponse<String>> {
        return getService().getElecReceiveContract(iouId)
                .b(io.reactivex.d0.b_2.b())
                .a(AndroidSchedulers.mainThread())
    }

    fun getRefuseReason(justiceId: String): io.reactivex.f<BaseResponse<IouRefusedReason>> {
        return getService().getQiantiaoRefuseReason(justiceId)
                .b(io.reactivex.d0.b_2.b())
                .a(AndroidSchedulers.mainThread())
    }

    fun getHomeModelCount(): io.reactivex.f<BaseResponse<HomeModelCountResBean>> {
        return getService().homeModelCount()
                .b(io.reactivex.d0.b_2.b())
                .a(AndroidSchedulers.mainThread())
    }

    fun getQiantiaoDetail(iouId: String): io.reactivex.f<BaseResponse<QiantiaoDetailBean>> {
        return getService().getQiantiaoDetail(iouId)
                .b(io.reactivex.d0.b_2.b())
                .a(AndroidSchedulers.mainThread())
    }

    /**
     * Builds the refusal body from the two arguments; justId is sent as the bean's justiceId.
     */
    fun refuseIou(justId: String, reason: String): io.reactivex.f<BaseResponse<Any>> {
        val bean = RefuseIouReqBean()
        bean.justiceId = justId
        bean.reason = reason
        return getService().refuseQiantiao(bean)
                .b(io.reactivex.d0.b_2.b())
                .a(AndroidSchedulers.mainThread())
    }
}
