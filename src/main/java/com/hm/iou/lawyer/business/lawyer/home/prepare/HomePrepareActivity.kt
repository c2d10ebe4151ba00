/*
 * Shows no screen of its own (layout id 0); on start it asks the presenter to pick the next page
 * and close this one.
 */
package com.hm.iou.lawyer.business.lawyer.home.prepare

import android.os.Bundle

import com.hm.iou.base.mvp.HMBaseActivity

/**
 * 不展示界面,根据律师不同状态,跳转不同界面
 */
class HomePrepareActivity : HMBaseActivity<HomePreparePresenter>(), IHomePrepareView {

    override val layoutId: Int = 0

    override fun initEventAndData(savedInstanceState: Bundle?) {
        mPresenter?.init()
    }

    override fun initPresenter(): HomePreparePresenter {
        return HomePreparePresenter(this, this)
    }

}
