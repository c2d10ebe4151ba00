/*
 * Loads the QR code record list in pages of 20 and runs the create check and the record
 * operations, reporting results through QRCodeListView. init, refreshList and loadNextPage share
 * pageIndex: the first two reset it to 1, and loadNextPage advances it and rolls it back on
 * failure. EventBus events only set needRefresh. The activity's onResume then calls
 * refreshIfNeeded, which reloads through init, and a successful init clears the flag. Every
 * request is bound to the activity's DESTROY event.
 */
package com.hm.iou.iouqrcode.business.list.qrcode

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

class QRCodeListPresenterImpl constructor(context: Context, view: QRCodeListView)
    : BasePresenter<QRCodeListView>(context, view), QRCodeListPresenter {

    /**
     * Set by the two event handlers and cleared only by a successful init; refreshList leaves it
     * as it is.
     */
    private var needRefresh = false
    /**
     * Also the last-page threshold: a page with fewer than 20 items ends load-more.
     */
    private val pageSize: Int = 20
    /**
     * 1-based number of the most recently requested page.
     */
    private var pageIndex: Int = 1

    /**
     * Pairs with the unregister in onDestroy, which keeps the default bus from holding this
     * presenter after the screen is gone.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * 校验活体通过才能创建
     */
    fun checkLivenessThenCreate() {
        mView.showLoadingView()
        QRCodeRepository.checkCanCreate()
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ProgressObserver<Boolean?>(mView) {
                    override fun onHandleSuccess(canCreate: Boolean?) {
                        mView.dismissLoadingView()
                        // Only a true result routes the user to the liveness check, with the
                        // create screen given as the destination. A false or null result only
                        // closes the loading view.
                        canCreate?.let {
                            if (it) {
                                val request = Router.getInstance().resolve("hmiou://m.app.example/facecheck/checkLiveness")
                                request.putExtra("url", "hmiou://m.app.example/ioucode/qrcode_create")
                                request.navigate(mContext)
                            }
                        }
                    }

                    // Both error-display overrides below return false, leaving errorMsg to this
                    // dialog.
                    override fun onHandleError(e: Throwable?, errorCode: String?, errorMsg: String?) {
                        mView.dismissLoadingView()
                        mView.showMessageDialog(errorMsg)
                    }

                    override fun isShowCommError(): Boolean {
                        return false
                    }

                    override fun isShowBusinessError(): Boolean {
                        return false
                    }

                })
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any QJCodeEventUtil, including the one operateQRCode posts, only marks the list stale, and
     * the reload waits for onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdateQRCodeList(updateQRCodeListEvent: QJCodeEventUtil) {
        needRefresh = true
    }

    /**
     * TokenHolder events mark the list stale the same way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdateQRCodeList(iouUpdate: TokenHolder) {
        needRefresh = true
    }

    fun loadNextPage() {
        // Incremented before the request. For example, after page 1 this asks for page 2, and
        // onHandleError sets it back to 1 so the next attempt asks for page 2 again.
        pageIndex++
        val reqBean = GetQRCodeReqBean(false, pageIndex, pageSize)
        QRCodeRepository.getQRCodeRecordList(reqBean)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers()).subscribeWith(object : ProgressObserver<QRCodeRecordResBean>(mView) {

                    override fun onHandleSuccess(obj: QRCodeRecordResBean?) {
                        mView.showLoadMoreComplete()

                        val recordList = obj?.list
                        // The history dot is refreshed from historyTab, defaulting to 0 when the
                        // response lacks it.
                        mView.showHistoryDot(obj?.historyTab ?: 0)
                        mView.appendList(recordList)

                        // For example, 20 items keeps load-more open, while 7 items or a null list
                        // ends it.
                        val size = recordList?.size ?: 0
                        if (size < pageSize) {
                            mView.showLoadMoreEnd()
                        } else {
                            mView.showLoadMoreComplete()
                        }
                    }

                    override fun onHandleError(e: Throwable?, errorCode: String?, errorMsg: String?) {
                        mView.showLoadMoreFail()
                        pageIndex -= 1
                    }

                })
    }

    fun refreshIfNeeded() {
        if (needRefresh) {
            init()
        }
    }

    /**
     * Pull-to-refresh path. Unlike init, it shows no full-screen loading and leaves the history
     * dot and needRefresh untouched. On failure it only stops the spinner and keeps the current
     * rows.
     */
    fun refreshList() {
        pageIndex = 1
        val reqBean = GetQRCodeReqBean(false, pageIndex, pageSize)
        QRCodeRepository.getQRCodeRecordList(reqBean)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers()).subscribeWith(object : ProgressObserver<QRCodeRecordResBean>(mView) {
                    override fun onHandleSuccess(obj: QRCodeRecordResBean?) {
                        mView.finishRefresh()

                        val recordList = obj?.list
                        mView.showList(recordList)

                        val size = recordList?.size ?: 0
                        if (size < pageSize) {
                            mView.showLoadMoreEnd()
                        } else {
                            mView.showLoadMoreComplete()
                        }
                    }

                    override fun onHandleError(e: Throwable?, errorCode: String?, errorMsg: String?) {
                        mView.finishRefresh()
                    }

                })
    }

    /**
     * Full reload from page 1, used at start, by the error-panel retry and by refreshIfNeeded.
     * needRefresh is cleared only on success, so a failed reload is tried again on the next
     * onResume.
     */
    fun init() {
        pageIndex = 1
        mView.showLoadingView2()
        val reqBean = GetQRCodeReqBean(false, pageIndex, pageSize)
        QRCodeRepository.getQRCodeRecordList(reqBean)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers()).subscribeWith(object : ProgressObserver<QRCodeRecordResBean>(mView) {

                    override fun onHandleSuccess(obj: QRCodeRecordResBean?) {
                        needRefresh = false//清除刷新标识
                        mView.hideLoadingView()
                        val recordList = obj?.list
                        mView.showHistoryDot(obj?.historyTab ?: 0)
                        mView.showList(recordList)

                        val size = recordList?.size ?: 0
                        if (size < pageSize) {
                            mView.showLoadMoreEnd()
                        } else {
                            mView.showLoadMoreComplete()
                        }
                    }

                    override fun onHandleError(e: Throwable?, errorCode: String?, errorMsg: String?) {
                        mView.showLoadError(errorMsg)
                    }

                    override fun isShowCommError(): Boolean {
                        return false
                    }

                    override fun isShowBusinessError(): Boolean {
                        return false
                    }

                })
    }

    /**
     * operate.type is what gets sent. Removing or saving history removes the row, Stop marks it
     * completed, and any other operation only shows the toast. A failure leaves the list
     * unchanged.
     */
    fun operateQRCode(qrCodeId: String, operate: OperateQRCodeEnum) {
        val reqBean = OperateQRCodeRecordReqBean(qrCodeId, operate.type)
        QRCodeRepository.operateQRCodeRecord(reqBean)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(object : ProgressObserver<Any>(mView) {
                    override fun onHandleSuccess(obj: Any?) {
                        mView.toastMessage("操作成功")
                        if (OperateQRCodeEnum.RemoveHistory == operate || OperateQRCodeEnum.SaveHistory == operate) {
                            //移除成功
                            mView.removeItem(qrCodeId)
                            // This presenter is itself subscribed, so it also sets its own
                            // needRefresh, and the next onResume reloads the list.
                            EventBus.getDefault().post(QJCodeEventUtil())//历史Tab 红点数变化，发通知
                        } else if (OperateQRCodeEnum.Stop == operate) {
                            //停止发布
                            mView.markItemCompleted(qrCodeId)
                        }
                    }

                    override fun onHandleError(e: Throwable?, errorCode: String?, errorMsg: String?) {

                    }

                })
    }

}
