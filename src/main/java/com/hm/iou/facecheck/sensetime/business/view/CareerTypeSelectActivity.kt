/*
 * Screen that slides in from the bottom and lets the user choose employee or student. Each choice
 * logs its analytics event and passes the matching UserTypeEnum to
 * UserTypePresenterImpl.submitUserType, and the activity acts as that presenter's UserTypeView. A
 * third link opens a one-button dialog that explains why identity is asked for. The exit slides
 * out to the bottom.
 */
package com.hm.iou.facecheck.sensetime.business.view

import android.os.Bundle
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.utils.AnalyticsUtils
import com.hm.iou.facecheck.sensetime.R
import com.hm.iou.facecheck.sensetime.contract.UserTypeView
import com.hm.iou.facecheck.sensetime.presenter.UserTypePresenterImpl
import com.hm.iou.facecheck.sensetime.dict.UserTypeEnum
import com.hm.iou.tools.ext.ViewClickHelper
import com.hm.iou.uikit.dialog.CommonDialog

class CareerTypeSelectActivity : BaseActivity<UserTypePresenterImpl>(), UserTypeView {

    override fun getLayoutId(): Int {
        // The slide-in transition is set as a side effect of returning the layout; the 0 exit
        // argument leaves the outgoing screen without animation.
        overridePendingTransition(R.anim.fc_uikit_anim_bottom_in, 0)
        return R.layout.fc_sensetime_activity_career_select
    }

    override fun initEventAndData(bundle: Bundle?) {
        ViewClickHelper.onClick(findViewById<TextView>(R.id.tv_why_identity)) {
            getActivity2()
        }
        ViewClickHelper.onClick(findViewById<TextView>(R.id.tv_in_employee)) {
            AnalyticsUtils.onEvent(mContext, "realname_work")
            mPresenter.submitUserType(UserTypeEnum.Employee)
        }
        ViewClickHelper.onClick(findViewById<TextView>(R.id.tv_in_student)) {
            AnalyticsUtils.onEvent(mContext, "realname_student")
            mPresenter.submitUserType(UserTypeEnum.Student)
        }
    }

    /**
     * Builds and shows a new informational dialog on every click, with only a dismiss button and
     * no listener.
     */
    private fun getActivity2() {
        val title = getString(R.string.fc_sensetime_tips)
        val msg = getString(R.string.fc_sensetime_text_why_identity_title2)
        val builder = CommonDialog.CommonDialogBuilder(mContext)
        builder.setTitle(title)
        builder.setMessage(msg)
        builder.setPositiveButtonText("知道了")
        builder.create().show()
    }


    override fun finish() {
        // Runs after super.finish so the slide-out to bottom replaces the default exit transition
        // whenever finish() is called.
        super.finish()
        overridePendingTransition(0, com.hm.iou.uikit.R.anim.slide_out_to_bottom)
    }

    override fun initPresenter(): UserTypePresenterImpl = UserTypePresenterImpl(this, this)
}
