/*
 * Decides which evidence page to open for an IOU. It asks whether any evidence application exists,
 * opens the history list if so or the apply page otherwise, passes both ids along, and closes the
 * calling page.
 */
package com.hm.arbitrament.evidence.contract.presenter

import android.content.Context
import android.content.Intent
import com.hm.arbitrament.api.ArbitramentApi
import com.hm.arbitrament.business.evidence.view.EvidenceApplyActivity
import com.hm.arbitrament.business.evidence.view.EvidenceHistoryActivity
import com.hm.arbitrament.evidence.contract.EvidenceSubView
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 司法存证入口：有申请记录时打开记录列表，否则打开申请页
 */
class EvidenceIndexPresenter(context: Context, view: EvidenceSubView) : BasePresenter<EvidenceSubView>(context, view) {

    fun loadData(iouId: String, justiceId: String) {
        mView.showLoadingView()
        ArbitramentApi.hasEvidenceApplyHistory(iouId, justiceId)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers<Boolean>())
                .subscribeWith(object : ProgressObserver<Boolean>(mView) {
                    override fun onHandleSuccess(t: Boolean?) {
                        mView.dismissLoadingView()
                        // Only an explicit true opens the history; false or a null body opens the
                        // apply page.
                        val page = if (t == true) EvidenceHistoryActivity::class.java else EvidenceApplyActivity::class.java
                        mContext.startActivity(Intent(mContext, page).putExtra("iou_id", iouId).putExtra("just_id", justiceId))
                        // The calling page is closed on both success and error, so it never
                        // remains after the check.
                        mView.closeCurrPage()
                    }

                    // On failure nothing is opened; the loading view is dismissed and the page
                    // closes.
                    override fun onHandleError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                        mView.closeCurrPage()
                    }
                })
    }
}
