/*
 * Runs a lookup with no screen of its own. It reads justiceId, fetches the receive result, routes
 * to one of three screens by result code, and then finishes itself. It finishes without any
 * request when the id is null or empty, and it also finishes on error. The request is bound to the
 * DESTROY event, so its callbacks do not run after the activity is destroyed. onSaveInstanceState
 * writes the id back under the key it is read from.
 */
package com.hm.iou.search.business.receivev2

import android.os.Bundle
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.router.Router
import com.hm.iou.router.model.RouteRequest
import com.hm.iou.search.ElecReceiveNavigator
import com.hm.iou.search.api.ElecReceiveRepository
import com.hm.iou.search.bean.ElecReceiveResBean
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.tools.ext.PreferenceDelegate
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * 根据 justiceId 查询接收结果，并跳转到对应页面
 */
class ElecReceiveSearchIndexActivity : BaseActivity<BasePresenter<HMBaseView>>() {

    /**
     * PreferenceDelegate backs this property under the key "justiceId", with a default of null.
     */
    private var mJusticeId by PreferenceDelegate<String?>("justiceId", null)


    override fun initEventAndData(bundle: Bundle?) {
        if (bundle != null) {
            val r = bundle.get("justiceId")
            // A missing or non-String value becomes null, which leads to the early finish below.
            mJusticeId = if (r !is String) {
                null
            } else {
                r
            }
        }
        val justiceId = mJusticeId
        // isNullOrEmpty also smart-casts justiceId to a non-null String for the repository call.
        if (justiceId.isNullOrEmpty()) {
            finish()
            return
        }

        showLoadingView()
        // The DESTROY binding is composed before the scheduler switch, so disposal at destroy
        // covers the whole chain.
        ElecReceiveRepository.getElecReceiveResult(justiceId)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .compose(RxSchedulers.applySchedulers())
            .subscribeWith(object : ProgressObserver<ElecReceiveResBean>(this) {

                override fun onSuccess(bean: ElecReceiveResBean?) {
                    dismissLoadingView()
                    if (bean != null) {
                        // Any result code other than 0, 1 or 2, and a null bean, opens nothing;
                        // the activity still finishes.
                        when (bean.result) {
                            0 -> {  //打开新借条详情
                                // A null newIouId ends up in the URL as "iou_id=null".
                                val url = "hmiou://m.54jietiao.com/iou/elec_receive_detail?iou_id=${bean.newIouId}"

                                // The detail URL is not navigated to directly. It is handed to the
                                // cache_refresh route as its "url" extra.
                                val request: RouteRequest = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/cache_refresh")
                                request.putExtra("url", url)
                                request.navigate(mContext)
                            }
                            1 -> {  //受限说明
                                // A null content is passed as an empty string, because
                                // navigateToRestrict takes a non-null String.
                                ElecReceiveNavigator.navigateToRestrict(this@ElecReceiveSearchIndexActivity, bean.content ?: "")
                            }
                            2 -> {  //被驳回
                                ElecReceiveNavigator.navigateToRefused(this@ElecReceiveSearchIndexActivity, bean)
                            }
                        }
                    }
                    // Finishing here runs after every success, so this screen closes once the next
                    // one has been started.
                    finish()
                }

                // On error the activity only dismisses the loading view and closes; this class
                // shows no message itself.
                override fun onError(e: Throwable?, code: String?, msg: String?) {
                    dismissLoadingView()
                    finish()
                }
            })
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        if (bundle != null) {
            // Saving the id under "justiceId" keeps the saved key the same as the one
            // initEventAndData reads.
            BundleHelper.put(bundle, "justiceId", mJusticeId)
        }
    }

    override fun getLayoutId(): Int {
        return 0
    }

    override fun initPresenter(): BasePresenter<HMBaseView>? {
        return null
    }
}
