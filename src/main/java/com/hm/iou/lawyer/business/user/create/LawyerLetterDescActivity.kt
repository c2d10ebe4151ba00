package com.hm.iou.lawyer.business.user.create

import android.os.Bundle
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.base.mvp.HMBasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.lawyer.R
import com.hm.iou.lawyer.navigator.LawerNavigator
import com.hm.iou.uikit.HMBottomBarView

/**
 * 律师函详情
 */
class LawyerLetterDescActivity : HMBaseActivity<HMBasePresenter<HMBaseView>>() {

    override fun initEventAndData(savedInstanceState: Bundle?) {

        findViewById<HMBottomBarView>(R.id.bar_lawyer_desc)?.setOnTitleClickListener(object: HMBottomBarView.OnTitleClickListener {
            override fun onTitleClick() {
                // Tapping the bottom bar opens a fresh copy of this page with null arguments and
                // closes the current one, so only one stays on the back stack.
                LawerNavigator.openLetterDesc(this@LawyerLetterDescActivity, null, null)
                finish()
            }
        })


    }

    /**
     * The page has no logic of its own, so it uses the plain base presenter.
     */
    override fun initPresenter(): HMBasePresenter<HMBaseView> = HMBasePresenter(this,this)

    override val layoutId: Int = R.layout.lawyer_activity_letter_desc
}
