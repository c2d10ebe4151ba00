/*
 * Loads borrow applications from QRCodeRepository ten at a time, converts each entry into a
 * BorrowSquareItem and pushes the growing list to a BorrowSquareView. loadFirstPage clears the
 * shared items list and sets currentPage to 1. loadNextPage requests currentPage + 1, appends the
 * results and moves the counter forward only after the request succeeds. EventBus events only set
 * needRefresh, and the reload happens later when refreshIfNeeded is called. The nested
 * BorrowItemViewModel maps the raw fields, publish type and show status of one entry onto display
 * properties.
 */
package com.hm.iou.iouqrcode.business.qj.borrowsquare.presenter

import android.content.Context
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.data.BorrowSquareEvent
import com.hm.iou.data.UpdateDetailEvent
import com.hm.iou.iouqrcode.api.QRCodeRepository
import com.hm.iou.iouqrcode.bean.BorrowApplyListItem
import com.hm.iou.iouqrcode.business.qj.borrowsquare.view.BorrowSquareItem
import com.hm.iou.iouqrcode.view.BorrowCodeListView
import com.hm.iou.iouqrcode.view.BorrowSquareView
import com.hm.iou.iouqrcode.dict.QJCodeShowStatus
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ApplyListPresenter(
    context: Context, view: BorrowSquareView
) : HMBasePresenter<BorrowSquareView>(context, view), BorrowCodeListView {

    /**
     * Last page loaded successfully, counting from 1; the next-page request asks for this value
     * plus one.
     */
    private var currentPage: Int = 1
    /**
     * Set by either EventBus handler and cleared by refreshIfNeeded, so several events before one
     * check cause a single reload.
     */
    private var needRefresh: Boolean = false
    /**
     * Holds every loaded page in order; the same list instance is handed to showList after each
     * load.
     */
    private val items: MutableList<BorrowSquareItem> = mutableListOf()

    init {
        // Registering in init must be matched by the unregister in onDestroy, or the bus keeps
        // delivering to and holding this presenter.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun loadFirstPage() {
        launch {

            try {
                val response = QRCodeRepository.getBorrowApplyList(1, 10)
                val bean = handleResponse(response)
                // The reset happens only after handleResponse returns, so a request that throws
                // leaves the earlier items and page counter untouched.
                currentPage = 1
                items.clear()
                val vItems = bean?.list.convertToViewItems()

                var count = 0
                vItems?.apply {
                    items.addAll(this)
                    count = this.size
                }

                mView.hideLoading()
                mView.showList(items)

                mView.setLoadMoreEnabled(false)
                mView.showLoadMore()
                if (items.isEmpty()) {
                    mView.setRefreshing(true)
                }
                // A short page is taken as the last one: with 7 entries, showContent runs and the
                // coroutine returns before stopRefresh, while a full page of 10 reaches
                // stopRefresh.
                if (count < 10) {
                    mView.showContent()
                    return@launch
                }
                mView.stopRefresh()
            } catch (e: Exception) {
                // On failure the list is not cleared, so the view keeps whatever it showed before.
                handleException(e)
                mView.setLoadMoreEnabled(false)
                mView.showLoadMore()
                if (items.isEmpty()) {
                    mView.setRefreshing(true)
                }
            }
        }
    }

    fun loadNextPage() {
        launch {
            try {
                // After the first page, currentPage is 1, so this asks for page 2 with 10 entries.
                val response = QRCodeRepository.getBorrowApplyList(this@ApplyListPresenter.currentPage + 1, 10)
                val bean = handleResponse(response)
                val vItems = bean?.list.convertToViewItems()
                var count = 0
                vItems?.apply {
                    items.addAll(this)
                    count = this.size
                }

                mView.showList(items)

                mView.setLoadMoreEnabled(false)
                mView.showLoadMore()
                if (items.isEmpty()) {
                    mView.setRefreshing(true)
                }
                // Same short-page rule as loadFirstPage, but both branches fall through to the
                // page increment.
                if (count < 10) {
                    mView.showContent()
                } else {
                    mView.stopRefresh()
                }
                // Reached only when nothing above threw, so a failed page is requested again on
                // the next call.
                currentPage++
            } catch (ex: Exception) {
                handleException(ex, false, false)
                mView.showError()
            }
        }
    }

    fun refreshIfNeeded() {
        if (needRefresh) {
            // Cleared before loading starts, so an event that arrives during the load marks the
            // list stale again.
            needRefresh = false;
            loadFirstPage()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBorrowSquareEvent(event: BorrowSquareEvent) {
        // Only marks the list stale; no request is made here.
        needRefresh = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdateDetail(event: UpdateDetailEvent) {
        needRefresh = true
    }

    /**
     * A null page list maps to null, so the callers leave count at 0 and add nothing.
     */
    private fun List<BorrowApplyListItem>?.convertToViewItems(): List<BorrowSquareItem>? {
        return this?.map {
            BorrowItemViewModel(it)
        }
    }

    /**
     * Adapts one BorrowApplyListItem; each getter reads the wrapped item on every access, and null
     * text fields become empty strings.
     */
    class BorrowItemViewModel(
        private val item: BorrowApplyListItem
    ) : BorrowSquareItem {
        override val id: String
            get() = item.squareApplyId ?: ""

        override val title: String
            get() = item.title ?: ""

        override val amount: String
            get() = item.borrowPeriod ?: ""

        override val date: String
            get() = item.interest ?: ""

        // Publish type 1 and unknown types share the default background
        override val backgroundRes: Int
            get() = when (item.publishType) {
                1 -> BorrowSquareItem.primaryIconRes
                2 -> BorrowSquareItem.secondaryIconRes
                3 -> BorrowSquareItem.tertiaryIconRes
                else -> BorrowSquareItem.primaryIconRes
            }

        override val amountColor: Int
            get() = when (item.publishType) {
                // Only publish types 2 and 3 get their own amount colour; every other type,
                // including null, uses the default.
                2 -> 0xFF7388B7.toInt()
                3 -> 0xFFC6A55A.toInt()
                else -> 0xFFFFFFFF.toInt()
            }

        /**
         * True for the complete status and for both offline statuses; the same three statuses
         * drive statusText below.
         */
        override val isStrikethrough: Boolean
            get() = item.showStatus == QJCodeShowStatus.COMPLETE.showStatus ||
                    item.showStatus == QJCodeShowStatus.OFFLINE.showStatus ||
                    item.showStatus == QJCodeShowStatus.INITIATIVE_OFFLINE.showStatus

        override val hasAvatar: Boolean
            get() = false

        override val defaultIconRes: Int
            get() = item.showStatus

        override val tagText: String
            get() = item.publishTypeDesc ?: ""

        override val avatar: String
            get() = ""

        override val isBadgeVisible: Boolean
            get() = false

        override val isTagVisible: Boolean
            get() = true

        /**
         * The complete status and the two offline statuses get two different labels; any other
         * status shows no text.
         */
        override val statusText: String
            get() = if (item.showStatus == QJCodeShowStatus.COMPLETE.showStatus) {
                "已完成"
            } else if (item.showStatus == QJCodeShowStatus.OFFLINE.showStatus ||
                item.showStatus == QJCodeShowStatus.INITIATIVE_OFFLINE.showStatus
            ) {
                "已下架"
            } else {
                ""
            }


        // Greyed out only for offline items that are not waiting
        override val statusColor: Int
            get() = if (item.showStatus != QJCodeShowStatus.WAIT.showStatus &&
                (item.showStatus == QJCodeShowStatus.OFFLINE.showStatus ||
                        item.showStatus == QJCodeShowStatus.INITIATIVE_OFFLINE.showStatus)
            ) {
                0xFF9B9B9B.toInt()
            } else {
                0xFF575B62.toInt()
            }

        /**
         * Only delegates to the interface default.
         */
        override fun setStatus(status: Int) {
            super.setStatus(status)
        }


    }

    companion object
}
