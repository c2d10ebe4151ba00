/*
 * Loads the QR code history in pages of 20, runs row operations and the create-eligibility check,
 * and reports the results to HistoryListView. init, refresh and loadMore share the page counter.
 * init and refresh reset it to 1 and replace the list, while loadMore advances it and appends.
 * Every request is bound to the activity's DESTROY event and given the shared schedulers. The
 * presenter registers on EventBus when it is built and unregisters in onDestroy. A TokenHolder
 * event only sets needRefresh; the reload itself happens on the next onResume.
 */
package com.hm.iou.iouqrcode.business.list.qrcode.history

import android.content.Context
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.data.TokenHolder
import com.hm.iou.iouqrcode.api.QRCodeRepository
import com.hm.iou.iouqrcode.bean.QRCodeRecordResBean
import com.hm.iou.iouqrcode.bean.req.GetQRCodeReqBean
import com.hm.iou.iouqrcode.bean.req.OperateQRCodeRecordReqBean
import com.hm.iou.iouqrcode.event.QJCodeEventUtil
import com.hm.iou.router.Router
import com.hm.iou.sharedata.dict.OperateQRCodeEnum
import com.trello.rxlifecycle2.android.ActivityEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryListPresenter(context: Context, view : HistoryListView) : BasePresenter<HistoryListView>(context, view), HistoryListContract {

    /**
     * Set by the TokenHolder subscriber and read in refreshOnResume. It is cleared only when init
     * succeeds, so a failed reload is tried again on the next resume.
     */
    private var needRefresh = false

    /**
     * The last page requested; numbering starts at 1.
     */
    private var page = 1
    private val pageSize = 20

    init {
        EventBus.getDefault().register(this)
    }

    fun checkLivenessAndCreate() {
        mView.showLoadingView()
        QRCodeRepository.checkCanCreate()
            .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
            .compose(RxSchedulers.applySchedulers())
            .subscribeWith(object : ProgressObserver<Boolean>(mView) {
                override fun onSuccess(bool: Boolean?) {
                    mView.dismissLoadingView()
                    // A null or false answer only dismisses the loading view. True opens the
                    // liveness-check route and passes the create-page route as its url extra.
                    if (bool != null) {
                        if (bool){
                            var activity = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/checkLiveness")
                            activity.putExtra("url", "hmiou://m.54jietiao.com/ioucode/qrcode_create")
                            activity.navigate(mContext)
                        }
                    }
                }
                override fun onError(e: Throwable?, code: String?, message: String?) {
                    mView.dismissLoadingView()
                    mView.showMessageDialog(message)

                }
                // Both error flags return false here, and onError reports failures itself through
                // showMessageDialog.
                override fun isShowCommError(): Boolean {
                    return false
                }

                override fun isShowBusinessError(): Boolean {
                    return false
                }
            })
    }

    fun loadMore() {
        // The counter moves forward before the request, and onError steps it back. After a failed
        // page 2 it is 1 again, so the next attempt asks for page 2 once more.
        page++
        val bean = GetQRCodeReqBean(true, page, pageSize)
        QRCodeRepository.getQRCodeRecordList(bean)
            .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
            .compose(RxSchedulers.applySchedulers())
            .subscribeWith(object : ProgressObserver<QRCodeRecordResBean>(mView) {
                override fun onSuccess(bean: QRCodeRecordResBean?) {
                    mView.onLoadMoreComplete()
                    val list = bean?.list
                    mView.appendList(list)

                    // A short page means there is no more data. A full page of 20 items keeps
                    // paging open, while 13 items, an empty list, or a null list (counted as 0)
                    // ends it.
                    if ((list?.size ?: 0) < pageSize) {
                        mView.onLoadMoreEnd()
                    } else {
                        mView.onLoadMoreComplete()
                    }
                }

                // No message is shown for a failed page; the adapter's load-more footer shows the
                // failure instead.
                override fun onError(e: Throwable?, code: String?, message: String?) {
                    mView.onLoadMoreFail()
                    page--
                }

            })
    }

    /**
     * Does nothing unless an update event arrived; if one did, it runs the full init reload with
     * its loading view.
     */
    fun refreshOnResume() {
        if (needRefresh) {
            this.init()
        }
    }

    fun refresh() {
        // Resets paging so that a later loadMore asks for page 2.
        page = 1
        val bean = GetQRCodeReqBean(true, page, pageSize)
        QRCodeRepository.getQRCodeRecordList(bean)
            .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
            .compose(RxSchedulers.applySchedulers())
            .subscribeWith(object : ProgressObserver<QRCodeRecordResBean>(mView) {
                override fun onSuccess(bean: QRCodeRecordResBean?) {
                    mView.finishRefresh()
                    val list = bean?.list
                    mView.showList(list)
                    if ((list?.size ?: 0) < pageSize) {
                        mView.onLoadMoreEnd()
                    } else {
                        mView.onLoadMoreComplete()
                    }
                }

                // A failed refresh only stops the refresh indicator, and the rows already shown
                // stay.
                override fun onError(e: Throwable?, code: String?, message: String?) {
                    mView.finishRefresh()
                }
            })
    }

    /**
     * The full load, used on first entry, on retry and on resume reloads. Unlike refresh, it shows
     * the loading view, and on failure it swaps that for the error view with a retry.
     */
    fun init() {
        page = 1
        mView.showLoading()
        val bean = GetQRCodeReqBean(true, page, pageSize)
        QRCodeRepository.getQRCodeRecordList(bean)
            .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
            .compose(RxSchedulers.applySchedulers())
            .subscribeWith(object : ProgressObserver<QRCodeRecordResBean>(mView) {
                override fun onSuccess(bean: QRCodeRecordResBean?) {
                    needRefresh = false
                    mView.hideLoading()
                    val list = bean?.list
                    mView.showList(list)
                    if ((list?.size ?: 0) < pageSize) {
                        mView.onLoadMoreEnd()
                    } else {
                        mView.onLoadMoreComplete()
                    }
                }

                override fun onError(e: Throwable?, code: String?, message: String?) {
                    mView.showError(message)
                }

                override fun isShowBusinessError(): Boolean {
                    return false
                }

                override fun isShowCommError(): Boolean {
                    return false
                }

            })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread. The payload is not used; the event only marks the list as stale.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdateQRCodeList(iouUpdate: TokenHolder) {
        //下次回到页面时重新加载
        needRefresh = true
    }

    /**
     * 操作记录：移出历史、保留历史后从列表移除，立即停止后标记为已完成
     */
    fun operateRecord(qrCodeId: String, position: Int, operate: OperateQRCodeEnum) {

        // operate.type is the value sent to the server for the chosen action.
        val bean = OperateQRCodeRecordReqBean(qrCodeId, operate.type)
        QRCodeRepository.operateQRCodeRecord(bean)
            .compose(getProvider().bindUntilEvent(ActivityEvent.DESTROY))
            .compose(RxSchedulers.applySchedulers())
            .subscribeWith(object : ProgressObserver<Any>(mView) {
                // Errors are ignored here: no row changes and this method shows no message.
                override fun onError(e: Throwable?, code: String?, message: String?) {
                }

                override fun onSuccess(o: Any?) {
                    mView.toastMessage("操作成功")
                    // Any other operation only shows the toast.
                    if (OperateQRCodeEnum.RemoveHistory == operate || OperateQRCodeEnum.SaveHistory == operate) {
                        //两个一样操作 要刷新页面
                        mView.removeItem(position)
                        EventBus.getDefault().post(QJCodeEventUtil())
                    } else if (OperateQRCodeEnum.Stop == operate) {
                        mView.markItemCompleted(position)
                    }


                }

            })

    }

}
