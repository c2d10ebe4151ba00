package com.hm.iou.facecheck.sensetime.presenter

import android.content.Context
import android.text.TextUtils
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.facecheck.sensetime.FaceCheckCache
import com.hm.iou.facecheck.sensetime.contract.NamePresenter
import com.hm.iou.facecheck.sensetime.contract.NameView
import com.hm.iou.data.EventHolder
import com.hm.iou.data.NameValuePair
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers with the event bus at construction and unregisters in onDestroy, mirroring
 * FaceCheckPresenterImpl.
 */
class NamePresenterImpl(context: Context, view: NameView) : BasePresenter<NameView>(context, view), NamePresenter {

    init {
        org.greenrobot.eventbus.c_2.b().b(this)
    }

    fun submitNewName(newName: String) {
        // The EventHolder is posted before any empty-name check, so listeners retry even when the
        // name is empty.
        org.greenrobot.eventbus.c_2.b().a(EventHolder())
        if (!TextUtils.isEmpty(newName)) {
            // An empty name skips the cache retry, but the page still closes.
            FaceCheckCache.retryFaceCheck(newName)
        }
        mView.closeCurrPage()
    }

    fun resetFaceCheck() {
        FaceCheckCache.closeFaceCheckPages()
    }

    override fun onDestroy() {
        super.onDestroy()
        org.greenrobot.eventbus.c_2.b().c(this)
    }

    @org.greenrobot.eventbus.i(threadMode = ThreadMode.MAIN)
    fun onEvenBusClosePage(commBizEvent: NameValuePair) {
        if ("CloseFaceCheckAllPage" == commBizEvent.key) {
            mView.closeCurrPage()
        }
    }
}
