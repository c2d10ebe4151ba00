/*
 * Shows a lawyer-letter description page whose bottom bar action passes this page's lawyer_id and
 * price extras on to the create-letter screen and then closes it. It uses a plain base presenter
 * with no logic of its own.
 */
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

        // The safe call means no listener is attached if the bar is missing from the layout; a
        // missing extra is passed on as null.
        findViewById<HMBottomBarView>(R.id.bar_lawyer_desc)?.setOnTitleClickListener(object: HMBottomBarView.OnTitleClickListener {
            override fun onTitleClick() {
                // 带着本页的律师和价格去填写律师函，本页关闭
                LawerNavigator.openCreateLetter(this@LawyerLetterDescActivity, intent.getStringExtra("lawyer_id"), intent.getStringExtra("price"))
                finish()
            }
        })


    }

    /**
     * The activity serves as both the context and the view for the generic presenter.
     */
    override fun initPresenter(): HMBasePresenter<HMBaseView> = HMBasePresenter(this,this)

    override val layoutId: Int = R.layout.lawyer_activity_letter_desc
}
