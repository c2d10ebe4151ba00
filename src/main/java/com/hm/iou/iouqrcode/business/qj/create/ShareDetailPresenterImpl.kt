/*
 * Keeps the share-detail page subscribed to EventBus from construction until onDestroy. It closes
 * the page when a BorrowSquareEvent carries the close event name, the same event that closes the
 * publish-package page.
 */
package com.hm.iou.iouqrcode.business.qj.create

import android.content.Context
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.data.BorrowSquareEvent
import com.hm.iou.iouqrcode.helper.QJCodeSquareHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShareDetailPresenterImpl constructor(context: Context, view: ShareDetailView)
    : BasePresenter<ShareDetailView>(context, view), ShareDetailPresenter {

    init {
        // This must stay paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventJsEvent(event: BorrowSquareEvent) {
        if (QJCodeSquareHelper.getCloseEventName() == event.data){
            mView.closeCurrPage()
        }
    }

}
