/*
 * Coroutine presenter base: the presenter is itself a main-thread CoroutineScope that is cancelled
 * in onDestroy. handleResponse unwraps a BaseResponse, and for a Flowable source it blocks on the
 * IO dispatcher first. handleException maps API error codes to the view's session prompts or to an
 * error toast.
 */
package com.hm.iou.base.mvp

import android.content.Context
import com.hm.iou.network.exception.ApiException
import com.hm.iou.sharedata.model.BaseResponse
import io.reactivex.Flowable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

/**
 * Presenter基类，持有Context和View；协程在主线程运行，页面销毁时取消
 */
open class HMBasePresenter<T : HMBaseView>(protected val mContext: Context, protected val mView: T) : CoroutineScope by MainScope() {

    open fun onDestroy() {
        // Cancels every coroutine launched from this presenter, so overrides should call super to
        // keep that.
        cancel()
    }

    /**
     * errorCode 为 0 时取出 data，否则抛出 ApiException
     */
    fun <D> handleResponse(response: BaseResponse<D>): D? {
        // Unlike RxSchedulers.handleResponse, a null data field is returned as null rather than
        // raised.
        if (response.errorCode != 0) {
            throw ApiException(response.errorCode.toString(), response.message)
        }
        return response.data
    }

    /**
     * 在io线程等待接口返回，再取出 data
     */
    suspend fun <D> handleResponse(flowable: Flowable<BaseResponse<D>>): D? =
            handleResponse(withContext(Dispatchers.IO) { flowable.blockingFirst() })

    /**
     * 统一处理登录过期、被踢下线、账号冻结，其余错误按开关吐出
     */
    fun handleException(e: Throwable, showBusinessError: Boolean = true, showCommError: Boolean = true) {
        if (e is ApiException) {
            // Codes are the stringified errorCode, so errorCode 901003 becomes "901003" and opens
            // the kick-offline dialog.
            when (e.code) {
                "901002" -> mView.showTokenOverdue()
                "901003" -> mView.showKickOfflineDialog("下线通知", e.message)
                "901004" -> mView.showAccountFreezeDialog("账号已冻结", e.message)
                else -> if (showBusinessError) mView.toastErrorMessage(e.message)
            }
        } else if (showCommError) {
            mView.toastErrorMessage("出现异常，请稍后重试")
        }
    }
}
