/*
 * Loads the lawyer home detail for the current user inside a coroutine and routes the outcome to
 * HomeView: loading is shown, then the detail is displayed, or an error is shown and the page is
 * closed. The presenter registers with EventBus when constructed and unregisters in onDestroy. A
 * ReplyEvent only sets a flag, which initIfAuthInfoUpdated reads to decide whether to fetch again.
 */
package com.hm.iou.lawyer.business.lawyer.home

import android.content.Context
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.lawyer.api.LawyerApi
import com.hm.iou.lawyer.bean.res.GetLawyerHomeDetailResBean
import com.hm.iou.lawyer.event.ReplyEvent
import com.hm.iou.network.exception.ApiException
import com.hm.iou.user.UserManager
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomePresenter(context: Context, view: HomeView): HMBasePresenter<HomeView>(context, view), IHomePresenter {

    /**
     * Written only by the ReplyEvent handler on the main thread; once true it stays true for the
     * life of this presenter.
     */
    private var authInfoUpdated = false

    init {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    //检查是否修改过认证信息，如果有则重新获取律师的首页数据
    fun initIfAuthInfoUpdated() {
        if (authInfoUpdated) {
            init()
        }
    }

    fun init() {
        launch {
            try {
                mView.showLoading()
                val userId = UserManager.getInstance(mContext).userId
                val homeDetail = handleResponse(LawyerApi.fetchHomeDetail(userId))
                mView.hideLoading()
                // A null result from handleResponse is treated as fatal, so the page is closed
                // rather than left empty.
                if (homeDetail == null) {
                    mView.toastErrorMessage("发生异常")
                    mView.closeCurrPage()
                } else {
                    mView.showLawyerHomeDetail(homeDetail)
                }
            } catch (e: Exception) {
                if (e is ApiException) {
                    mView.showErrorMessage(e.message ?: "初始化失败") //初始化失败，显示错误提示
                } else {
                    handleException(e) //出现异常，直接销毁Activity
                    mView.closeCurrPage()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUpdateAuthenInfoEventSuccess(event: ReplyEvent) {
        authInfoUpdated = true
    }

}
