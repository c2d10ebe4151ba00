/*
 * Drives the detail screen of one received electronic IOU and keeps it in step with the local
 * database, the server and app-wide events. loadIouData reads the record from the local store on
 * an IO thread and caches it in iouData and iouId. shareAgreement, getIouId and the two EventBus
 * handlers read that cache, so they only act once a load has succeeded. The delete, share and
 * evidence actions each call the server first and touch the view or local data only inside the
 * success callback. The presenter registers on the default EventBus when it is built and
 * unregisters in onDestroy.
 */
package com.hm.iou.jietiao.business.detailv2.elec.receive

import android.content.Context
import android.text.TextUtils

import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.create.api.QiantiaoRepository
import com.hm.iou.data.NamedHolder
import com.hm.iou.database.table.IouData
import com.hm.iou.jietiao.R
import com.hm.iou.jietiao.api.IouRequests
import com.hm.iou.jietiao.bean.dict.YesNoEnum
import com.hm.iou.jietiao.event.IouFinishAlertEvent
import com.hm.iou.jietiao.event.IouOpenAlertEvent
import com.hm.iou.dao.CommentDbHelper
import com.hm.iou.dao.IouDataLoader
import com.hm.iou.router.Router
import com.hm.iou.sharedata.dict.IOUStatusEnum
import com.trello.rxlifecycle2.android.ActivityEvent

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Presenter bound to an ElecReceiveDetailView. Every request is tied to the hosting activity's
 * DESTROY event through provider.bindUntilEvent, so a page that has closed receives no late
 * callbacks. Every error path only dismisses the loading view and leaves any message to
 * ProgressObserver.
 */
