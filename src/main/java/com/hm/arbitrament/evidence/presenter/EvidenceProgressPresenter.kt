/*
 * Loads the progress of one evidence application and opens its protocol. loadProgress turns the
 * server's progress entries into timeline rows and tells the view whether the protocol may be
 * viewed. openProtocol fetches the protocol's address and opens it in the in-app web page through
 * Router. Both calls show the loading view first and dismiss it whether the request succeeds or
 * fails.
 */
package com.hm.arbitrament.evidence.presenter

import android.content.Context
import com.hm.arbitrament.R
import com.hm.arbitrament.api.ArbitramentApi
import com.hm.arbitrament.bean.EvidenceApplyDocResBean
import com.hm.arbitrament.bean.EvidenceProgressResBean
import com.hm.arbitrament.business.progress.view.ProgressDetailAdapter
import com.hm.arbitrament.evidence.contract.EvidenceDetailPresenter
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.router.Router
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * Callback for EvidenceProgressPresenter: receives the timeline rows and whether the protocol
 * action may be offered.
 */
interface EvidenceProgressView : HMBaseView {

    fun showProgress(list: List<ProgressDetailAdapter.ProgressDetailItem>, canViewProtocol: Boolean)
}

/**
 * 司法存证申请进度，及查看存证协议
 */
class EvidenceProgressPresenter(context: Context, view: EvidenceProgressView) : BasePresenter<EvidenceProgressView>(context, view), EvidenceDetailPresenter {

    fun loadProgress(applyId: String?) {
        mView.showLoadingView()
        ArbitramentApi.getEvidenceApplyProgress(applyId)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers<EvidenceProgressResBean>())
                .subscribeWith(object : ProgressObserver<EvidenceProgressResBean>(mView) {
                    override fun onHandleSuccess(t: EvidenceProgressResBean?) {
                        mView.dismissLoadingView()
                        // A null body or list gives an empty list, which still reaches
                        // showProgress. When the body is null, canViewProtocol is false.
                        val items = t?.progressItemList ?: emptyList()
                        val list = items.mapIndexed { i, item ->
                            object : ProgressDetailAdapter.ProgressDetailItem {
                                override fun getTitle() = item.progressDesc
                                // Progress entries carry neither subtitle nor tag.
                                override fun getSubtitle(): String? = null
                                override fun getTime() = item.progressDateStr
                                // progressIconType 1 为已完成
                                override fun getIconRes() = if (item.progressIconType == 1) R.mipmap.arbitrament_ic_progress_done else R.mipmap.arbitrament_ic_progress_todo
                                override fun getTag(): String? = null
                                // The first test wins, so one entry gets mode 1, and three entries
                                // get 1, 0, 2.
                                override fun getShowMode() = if (i == 0) 1 else if (i == items.size - 1) 2 else 0
                            }
                        }
                        // nextOperType 非0时可查看存证协议
                        mView.showProgress(list, (t?.nextOperType ?: 0) != 0)
                    }

                    override fun onHandleError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }
                })
    }

    /**
     * 打开司法存证协议
     */
    fun openProtocol(applyId: String?) {
        mView.showLoadingView()
        ArbitramentApi.getEvidenceApplyProtocol(applyId)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers<EvidenceApplyDocResBean>())
                .subscribeWith(object : ProgressObserver<EvidenceApplyDocResBean>(mView) {
                    override fun onHandleSuccess(t: EvidenceApplyDocResBean?) {
                        mView.dismissLoadingView()
                        // Without a contract address nothing opens, and the loading view has
                        // already been dismissed.
                        val url = t?.contractUrl ?: return
                        // The address travels as the "url" extra of the web-view route.
                        Router.getInstance().resolve("hmiou://m.54jietiao.com/webview/index").putExtra("url", url).navigate(mContext)
                    }

                    override fun onHandleError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }
                })
    }
}
