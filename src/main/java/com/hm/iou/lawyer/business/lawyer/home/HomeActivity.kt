/*
 * Shows an authenticated lawyer's own profile. The presenter drives the screen through
 * showLoading, showLawyerHomeDetail or showErrorMessage, and hideLoading. initEventAndData sets
 * the title and starts the first load. Each onResume asks the presenter to reload only if it
 * detects updated authentication info. The error state's retry runs the same init load.
 */
package com.hm.iou.lawyer.business.lawyer.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.lawyer.R
import com.hm.iou.lawyer.bean.res.GetLawyerHomeDetailResBean
import com.hm.iou.tools.ImageLoader
import com.hm.iou.uikit.HMLoadingView
import com.hm.iou.uikit.HMTopBarView

/**
 * 律师主页：已认证律师本人的资料
 */
class HomeActivity : HMBaseActivity<HomePresenter>(), HomeView {

    override val layoutId: Int = R.layout.lawyer_activity_home

    override fun initPresenter(): HomePresenter = HomePresenter(this, this)

    override fun initEventAndData(savedInstanceState: Bundle?) {
        findViewById<HMTopBarView>(R.id.topBar)?.setTitle(getString(R.string.lawyer_tab_fl_profile))
        mPresenter?.init()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after creation, so init and initIfAuthInfoUpdated are both
        // called on the first display.
        mPresenter?.initIfAuthInfoUpdated()
    }

    override fun showLawyerHomeDetail(homeDetail: GetLawyerHomeDetailResBean) {
        // The default avatar serves as both the placeholder while the image loads and the image
        // shown on error.
        ImageLoader.getInstance(this).loadWithPlaceholderAndError(homeDetail.image, findViewById<ImageView>(R.id.iv_lawyer),
                R.drawable.lawyer_ic_avatar_default, R.drawable.lawyer_ic_avatar_default)
        findViewById<TextView>(R.id.tv_name)?.text = getString(R.string.lawyer_home_name, homeDetail.authName)
        findViewById<TextView>(R.id.tv_exec_lawyer_year)?.text = getString(R.string.lawyer_home_years, homeDetail.holdingYearCount)
        findViewById<TextView>(R.id.tv_lawyer_firm)?.text = homeDetail.lawFirm
        findViewById<TextView>(R.id.tv_location)?.text = homeDetail.location
        // The info block is made visible only here, once a detail has arrived, so a failed load
        // never reveals it.
        findViewById<View>(R.id.ll_lawyer_info)?.visibility = View.VISIBLE
    }

    /**
     * The retry callback repeats the full init load, not the conditional reload used by onResume.
     */
    override fun showErrorMessage(msg: String) {
        findViewById<HMLoadingView>(R.id.loading_view)?.showDataFail(msg) { mPresenter?.init() }
    }

    override fun showLoading() {
        findViewById<HMLoadingView>(R.id.loading_view)?.let {
            it.visibility = View.VISIBLE
            it.showDataLoading()
        }
    }

    override fun hideLoading() {
        findViewById<HMLoadingView>(R.id.loading_view)?.visibility = View.GONE
    }
}
