/*
 * Runs a borrow-square screen. It loads a scrolling feed and five parts of content, either from
 * SquareLocalStore or, when BorrowCodeCache allows a request, from QRCodeRepository. Scroll items
 * are shown in rotating groups of three every 3.5 seconds, and content parts are shown one at a
 * time by loadMoreOrderList. After the fifth part, a one-second countdown shows the time until the
 * next content refresh. EventBus events change one item's status in place or force a reload. Every
 * path shares partIndex, contentParts, scrollIndex, refreshJob and countdownSeconds.
 */
package com.hm.iou.iouqrcode.business.qj.borrowsquare.presenter

import android.content.Context
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.data.BorrowSquareEvent
import com.hm.iou.database.table.BorrowSquareContentData
import com.hm.iou.database.table.BorrowSquareScrollData
import com.hm.iou.store.SquareLocalStore
import com.hm.iou.iouqrcode.QrCodeConfig
import com.hm.iou.iouqrcode.api.QRCodeRepository
import com.hm.iou.iouqrcode.business.qj.borrowsquare.view.BorrowSquareDetailItem
import com.hm.iou.iouqrcode.business.qj.borrowsquare.view.BorrowSquareItem
import com.hm.iou.iouqrcode.view.BorrowCodeDetailView
import com.hm.iou.iouqrcode.view.BorrowCodeShareView
import com.hm.iou.iouqrcode.dict.QJCodeShowStatus
import com.hm.iou.iouqrcode.event.QJCodeStatusChangedEvent
import com.hm.iou.iouqrcode.helper.BorrowCodeCache
import com.hm.iou.log.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BorrowSquareIndexPresenter(context: Context, view: BorrowCodeDetailView) : HMBasePresenter<BorrowCodeDetailView>(context, view), BorrowCodeShareView {

    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Points at the next scroll item to show; the modulo steps in init keep it within 0 until
     * scrollItems.size.
     */
    private var scrollIndex = 0
    /**
     * Holds the countdown coroutine. It is cancelled before a new one is launched, so at most one
     * countdown started here keeps running.
     */
    private var refreshJob: Job? = null
    /**
     * Set from the cache's remaining milliseconds divided by 1000, then decremented once per tick
     * by the countdown loop.
     */
    private var countdownSeconds = 0
    /**
     * Counts the content parts already shown, from 0 to 5. It is reset to 0 only after content is
     * fetched again.
     */
    private var partIndex = 0
    private val scrollItems = mutableListOf<BorrowSquareDetailItem>()
    /**
     * Maps "part1".."part5" to display items. getContentDataList replaces the whole map, and
     * onEventUpdateShowStatus mutates items inside it.
     */
    private var contentParts = mutableMapOf<String, MutableList<BorrowSquareItem>>()

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 控制加载8*5的顺序
     */
    fun loadMoreOrderList() {
        // Once all five parts are shown, later calls stop paging: they show the next-request tip
        // and reload content only if the cache allows it.
        if (partIndex >= 5) {
            var nextReqTip = BorrowCodeCache.getNextReqTimeTip(mContext)
            if (nextReqTip.isNullOrEmpty()) {
                nextReqTip = "每天00点/12点/17点/21点更新求借信息"
            }
            mView.showErrorText(nextReqTip)
            // When no request is allowed, only the tip is shown and partIndex stays at 5.
            if (BorrowCodeCache.isContentReqAllowed(mContext)) {
                launch {
                    try {
                        getContentDataList()
                        // The order matters: reset the part counter, tell the view paging is
                        // finished, stop the countdown, then recurse so part1 of the new data is
                        // shown at once.
                        partIndex = 0
                        mView.finishPage()
                        refreshJob?.cancel()
                        refreshJob = null
                        loadMoreOrderList()
                    } catch (e: Exception) {
                        handleException(e)
                    }
                }
            }
            return
        }
        val key = when (partIndex) {
            0 -> "part1"
            1 -> "part2"
            2 -> "part3"
            3 -> "part4"
            4 -> "part5"
            else -> ""
        }
        // This can be null when a part was missing from the network response, because
        // bindPartItems only adds keys it received; the null is passed to the view as is.
        val list = contentParts[key]
        mView.showSquareList(list)
        // The counter is incremented after showing the part, so reaching 5 means part5 has just
        // been shown.
        partIndex++

        if (partIndex < 5) {
            mView.showSuccess("")
            mView.showWarning("加载8条")
        } else {
            // Whole seconds are taken by truncation, so 90500 ms remaining gives 90.
            val remain = BorrowCodeCache.getContentRemainTime(mContext)
            countdownSeconds = (remain / 1000).toInt()
            mView.showWarning("更新时间")
            // A non-positive remainder shows zeros right away and starts no ticker.
            if (countdownSeconds <= 0) {
                refreshJob?.cancel()
                mView.showSuccess("00 : 00 : 00")
            } else {
                refreshJob?.cancel()
                // Each tick shows the time, waits a second, then decrements. Starting from 3, it
                // shows 00 : 00 : 03, then 02, then 01, then zeros, and the loop ends.
                refreshJob = launch {
                    while (isActive) {
                        if (countdownSeconds > 0) {
                            val time = formatCountdown(countdownSeconds)
                            mView.showSuccess(time)
                            delay(1000)
                            countdownSeconds--
                        } else {
                            refreshJob?.cancel()
                            mView.showSuccess("00 : 00 : 00")
                            break
                        }
                    }
                }
            }
        }
    }

    fun init() {
        launch {
            try {
                // The button is enabled for the duration of loading and disabled after both loads
                // succeed.
                mView.setButtonEnabled(true)
                // Scroll data is loaded before content data. Both suspend on the IO dispatcher, so
                // they run one after the other.
                getScrollDataList()
                getContentDataList()
                mView.setButtonEnabled(false)
                // The ticker runs as a separate child coroutine, so loadMoreOrderList below is not
                // held up by its endless loop. The ticker ends when the presenter's scope is
                // cancelled.
                launch {
                    while (isActive) {
                        // With no scroll items the ticker exits at once.
                        if (scrollItems.isEmpty()) {
                            break
                        }
                        if (scrollIndex >= scrollItems.size) {
                            //如果超出数组边界，就从第一个开始
                            scrollIndex = 0
                        }
                        // Each pass reads three consecutive items, wrapping to the first after the
                        // last; with fewer than three items the slots left over stay empty.
                        val item0 = scrollItems[scrollIndex]
                        scrollIndex = (scrollIndex + 1) % scrollItems.size

                        val item1 = if (scrollItems.size > 1) scrollItems[scrollIndex] else null
                        scrollIndex = (scrollIndex + 1) % scrollItems.size

                        val item2 = if (scrollItems.size > 2) scrollItems[scrollIndex] else null
                        scrollIndex = (scrollIndex + 1) % scrollItems.size
                        // Example with four items and scrollIndex 2: the items shown are at
                        // indices 2, 3 and 0, and scrollIndex ends at 1.
                        mView.bindShareInfo(item0, item1,item2)
                        delay(3500)
                    }
                }
                loadMoreOrderList()
            } catch (e: Exception) {
                e.printStackTrace()
                handleException(e, false, false)
                // Any failure from either load or from the first page is reported with the same
                // tip.
                mView.showTip("数据加载失败")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdateShowStatus(event: QJCodeStatusChangedEvent) {
        // The event's applyId is compared with each item's id, which is squareApplyId or an empty
        // string.
        val id = event.applyId
        launch {
            // Every part is scanned. The break only leaves the current part's loop, so matching
            // ids in other parts are updated too.
            contentParts.forEach {
                val partList = it.value
                for (i in 0 until partList.size) {
                    val data = partList[i]
                    if (data.id == id) {
                        // defaultIconRes returns the item's current status. An event with the same
                        // status therefore changes nothing, hides no dialog and writes nothing.
                        if (data.defaultIconRes != event.showStatus) {
                            data.setStatus(event.showStatus)
                            mView.hideDialog()
                            // The in-memory item is updated first, then the new status is written
                            // to the store on IO and the store's return value is logged.
                            withContext(Dispatchers.IO) {
                                LogHelper.logInfo("update data id = " + SquareLocalStore.updateShowStatus(id, event.showStatus))
                            }
                        }
                        break
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdateSquareContent(event: BorrowSquareEvent) {
        // Only an event whose data equals QrCodeConfig.forceUpdateCacheKey reloads. It follows the
        // same reset order as in loadMoreOrderList.
        if (QrCodeConfig.forceUpdateCacheKey == event.data) {
            launch {
                try {
                    // This reaches the network only if the cache says a request is allowed or the
                    // update flag is set; otherwise the parts are rebuilt from the local store.
                    getContentDataList()
                    partIndex = 0
                    mView.finishPage()
                    refreshJob?.cancel()
                    refreshJob = null
                    loadMoreOrderList()
                } catch (e: Exception) {
                    handleException(e)
                }
            }
        }
    }

    private suspend fun getScrollDataList() {
        // Clearing first keeps repeated calls from adding duplicate items.
        scrollItems.clear()
        withContext(Dispatchers.IO) {
            val isExpired = BorrowCodeCache.isScrollReqAllowed(mContext)
            // When no request is allowed, items come from the local store; a null result leaves
            // scrollItems empty, and the ticker in init then exits.
            if (!isExpired) {
                SquareLocalStore.queryScrollDataList()
                    ?.forEach { scrollItems.add(createScrollItem(it)) }
            } else {
                val result = QRCodeRepository.getSquareScrollList()
                handleResponse(result)?.let {
                    val nextRequestTime = it.nextRequestTime
                    val items = it.items
                    // When items are null or empty, nothing is saved and the next scroll request
                    // time is not stored either.
                    if (!items.isNullOrEmpty()) {
                        val scrollDataList = mutableListOf<BorrowSquareScrollData>()
                        items.forEach { item ->
                            if (item != null) {
                                scrollItems.add(createScrollItem(item))
                                scrollDataList.add(item)
                            }
                        }
                        SquareLocalStore.saveScrollDataList(scrollDataList)
                        BorrowCodeCache.saveScrollNextTime(mContext, nextRequestTime)
                    }
                }
            }
        }
    }

    private suspend fun getContentDataList() {
        withContext(Dispatchers.IO) {
            val contentExpired = BorrowCodeCache.isContentReqAllowed(mContext)
            val squareCacheUpdated = BorrowCodeCache.isUpdateSquareCache(mContext)
            if (contentExpired || squareCacheUpdated) {
                // The update flag is cleared before the request, so it stays cleared even if the
                // request throws.
                BorrowCodeCache.setUpdateSquareCache(mContext, false)
                val result = QRCodeRepository.getSquareContentList()
                // If handleResponse yields null, contentParts keeps its previous contents.
                handleResponse(result)?.let {
                    val nextRequestTime = it.nextRequestTime
                    val partItems = mutableMapOf<String, MutableList<BorrowSquareItem>>()
                    val contentDataList = mutableListOf<BorrowSquareContentData>()
                    val listPart1 = bindPartItems(partItems, "part1", it.part1)
                    val listPart2 = bindPartItems(partItems, "part2", it.part2)
                    val listPart3 = bindPartItems(partItems, "part3", it.part3)
                    val listPart4 = bindPartItems(partItems, "part4", it.part4)
                    val listPart5 = bindPartItems(partItems, "part5", it.part5)
                    // All parts go to the store in part order. Each entry already carries its part
                    // key, which lets the local branch below query one part at a time.
                    contentDataList.addAll(listPart1)
                    contentDataList.addAll(listPart2)
                    contentDataList.addAll(listPart3)
                    contentDataList.addAll(listPart4)
                    contentDataList.addAll(listPart5)
                    SquareLocalStore.saveContentDataList(contentDataList)
                    // A missing tip is stored as an empty string, so loadMoreOrderList falls back
                    // to its default text.
                    BorrowCodeCache.saveNextReqTimeTip(mContext, it.nextRequestTimeMsg ?: "")
                    BorrowCodeCache.saveContentNextTime(mContext, nextRequestTime)
                    // The map is swapped in only after all five parts are built, so readers never
                    // see a half-filled map from this call.
                    contentParts = partItems
                }
            } else {
                // Unlike the network branch, every key gets a list here, possibly empty, so
                // showSquareList never receives null after a local load.
                val partItems = mutableMapOf<String, MutableList<BorrowSquareItem>>()
                for (key in listOf("part1", "part2", "part3", "part4", "part5")) {
                    val items = SquareLocalStore.queryContentDataList(key)
                    val uiItems = mutableListOf<BorrowSquareItem>()
                    if (!items.isNullOrEmpty()) {
                        for (item in items) {
                            uiItems.add(createContentItem(item))
                        }
                    }
                    partItems[key] = uiItems
                }
                contentParts = partItems
            }
        }
    }

    /**
     * Tags each non-null item with partKey, adds a display item for it, and returns the tagged
     * entries for saving. A null list adds no key and returns an empty list.
     */
    private fun bindPartItems(partItems: MutableMap<String, MutableList<BorrowSquareItem>>, partKey: String, items: List<BorrowSquareContentData?>?): MutableList<BorrowSquareContentData> {
        val dataList = mutableListOf<BorrowSquareContentData>()
        items?.let {
            val itemList = mutableListOf<BorrowSquareItem>()
            for (item in it) {
                if (item != null) {
                    item.part = partKey
                    dataList.add(item)
                    itemList.add(createContentItem(item))
                }
            }
            partItems[partKey] = itemList
        }
        return dataList
    }

    /**
     * Example: 3725 seconds gives 62 minutes and 5 seconds, then 1 hour and 2 minutes, formatted
     * as "01 : 02 : 05". Hours of 100 or more print with three or more digits.
     */
    private fun formatCountdown(totalSeconds: Int): String {
        if (totalSeconds <= 0) {
            return "00 : 00 : 00"
        }
        var hour = 0
        var minute = 0
        var second = totalSeconds
        if (second >= 60) {
            minute = second / 60
            second %= 60
        }
        if (minute >= 60) {
            hour = minute / 60
            minute %= 60
        }
        val sb = StringBuilder()
        sb.append(if (hour < 10) "0" else "").append(hour).append(" : ")
            .append(if (minute < 10) "0" else "").append(minute).append(" : ")
            .append(if (second >= 10) "" else "0").append(second)
        return sb.toString()
    }

    /**
     * Wraps one content record in a BorrowSquareItem whose getters read the record on every
     * access. Only showStatus is held separately, so setStatus changes the displayed status
     * without writing to the record.
     */
    private fun createContentItem(source: BorrowSquareContentData): BorrowSquareItem {
        return object : BorrowSquareItem {
            private var showStatus = source.showStatus

            override val id: String get() {
                return source.squareApplyId ?: ""
            }

            override val avatar: String get() {
                return source.avatar ?: ""
            }

            override val title: String get() {
                return source.title ?: ""
            }

            override val isBadgeVisible: Boolean get() {
                return source.selectMe
            }

            override val amount: String get() {
                return source.borrowPeriod ?: ""
            }

            override val date: String get() {
                return source.interest ?: ""
            }

            override val tagText: String get() {
                return source.publishTypeDesc ?: ""
            }

            override val isTagVisible: Boolean get() {
                return true
            }

            override val statusText: String get() {
                // Statuses not listed here give empty text.
                return when (showStatus) {
                    QJCodeShowStatus.MY_ORDER.showStatus -> {
                        "我的单"
                    }
                    QJCodeShowStatus.WAIT.showStatus -> {
                        "待通过"
                    }
                    QJCodeShowStatus.COMPLETE.showStatus -> {
                        "已完成"
                    }
                    QJCodeShowStatus.OFFLINE.showStatus, QJCodeShowStatus.INITIATIVE_OFFLINE.showStatus -> {
                        "已下架"
                    }
                    else -> {
                        ""
                    }
                }
            }

            override val statusColor: Int get() {
                var color = -11052190
                // WAIT and any unlisted status keep the default color. MY_ORDER and the three
                // closed statuses each replace it.
                when (showStatus) {
                    QJCodeShowStatus.MY_ORDER.showStatus -> {
                        color = -14187806
                    }
                    QJCodeShowStatus.WAIT.showStatus -> {
                    }
                    QJCodeShowStatus.COMPLETE.showStatus, QJCodeShowStatus.OFFLINE.showStatus, QJCodeShowStatus.INITIATIVE_OFFLINE.showStatus -> {
                        color = -6579301
                    }
                }
                return color
            }

            override val backgroundRes: Int get() {
                // publishType 1 and any unknown type both use the primary resource.
                return when(source.publishType) {
                    1 -> BorrowSquareItem.primaryIconRes
                    2 -> BorrowSquareItem.secondaryIconRes
                    3 -> BorrowSquareItem.tertiaryIconRes
                    else -> BorrowSquareItem.primaryIconRes
                }
            }

            override val amountColor: Int get() {
                var color = -1
                // Type 1 and unknown types share the same value.
                when(source.publishType) {
                    1 -> color = -1
                    2 -> color = -9205577
                    3 -> color = -3758758
                }
                return color
            }

            /**
             * Strikethrough applies to the same three closed statuses that share one color in
             * statusColor.
             */
            override val isStrikethrough: Boolean get() {
                return showStatus == QJCodeShowStatus.COMPLETE.showStatus || showStatus == QJCodeShowStatus.OFFLINE.showStatus || showStatus == QJCodeShowStatus.INITIATIVE_OFFLINE.showStatus
            }

            override val hasAvatar: Boolean get() {
                return true
            }

            /**
             * This returns the status, not a resource; onEventUpdateShowStatus relies on that when
             * it compares statuses.
             */
            override val defaultIconRes: Int get() {
                return showStatus
            }

            override fun setStatus(status: Int) {
                super.setStatus(status)
                this.showStatus = status
            }
        }
    }

    /**
     * Adapts one scroll record to BorrowSquareDetailItem. Every getter except id falls back to an
     * empty string or a default value.
     */
    private fun createScrollItem(source: BorrowSquareScrollData): BorrowSquareDetailItem {
        return object : BorrowSquareDetailItem {
            override val id: String get() {
                return source.squareApplyId
            }

            override val status: String get() {
                return source.title ?: ""
            }

            override val remark: String get() {
                return source.secondHeadUrl ?: ""
            }

            override val amount: String get() {
                // btnType 1, 2 and 3 each map to a label; any other value gives empty text.
                return when(source.btnType) {
                    1 -> "截单"
                    2 -> "查看"
                    3 -> "回顾"
                    else -> ""
                }
            }

            override val date: String get() {
                return source.firstHeadUrl ?: ""
            }

            override val isSelected: Boolean get() {
                // Only types 5, 6 and 8 count as selected.
                return source.type == 5 || source.type == 6 || source.type == 8
            }

            override val content: String get() {
                return source.content ?: ""
            }

            override val badgeRes: Int get() {
                // btnType 2 and 3 share one value; everything else, including 1, returns -1.
                return when(source.btnType) {
                    2 -> 0xFF575B62.toInt()
                    3 -> 0xFF575B62.toInt()
                    else -> -1
                }
            }

            override val amountColor: Int get() {
                // Only btnType 1 gets the first value; every other type gets the second.
                return when(source.btnType) {
                    1 -> 2131230937
                    else -> 2131230936
                }
            }
        }
    }
}