class ElecReceivePresenter(context: Context, view: ElecReceiveDetailView) : BasePresenter<ElecReceiveDetailView>(context, view),
        ElecReceiveDetailPresenter {

    /**
     * Null until loadIouData succeeds, and then taken from the loaded record rather than from the
     * caller's argument.
     */
    private var iouId: String? = null

    /**
     * The cached record. The alert handlers change its fields in place and write it back, so the
     * view's later reads through getIouData see the updated status.
     */
    private var iouData: IouData? = null

    /**
     * Registering here must be paired with the unregister in onDestroy, or the bus keeps a
     * reference to this presenter after the page is gone.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Asks the server for a contract share URL for the loaded IOU. It silently does nothing if no
     * record has been loaded yet.
     */
    override fun shareAgreement() {
        val strContractNo = iouId
        if (!strContractNo.isNullOrEmpty()) {
            mView.showLoadingView()
            QiantiaoRepository.getElecReceiveContract(strContractNo!!)
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(object : ProgressObserver<String>(mView) {
                        override fun onSuccess(url: String?) {
                            mView.dismissLoadingView()
                            if (url != null) {
                                // The title names the borrower when one is known. For example,
                                // borrowerName "张三" gives "通过以下入口邀请【张三】看合约". A missing record or a
                                // blank name falls back to the generic "分享到".
                                val dialogTitle = iouData?.let {
                                    if (!it.borrowerName.isNullOrEmpty()) {
                                        String.format("通过以下入口邀请【%s】看合约", it.borrowerName ?: "")
                                    } else {
                                        "分享到"
                                    }
                                } ?: run {
                                    "分享到"
                                }
                                // A null URL still dismisses the loading view but shows no dialog.
                                mView.showShareDialog(dialogTitle, url)
                            }
                        }

                        override fun onError(e: Throwable?, code: String?, msg: String?) {
                            mView.dismissLoadingView()
                        }
                    })
        }
    }

    /**
     * Deletes the IOU on the server using the cached record's id. The local copy is removed only
     * after the server confirms.
     */
    override fun deleteIou() {
        val iouData = iouData
        mView.showLoadingView()
        IouRequests.deleteIou(iouData?.iouId ?: "")
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<Int>(mView) {
                    override fun onSuccess(t: Int?) {
                        mView.dismissLoadingView()
                        // The local delete uses the iouId field while the server call and the
                        // event use iouData.iouId. Both come from the same load in loadIouData.
                        IouDataLoader.deleteIou(iouId)
                        mView.toastMessage("操作成功")
                        mView.closeCurrPage()
                        // The NamedHolder carrying the deleted id is posted after the page is
                        // closed, for any subscribers on the default bus.
                        EventBus.getDefault().post(NamedHolder(iouData?.iouId ?: ""))
                    }

                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }
                })

    }

    override fun getIouId(): String {
        return iouId ?: ""
    }

    /**
     * Unregistering here balances the register call in init.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 欠条状态更新通知页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventFinishAlert(event: IouFinishAlertEvent) {
        // Events for other IOUs, events with an empty id, and events arriving before the record is
        // loaded are all ignored.
        if (iouData != null && !TextUtils.isEmpty(event.iouId)
                && event.iouId == iouData?.iouId) {
            iouData?.apply {
                iouStatus = IOUStatusEnum.Finish.value
                needAlert = YesNoEnum.NO.value
                // The updated record is saved straight away, so the local store matches the
                // finished status and cleared alert flag shown by the new icon.
                IouDataLoader.saveIous(listOf(this))
                mView.setStatusIcon(R.drawable.jietiao_ic_finished)
            }
        }
    }

    /**
     * 欠条状态更新通知页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventOpenAlert(event: IouOpenAlertEvent) {
        // Same guard as onEventFinishAlert. A match sets the status back to Offical, turns the
        // alert flag on, saves, and shows the open icon.
        if (iouData != null && !TextUtils.isEmpty(event.iouId)
                && event.iouId == iouData?.iouId) {
            iouData?.apply {
                iouStatus = IOUStatusEnum.Offical.value
                needAlert = YesNoEnum.YES.value
                IouDataLoader.saveIous(listOf(this))
                mView.setStatusIcon(R.drawable.jietiao_ic_open)
            }
        }
    }

    /**
     * Deletes the comment on the server first. The local copy is removed and the view refreshed
     * only after the server succeeds.
     */
    override fun deleteComment(commentId: String) {
        mView.showLoadingView()
        IouRequests.deleteComment(commentId)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<Any>(mView) {
                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }

                    override fun onSuccess(t: Any?) {
                        mView.dismissLoadingView()
                        CommentDbHelper.deleteComment(commentId)
                        mView.refreshComment(commentId)
                    }
                })
    }

    /**
     * Fetches the evidence page URL for the given id and opens it in the in-app webview route
     * under the title "存证证明". The id passed in is used, not the cached iouId.
     */
    override fun openEvidence(iouId: String) {
        mView.showLoadingView()
        IouRequests.getEsignUrl(iouId)
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(object : ProgressObserver<String>(mView) {
                    override fun onSuccess(url: String?) {
                        mView.dismissLoadingView()
                        val router = Router.getInstance().resolve("hmiou://m.54jietiao.com/webview/index")
                        router.putExtra("title", "存证证明")
                        router.putExtra("url", url)
                        // Navigation uses the presenter's context, not the view.
                        router.navigate(mContext)
                    }

                    override fun onError(e: Throwable?, code: String?, msg: String?) {
                        mView.dismissLoadingView()
                    }
                })

    }

    /**
     * 加载数据
     */
    override fun loadIouData(iouId: String?) {
        // A missing or empty id closes the page at once, because nothing can be shown without a
        // record.
        if (iouId == null || iouId.isEmpty()) {
            mView.closeCurrPage()
            return
        }
        // 先查询本地数据库
        Flowable
                .create<IouData>({ emitter -> emitter.onNext(IouDataLoader.queryIouData(iouId)) }, BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            this.iouData = it
                            this.iouId = it.iouId
                            mView.showIouData(it)
                            // Only the Finish status gets the finished icon. Every other status
                            // value, including unknown ones, shows the open icon.
                            if (it.iouStatus == IOUStatusEnum.Finish.value) {
                                mView.setStatusIcon(R.drawable.jietiao_ic_finished)
                            } else {
                                mView.setStatusIcon(R.drawable.jietiao_ic_open)
                            }
                            // Headers are added only after the data and icon are set, and only on
                            // a successful load.
                            mView.addHeaders()
                        },
                        {
                            mView.closeCurrPage()
                        })

    }

    override fun getIouData(): IouData? {
        return iouData
    }

}
