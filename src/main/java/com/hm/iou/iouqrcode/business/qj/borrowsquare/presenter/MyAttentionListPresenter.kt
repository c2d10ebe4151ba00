/*
 * Loads the user's attention list from QRCodeRepository inside a coroutine, wraps each returned
 * bean in a BorrowSquareItem adapter and hands the result to the view. The presenter registers
 * itself on EventBus when it is built and unregisters in onDestroy. Its three subscribers only
 * mark the list as stale, and the reload waits until a caller invokes refreshIfNeeded. State
 * shared across calls is the cached attentionList, whose emptiness drives the empty view and error
 * display, and the shouldReload flag.
 */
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

    /**
     * Holds the items from the last successful load. It is replaced only after a fetch succeeds,
     * so a failed fetch leaves the previous items in place.
     */
    private val attentionList = mutableListOf<BorrowSquareItem>()
    /**
     * Set by any subscribed event and cleared by refreshIfNeeded. Several events arriving before
     * one refresh collapse into a single reload.
     */
    private var shouldReload = false

    init {
        // Registering in init lets events arrive as soon as the presenter exists. This pairs with
        // the unregister in onDestroy, so onDestroy must run.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun clearAllAttention() {
        // The view switches to the empty state only if the repository call and handleResponse
        // return without throwing. The finally block dismisses the loading view on both success
        // and failure.
        launch {
            mView.showLoadingView()
            try {
                //清除全部
                val bean = QRCodeRepository.clearCollection()
                handleResponse(bean)
                mView.showEmptyView()
                mView.setLoading(true)
            } catch (t: Exception) {
                handleException(t)
            } finally {
                mView.dismissLoadingView()
            }
        }
    }

    fun getMyAttentionList() {
        launch {
            // Calls setEnabled(true) only when nothing is cached, such as on the first load or
            // after an empty result.
            if (attentionList.isEmpty()) {
                mView.setEnabled(true)
            }
            try {
                val list = QRCodeRepository.getAttentionList()
                val result = handleResponse(list)
                // The clear happens after the fetch returns, so existing items stay visible while
                // the request is in flight.
                attentionList.clear()
                // A null result leaves the list empty, which leads to setLoading(true) and the
                // empty view. For example, three beans produce three items, setLoading(false), and
                // showItems with three entries.
                result?.let {
                    attentionList.addAll(buildItems(it) ?: ArrayList())
                }
                mView.setLoading(attentionList.isEmpty())
                mView.showItems(attentionList)
            } catch (t: Exception) {
                // showMsg is true when cached items are still shown and is passed as both
                // handleException flags. When nothing is cached, hideRefreshing is called instead.
                val showMsg = attentionList.isNotEmpty()
                handleException(t, showMsg, showMsg)
                if (!showMsg) {
                    mView.hideRefreshing()
                }
            } finally {
                // 列表为空时才显示空视图
                if (attentionList.isEmpty()) mView.showEmptyView()
            }
        }
    }

    fun refreshIfNeeded() {
        if (shouldReload) {
            // The flag is reset before loading starts, so an event arriving during the load marks
            // the list stale again for the next call.
            shouldReload = false
            getMyAttentionList()
        }
    }

    /**
     * None of the handlers fetch data; each only flags the list for the next refreshIfNeeded call.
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
     * A null input returns null, and the caller replaces it with an empty list. An empty input
     * returns an empty list.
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

    /**
     * Adapts one bean to BorrowSquareItem through getters that read the bean on every access. Null
     * strings become empty strings.
     */
    private class AttentionItem(private val bean: AttentionListItemBean) : BorrowSquareItem{

        override val amount: String get() {
            return bean.borrowPeriod ?: ""
        }

        override val amountColor: Int get() {
            // publishType 2 and 3 get fixed ARGB colours. Type 1 and every other value fall back
            // to white.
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

        override val avatar: String get() {
            return bean.avatar ?: ""
        }

        override val statusText: String get() {
            val status = bean.showStatus
            return when{
                // OFFLINE and INITIATIVE_OFFLINE share one label, and a status that matches no
                // branch yields an empty string.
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

        override val statusColor: Int get() {
            val status = bean.showStatus
            // Uses the same branches as statusText. WAIT, COMPLETE and unmatched statuses share
            // one grey colour.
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

        override val backgroundRes: Int get() {
            // Follows the amountColor branching, so unknown publish types get the primary
            // resource.
            return when(bean.publishType){
                1 -> {
                    BorrowSquareItem.primaryIconRes
                }
                2-> {
                    BorrowSquareItem.secondaryIconRes
                }
                3 -> {
                    BorrowSquareItem.tertiaryIconRes
                }
                else->{
                    BorrowSquareItem.primaryIconRes
                }
            }

        }

        override val date: String get() {
            return bean.interest ?: ""
        }

        override val id: String get() {
            return bean.squareApplyId ?: ""
        }

        override val tagText: String get() {
            return bean.publishTypeDesc ?: ""
        }

        override val hasAvatar: Boolean get() {
            // Reports true even when the bean's avatar is null and the getter returns an empty
            // string.
            return true
        }

        override val isBadgeVisible: Boolean get() {
            return bean.selectMe
        }

        override val title: String get() {
            return bean.title ?: ""
        }

        override val defaultIconRes: Int get() {
            return bean.showStatus
        }

        // show statuses 3, 4 and 5 are drawn struck through
        override val isStrikethrough: Boolean get() {
            return bean.showStatus == 3
                    || bean.showStatus == 4
                    || bean.showStatus == 5
        }

        override val isTagVisible: Boolean get() {
            // Any positive publishType shows the tag, including values above 3 that fall back to
            // primary styling.
            return bean.publishType > 0
        }

    }
}
