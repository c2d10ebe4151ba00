/*
 * Listens on the default EventBus once register is called. An ItemHolder event resets and clears
 * the square's local store and also clears the borrow-code cache if a context was registered. All
 * handling runs on the main thread.
 */
package com.hm.iou.iouqrcode

import android.content.Context
import com.hm.iou.data.ItemHolder
import com.hm.iou.data.NameValuePair
import com.hm.iou.iouqrcode.helper.BorrowCodeCache
import com.hm.iou.store.SquareLocalStore
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QrCodeModule {

    /**
     * Stays null until register runs, and without it the ItemHolder handler skips the cache clear.
     */
    private var appContext: Context? = null

    fun register(context: Context) {
        appContext = context
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventLogout(event: ItemHolder) {
        //处理消息
        SquareLocalStore.reset()
        SquareLocalStore.clear()

        appContext?.let {
            BorrowCodeCache.clear(it)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenBusUserInfoHomeLeftMenuRedFlagCount(commBizEvent: NameValuePair) {
        //处理消息
        if ("userInfo_homeLeftMenu_redFlagCount" == commBizEvent.key) {
            val redFlagCount = commBizEvent.value
        }
    }

    companion object

}
