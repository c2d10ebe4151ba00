/*
 * On any ItemHolder event posted to the default EventBus, clears the ID-card scan counters kept
 * for the context saved at registration.
 */
package com.hm.iou.facecheck.sensetime

import android.content.Context

import com.hm.iou.data.ItemHolder
import com.hm.iou.facecheck.sensetime.session.IdCardStatistics

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FaceCheckLogoutListener {

    private var appContext: Context? = null

    /**
     * Must be called before events can arrive; until then appContext is null and the handler does
     * nothing.
     */
    fun register(context: Context) {
        EventBus.getDefault().register(this)
        this.appContext = context
    }

    /**
     * ASYNC runs the clearing on a background thread, not on the posting thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEventLogout(event: ItemHolder) {
        appContext?.let {
            IdCardStatistics.clear(it)
        }
    }


}
