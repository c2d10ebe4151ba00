/*
 * Retrofit endpoints for home counts, a share call returning a String, and detail, refusal and
 * refusal-reason calls under the owe path, all returned as cold Flowables. QiantiaoRepository gets
 * this interface from HttpManager on each call and adds the io and main-thread schedulers.
 */
package com.hm.iou.create.api

import com.hm.iou.jietiao.bean.HomeModelCountResBean
import com.hm.iou.jietiao.bean.IouRefusedReason
import com.hm.iou.jietiao.bean.QiantiaoDetailBean
import com.hm.iou.jietiao.bean.req.RefuseIouReqBean
import com.hm.iou.sharedata.model.BaseResponse

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface QiantiaoV2Service {
    @GET("/api/iou/front/v1/homeCount")
    fun homeModelCount(): io.reactivex.Flowable<BaseResponse<HomeModelCountResBean>>

    /**
     * The refusal is posted as a body bean, which QiantiaoRepository fills with justiceId and
     * reason.
     */
    @POST("/api/iou/front/v1/owe/refuseConfirm")
    fun refuseQiantiao(@Body bean: RefuseIouReqBean): io.reactivex.Flowable<BaseResponse<Any>>

    @GET("/api/iou/front/v1/owe/getRefuseReason")
    fun getQiantiaoRefuseReason(@Query("justiceId") justiceId: String): io.reactivex.Flowable<BaseResponse<IouRefusedReason>>

    @GET("/api/iou/front/v1/owe/inner/detail")
    fun getQiantiaoDetail(@Query("iouId") iouId: String): io.reactivex.Flowable<BaseResponse<QiantiaoDetailBean>>

    @GET("/api/iou/front/v2/share/shareIOU")
    fun getElecReceiveContract(@Query("iouId") iouId: String): io.reactivex.Flowable<BaseResponse<String>>
}
