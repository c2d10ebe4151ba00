/*
 * Loads the evidence applications of an IOU and can re-send an evidence file by email.
 * loadHistories wraps each returned bean in HistoryItem, which turns its date, mailbox and status
 * into display text and a status colour for the list. An empty or missing result shows the empty
 * view instead. Both calls show the loading view first and dismiss it on either outcome.
 */
package com.hm.arbitrament.evidence.presenter

import android.content.Context
import android.graphics.Color
import com.hm.arbitrament.api.ArbitramentApi
import com.hm.arbitrament.bean.EvidenceApplyHistoryItemBean
import com.hm.arbitrament.business.evidence.view.EvidenceItem
import com.hm.arbitrament.evidence.contract.EvidenceListView
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 司法存证申请记录
 */
class EvidenceHistoryPresenter(context: Context, view: EvidenceListView) : BasePresenter<EvidenceListView>(context, view) {

    /**
     * 一条申请记录，applyStatus：1 申请中，2 已发送邮箱，其他为失败
     */
    class HistoryItem(val bean: EvidenceApplyHistoryItemBean) : EvidenceItem {
        /**
         * A null date or mailbox becomes an empty string, so the label is never followed by
         * "null".
         */
        override fun getTitle(): String? = "申请时间：${bean.applyDateStr ?: ""}"
        override fun getName(): String? = "接收邮箱：${bean.destMailAddr ?: ""}"
        /**
         * Statuses 1 and 2 have their own text; every other value, including 0 or unknown codes,
         * reads as failed.
         */
        override fun getDescription(): String? = when (bean.applyStatus) {
            1 -> "申请中"
            2 -> "已发送"
            else -> "申请失败"
        }

        /**
         * The colours follow the same three cases as the description, so text and colour always
         * agree.
         */
        override fun getTextColor(): Int = when (bean.applyStatus) {
            1 -> Color.parseColor("#FFF5A623")
            2 -> Color.parseColor("#FF2E7D32")
            else -> Color.parseColor("#FFD32F2F")
        }

        /**
         * Returns the raw date, which may be null, unlike the prefixed title.
         */
        override fun getTime(): String? = bean.applyDateStr
        override fun getStatus(): Int = bean.applyStatus
    }

    fun loadHistories(iouId: String?, justiceId: String?) {
        mView.showLoadingView()
        ArbitramentApi.getEvidenceApplyHistories(iouId, justiceId)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers<List<EvidenceApplyHistoryItemBean>>())
                .subscribeWith(object : ProgressObserver<List<EvidenceApplyHistoryItemBean>>(mView) {
                    override fun onHandleSuccess(t: List<EvidenceApplyHistoryItemBean>?) {
                        mView.dismissLoadingView()
                        // isNullOrEmpty covers both a null body and an empty list. Past this check
                        // t is smart-cast to non-null for map.
                        if (t.isNullOrEmpty()) {
                            mView.showEmptyView()
                        } else {
                            mView.showEvidenceList(t.map { HistoryItem(it) })
                        }
                    }

                    // On failure only the loading view is dismissed; the list keeps what it showed
                    // before.
                    override fun onHandleError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }
                })
    }

    /**
     * 把存证文件重新发送到接收邮箱
     */
    fun resendEmail(applyId: String?) {
        mView.showLoadingView()
        ArbitramentApi.resendEvidenceEmail(applyId)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers<Any>())
                .subscribeWith(object : ProgressObserver<Any>(mView) {
                    // A successful resend only shows a toast; the list is not reloaded.
                    override fun onHandleSuccess(t: Any?) {
                        mView.dismissLoadingView()
                        mView.toastMessage("已重新发送至邮箱")
                    }

                    override fun onHandleError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }
                })
    }
}
