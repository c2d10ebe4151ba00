package com.hm.iou.iouqrcode.business.list.contract

import android.content.Context
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.data.TokenHolder
import com.hm.iou.iouqrcode.api.QRCodeRepository
import com.hm.iou.iouqrcode.bean.ReceiveContractResBean
import com.hm.iou.iouqrcode.bean.req.GetReceiveContractListReqBean
import com.hm.iou.iouqrcode.helper.ContractItemMapper
import com.trello.rxlifecycle2.android.ActivityEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Loads the receive-contract list page by page for one QR code id and drives the view's loading,
 * empty, error, refresh and load-more states. loadByQrCodeId must run first, because it stores the
 * id that refresh and loadMore reuse. Each request is bound to the activity's destroy event and
 * scheduled through RxSchedulers. pageIndex holds the last requested page: full loads and
 * refreshes reset it to 1, and loadMore increments it and rolls it back on failure. A TokenHolder
 * event on the EventBus only sets needRefresh, and refreshIfNeeded turns that flag into a full
 * reload.
 */
class ReceiveContractListPresenter(context: Context, view: ReceiveContractView) : BasePresenter<ReceiveContractView>(context, view), ReceiveContractPresenter {

    // 是否需要刷新
    private var needRefresh = false

    //当前页
    private var pageIndex = 1

    //每页的大小
    private val pageSize = 20

    private var qrCodeId: String = ""

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registration made in init, so the bus no longer delivers events to this
        // presenter.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdateQRCodeList(iouUpdate: TokenHolder) {
        // Only records that the list is stale; the reload waits for refreshIfNeeded.
        needRefresh = true
    }

    init {
        // Registration happens at construction, so events are received from the moment the screen
        // creates this presenter.
        EventBus.getDefault().register(this)
    }

    fun loadByQrCodeId(qrCodeId: String) {
        this.pageIndex = 1
        this.qrCodeId = qrCodeId
        mView.showLoading()
        val req = GetReceiveContractListReqBean(this.qrCodeId, pageIndex, pageSize)
        QRCodeRepository.getReceiveContractList(req)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<ReceiveContractResBean>(mView) {
                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        // Failure of the first page replaces the content with the error view and
                        // its retry button.
                        mView.showErrorLoading(msg)
                    }

                    fun needCheckDataSize(): Boolean {
                        return false
                    }

                    fun needCheckCodeValid(): Boolean {
                        return false
                    }

                    override fun onSuccess(t: ReceiveContractResBean?) {
                        mView.hideLoading()
                        needRefresh = false
                        val list = t?.list
                        // An empty or null first page shows the empty state instead of a list.
                        if (list?.isNotEmpty() == true) {
                            mView.showList(ContractItemMapper.toContractItems(list))
                        } else {
                            mView.showLoadingEmpty()
                        }

                        // The elvis operator binds tighter than the comparison, so this reads
                        // (size or 0) < 20: 7 rows or a null list end paging, while 20 rows allow
                        // another load-more.
                        if (list?.size ?: 0 < pageSize) {
                            mView.showLoadMoreEnd()
                        } else {
                            mView.showLoadMoreComplete()
                        }
                    }
                })
    }

    fun refresh() {
        pageIndex = 1
        val req = GetReceiveContractListReqBean(this.qrCodeId, pageIndex, pageSize)
        QRCodeRepository.getReceiveContractList(req)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<ReceiveContractResBean>(mView) {
                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        // Failure only stops the refresh indicator, and the list already shown
                        // stays.
                        mView.finishRefresh()
                    }

                    override fun onSuccess(t: ReceiveContractResBean?) {
                        mView.finishRefresh()
                        needRefresh = false
                        val list = t?.list
                        if (list?.isNotEmpty() == true) {
                            mView.showList(ContractItemMapper.toContractItems(list))
                        } else {
                            mView.showLoadingEmpty()
                        }

                        if (list?.size ?: 0 < pageSize) {
                            mView.showLoadMoreEnd()
                        } else {
                            mView.showLoadMoreComplete()
                        }
                    }
                })
    }

    fun loadMore() {
        // The index moves before the request so that it asks for the next page; for example, after
        // page 1 it requests page 2.
        pageIndex++
        val req = GetReceiveContractListReqBean(this.qrCodeId, pageIndex, pageSize)
        QRCodeRepository.getReceiveContractList(req)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<ReceiveContractResBean>(mView) {
                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        mView.showLoadMoreFail()
                        // Rolling back means the next load-more asks for the same page again.
                        pageIndex--
                    }

                    override fun onSuccess(t: ReceiveContractResBean?) {
                        mView.showLoadMoreComplete()
                        needRefresh = false
                        val list = t?.list
                        // appendList ignores an empty result, so a final empty page adds no rows.
                        mView.appendList(ContractItemMapper.toContractItems(list))
                        if (list?.size ?: 0 < pageSize) {
                            mView.showLoadMoreEnd()
                        } else {
                            mView.showLoadMoreComplete()
                        }
                    }
                })
    }

    fun refreshIfNeeded() {
        if (needRefresh) {
            // Reloads from page 1 with the stored id and shows the full loading view.
            loadByQrCodeId(this.qrCodeId)
        }
    }

}
