/*
 * Handles a name change during face check. submitNewName posts an EventHolder that makes
 * FaceCheckPresenterImpl's view check again, passes a non-empty name to FaceCheckCache for a
 * retry, and closes the page. Like that presenter, it listens for the close-all-pages event
 * between construction and onDestroy.
 */
package com.hm.iou.facecheck.sensetime.presenter

import android.content.Context
import android.text.TextUtils
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.facecheck.sensetime.FaceCheckCache
import com.hm.iou.facecheck.sensetime.contract.NamePresenter
import com.hm.iou.facecheck.sensetime.contract.NameView
import com.hm.iou.data.EventHolder
import com.hm.iou.data.NameValuePair
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NamePresenterImpl(context: Context, view: NameView) : BasePresenter<NameView>(context, view), NamePresenter {

    init {
        EventBus.getDefault().register(this)
    }

    fun submitNewName(newName: String) {
        // The post comes before the empty check, so listeners are told to check again even when
        // the name is empty and nothing is passed on.
        EventBus.getDefault().post(EventHolder())
        if (!TextUtils.isEmpty(newName)) {
            FaceCheckCache.retryFaceCheck(newName)
        }
        mView.closeCurrPage()
    }

    fun resetFaceCheck() {
        FaceCheckCache.closeFaceCheckPages()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenBusClosePage(commBizEvent: NameValuePair) {
        if ("CloseFaceCheckAllPage" == commBizEvent.key) {
            mView.closeCurrPage()
        }
    }
}
