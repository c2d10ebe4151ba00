package com.hm.iou.iouqrcode.business.qj.borrowsquare.presenter

import android.content.Context
import android.graphics.Color
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.iouqrcode.api.QRCodeRepository
import com.hm.iou.iouqrcode.bean.AttentionListItemBean
import com.hm.iou.iouqrcode.business.qj.borrowsquare.view.BorrowSquareItem
import com.hm.iou.iouqrcode.view.BorrowCodeHomeView
import com.hm.iou.iouqrcode.view.BorrowCodeStatusView
import com.hm.iou.iouqrcode.dict.QJCodeShowStatus
import com.hm.iou.iouqrcode.event.QJCodeEventHolder
import com.hm.iou.data.BorrowSquareEvent
import com.hm.iou.data.UpdateDetailEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyAttentionListPresenter(context: Context, view: BorrowCodeStatusView) : HMBasePresenter<BorrowCodeStatusView>(context, view), BorrowCodeHomeView {

    private val attentionList = mutableListOf<BorrowSquareItem>()
    /**
     * Events only set this flag, so several events between visits cause a single reload when
     * refreshIfNeeded runs.
     */
    private var shouldReload = false

    init {
        // Registered for the presenter's whole life. The matching unregister in onDestroy stops
        // the bus from holding this presenter after the screen is gone.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun clearAllAttention() {
        launch {
            view.showLoadingView()
            try {
                //清除全部
                val bean = QRCodeRepository.checkCanCreate()
                handleResponse(bean)
                view.onRequestFailed()
                view.setLoading(true)
            } catch (t: Exception) {
                handleException(t)
            } finally {
                view.dismissLoadingView()
            }
        }
    }

    override fun getMyAttentionList() {
        launch {
            // setEnabled(true) is only called when nothing has loaded yet. A refresh over existing
            // items skips it.
            if (attentionList.isEmpty()) {
                view.setEnabled(true)
            }
            try {
                val list = QRCodeRepository.getFiltrateList()
                val result = handleResponse(list)
                // The list is cleared before the null check. A null result therefore leaves it
                // empty, and setLoading below receives true.
                attentionList.clear()
                result?.let {
                    attentionList.addAll(buildItems(it) ?: ArrayList())
                }
                view.setLoading(attentionList.isEmpty())
                view.showItems(attentionList)
            } catch (t: Exception) {
                // With items already on screen, handleException gets true for both flags. On an
                // empty list it gets false for both, and the refresh indicator is hidden here
                // instead.
                val showMsg = attentionList.isNotEmpty()
                handleException(t, showMsg, showMsg)
                if (!showMsg) {
                    view.hideRefreshing()
                }
            } finally {
                // Runs after success and after failure alike.
                view.showEmptyView()
            }
        }
    }

    override fun refreshIfNeeded() {
        if (shouldReload) {
            // Cleared before the fetch starts, so an event that arrives during the request sets it
            // again and causes one more reload later.
            shouldReload = false
            getMyAttentionList()
        }
    }

    /**
     * Delivered on the main thread, so the flag is written on the same thread that reads it in
     * refreshIfNeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventAttentionChanged(event: QJCodeEventHolder) {
        shouldReload = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBorrowSquareEvent(event: BorrowSquareEvent) {
        shouldReload = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdateDetail(event: UpdateDetailEvent) {
        shouldReload = true
    }



    /**
     * A null input gives null, and the caller replaces that with an empty list. Otherwise there is
     * one item per bean, in the same order.
     */
    private fun buildItems(list: List<AttentionListItemBean>?): List<BorrowSquareItem>?{
        if(list != null){
            return ArrayList<BorrowSquareItem>().apply{
                list.forEach {
                    add(AttentionItem(it))
                }
            }
        }
        return null
    }

    private class AttentionItem(private val bean: AttentionListItemBean) : BorrowSquareItem{

        override fun getAmount(): String {
            return bean.borrowPeriod
        }

        override fun getAmountColor(): Int {
            // publishType 1 and any unknown type both draw white, matching getBackgroundRes, where
            // both use BG_PAY.
            return when(bean.publishType){
                1 -> {
                    Color.WHITE
                }
                2-> {
                    0xFF7388B7.toInt()
                }
                3 -> {
                    0xFFC6A55A.toInt()
                }
                else->{
                    Color.WHITE
                }
            }

        }

        override fun getAvatar(): String {
            return bean.avatar
        }

        override fun getStatusText(): String {
            val status = bean.showStatus
            // OFFLINE and INITIATIVE_OFFLINE share one label. Any other status shows no text.
            return when{
                status == QJCodeShowStatus.MY_ORDER.showStatus -> {
                    "我的单"
                }
                status == QJCodeShowStatus.WAIT.showStatus -> {
                    "待通过"
                }
                status == QJCodeShowStatus.COMPLETE.showStatus -> {
                    "已完成"
                }
                status == QJCodeShowStatus.OFFLINE.showStatus
                        || status == QJCodeShowStatus.INITIATIVE_OFFLINE.showStatus -> {
                    "已下架"
                }
                else -> {
                    ""
                }
            }
        }

        override fun getStatusColor(): Int {
            val status = bean.showStatus
            // WAIT, COMPLETE and unknown statuses share the same grey. Only MY_ORDER and the two
            // offline statuses get their own colours.
            return when{
                status == QJCodeShowStatus.MY_ORDER.showStatus -> {
                    0xFF2782E2.toInt()
                }
                status == QJCodeShowStatus.WAIT.showStatus -> {
                    0xFF575B62.toInt()
                }
                status == QJCodeShowStatus.COMPLETE.showStatus -> {
                    0xFF575B62.toInt()
                }
                status == QJCodeShowStatus.OFFLINE.showStatus
                        || status == QJCodeShowStatus.INITIATIVE_OFFLINE.showStatus -> {
                    0xFF9B9B9B.toInt()
                }
                else -> {
                    0xFF575B62.toInt()
                }
            }
        }

        override fun getBackgroundRes(): Int {
            return when(bean.publishType){
                1 -> {
                    BorrowSquareItem.BG_PAY
                }
                2-> {
                    BorrowSquareItem.BG_GET
                }
                3 -> {
                    BorrowSquareItem.BG_REPAY
                }
                else->{
                    BorrowSquareItem.BG_PAY
                }
            }

        }

        override fun getDate(): String {
            return bean.interest
        }

        override fun getId(): String {
            // A null id becomes an empty string, so callers always get a non-null value.
            return bean.squareApplyId ?: ""
        }

        override fun getTagText(): String {
            return bean.publishTypeDesc ?: ""
        }

        override fun hasAvatar(): Boolean {
            // Always true, whatever the bean holds.
            return true
        }

        override fun isBadgeVisible(): Boolean {
            return bean.selectMe
        }

        override fun getTitle(): String {
            return bean.title
        }

        override fun getStatus(): Int {
            return bean.showStatus
        }

        // show statuses 3, 4 and 5 are drawn struck through
        override fun isStrikethrough(): Boolean {
            return bean.showStatus == 3
                    || bean.showStatus == 4
                    || bean.showStatus == 5
        }

        override fun isTagVisible(): Boolean {
            // Zero or negative publishType hides the tag. getTagText still returns a value in that
            // case.
            return bean.publishType > 0
        }

    }
}
