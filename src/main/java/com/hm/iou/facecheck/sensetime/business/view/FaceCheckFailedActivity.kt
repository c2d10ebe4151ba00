/*
 * Shows a failed face check and lets the user quit, retry or correct the name. The
 * remaining-attempt count, name and ID number come from intent extras and survive recreation
 * through the saved bundle. initView then wires the buttons and picks the layout from the count.
 * Quit calls resetFaceCheck, while retry and the name dialog both go through submitNewName. Back
 * is ignored.
 */
package com.hm.iou.facecheck.sensetime.business.view

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.utils.AnalyticsUtils
import com.hm.iou.facecheck.sensetime.R
import com.hm.iou.facecheck.sensetime.business.view.dialog.ModifyNameDialog
import com.hm.iou.facecheck.sensetime.contract.NameView
import com.hm.iou.facecheck.sensetime.presenter.NamePresenterImpl
import com.hm.iou.tools.ext.ViewClickHelper
import kotlinx.android.synthetic.main.activity_face_check_failed.*

/**
 * 人脸识别失败页面
 */
class FaceCheckFailedActivity : BaseActivity<NamePresenterImpl>(), NameView {

    // Held as a string and matched only against "0", "1" and "2".
    private var remainderNumber: String? = null
    private var userName: String? = null
    private var idNo: String? = null

    override fun initEventAndData(savedInstanceState: Bundle?) {
        val intent = intent
        remainderNumber = intent.getStringExtra("face_check_remainder_number")
        userName = intent.getStringExtra("name")
        idNo = intent.getStringExtra("id_no")
        // On recreation the saved values replace the intent extras read just above.
        savedInstanceState?.let {
            remainderNumber = it.getString("face_check_remainder_number")
            userName = it.getString("name")
            idNo = it.getString("id_no")
        }

        initView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.putString("face_check_remainder_number",remainderNumber)
        outState?.putString("name",userName)
        outState?.putString("id_no",idNo)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_face_check_failed
    }

    override fun initPresenter(): NamePresenterImpl {
        return NamePresenterImpl(this, this)
    }

    // Back is disabled on this page
    override fun onBackPressed() {

    }

    /**
     * 修改姓名对话框
     */
    private fun showModifyNameDialog(name: String?) {
        val modifyNameDialog = ModifyNameDialog(this@FaceCheckFailedActivity)
        // A null name opens the dialog with empty text.
        modifyNameDialog.setContent(name ?: "")
        modifyNameDialog.setListener(object : ModifyNameDialog.NameSubmitListener {
            override fun onNameSubmit(content: String) {
                // An empty entry only shows a toast and is not sent.
                if (TextUtils.isEmpty(content)) {
                    toastMessage("请输入真实姓名")
                } else {
                    mPresenter.submitNewName(content)
                }
            }
        })
        modifyNameDialog.setCancelable(false)
        modifyNameDialog.setCanceledOnTouchOutside(true)
        modifyNameDialog.show()
    }

    private fun initView() {
        ViewClickHelper.onClick(tv_quit) {
            // The button label tells which analytics event to log: the label set in the
            // zero-attempts branch below logs the "tomorrow" event, and any other label logs
            // "exit".
            if (getString(R.string.face_check_failed_exit) == tv_quit.text.toString()) {
                AnalyticsUtils.onEvent(mContext, "realname_fail_tomorrow")
            } else {
                AnalyticsUtils.onEvent(mContext, "realname_fail_exit")
            }
            mPresenter.resetFaceCheck()
        }
        ViewClickHelper.onClick(tv_retry) {
            AnalyticsUtils.onEvent(mContext, "realname_fail_retry")
            // Retry resubmits the current name, or an empty string if none was passed.
            mPresenter.submitNewName(userName ?: "")
        }

        ViewClickHelper.onClick(tv_fail_name) {
            showModifyNameDialog(userName)
        }

        // With no attempts left, retry and the name line are hidden and only the exit path stays.
        // Any value other than "0", "1" or "2", including null, matches no branch and leaves the
        // views as the layout sets them.
        if ("0" == remainderNumber) {
            tv_quit.setText(R.string.face_check_failed_exit)
            tv_retry.visibility = View.GONE
            tv_remainderNumber.text = remainderNumber
            ll_remainderNumber.visibility = View.VISIBLE
            tv_fail_name.visibility = View.INVISIBLE
        } else if ("1" == remainderNumber || "2" == remainderNumber) {
            tv_remainderNumber.text = remainderNumber
            ll_remainderNumber.visibility = View.VISIBLE
            // The name line is shown only when both the name and the ID number are present.
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(idNo)) {
                tv_fail_name.visibility = View.INVISIBLE
            } else {
                tv_fail_name.visibility = View.VISIBLE
                // An 18-digit ID number is shown in groups of 6, 8 and 4 digits
                tv_fail_name.text = userName + " " + idNo?.let { id ->
                    var result = id
                    // For example, 123456789012345678 is shown as 123456 78901234 5678; IDs of
                    // other lengths are shown unchanged.
                    if (18 == id.length) {
                        result = id.substring(0, 6) + " " + id.substring(6, 14) + " " + id.substring(14, 18)
                    }
                    return@let result
                }
            }
        }
    }
}
