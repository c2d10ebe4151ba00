package com.hm.iou.create.api

import com.hm.iou.http.HttpManager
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
     * HttpManager.
     */
    private fun getService(): QiantiaoV2Service {
        return HttpManager.getInstance().getService(QiantiaoV2Service::class.java)
    }

    /**
     * The subscribe and observe order keeps network work off the main thread and delivers results
     * on it; dropping observeOn would call back on a background thread.
     */
    fun getElecReceiveContract(iouId: String): io.reactivex.Flowable<BaseResponse<String>> {
        return getService().getElecReceiveContract(iouId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getRefuseReason(justiceId: String): io.reactivex.Flowable<BaseResponse<IouRefusedReason>> {
        return getService().getQiantiaoRefuseReason(justiceId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getHomeModelCount(): io.reactivex.Flowable<BaseResponse<HomeModelCountResBean>> {
        return getService().homeModelCount()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getQiantiaoDetail(iouId: String): io.reactivex.Flowable<BaseResponse<QiantiaoDetailBean>> {
        return getService().getQiantiaoDetail(iouId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Builds the refusal body from the two arguments; justId is sent as the bean's justiceId.
     */
    fun refuseIou(justId: String, reason: String): io.reactivex.Flowable<BaseResponse<Any>> {
        val bean = RefuseIouReqBean()
        bean.justiceId = justId
        bean.reason = reason
        return getService().refuseQiantiao(bean)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }
}
