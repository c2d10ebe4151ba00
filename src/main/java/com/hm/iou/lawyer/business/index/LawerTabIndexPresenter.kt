/*
 * Drives the lawyer tab's ad banner and left-menu red-dot count. init loads the banner in a
 * coroutine and reads the current count from NewsBizAppLike, and later counts arrive as
 * NameValuePair events on the main thread. A null count becomes an empty string before it reaches
 * the view.
 */
package com.hm.iou.lawyer.business.index

import android.content.Context
import com.hm.iou.base.adver.AdLoader
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.data.NameValuePair
import com.hm.iou.news.NewsBizAppLike
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页律师Tab：顶部广告banner、左侧菜单小红点
 */
class LawerTabIndexPresenter(context: Context, view: LawerTabIndexView) : HMBasePresenter<LawerTabIndexView>(context, view) {

    /**
     * Registration happens in the constructor, so onDestroy must run to unregister, or EventBus
     * keeps holding this presenter.
     */
    init {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    fun init() {
        refreshData()
        loadRedFlagCount()
    }

    /**
     * 加载律师广告位的banner，失败时隐藏banner
     */
    fun refreshData() {
        launch {
            try {
                // handleResponse may yield null, which reaches showBanner as null exactly as the
                // failure branch does.
                mView.showBanner(handleResponse(AdLoader.load(AD_POSITION))?.toMutableList())
            } catch (e: Exception) {
                handleException(e, false, false)
                mView.showBanner(null)
            }
        }
    }

    fun loadRedFlagCount() {
        mView.setRedFlagCount(NewsBizAppLike.getInstance().redFlagCount ?: "")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRedFlagCount(info: NameValuePair) {
        // Only this key is handled. The constant-first comparison also tolerates a null key.
        if ("userInfo_homeLeftMenu_redFlagCount" == info.key) {
            mView.setRedFlagCount(info.value ?: "")
        }
    }

    companion object {
        //律师首页广告位
        private const val AD_POSITION = "banner_lawyer"
    }
}
