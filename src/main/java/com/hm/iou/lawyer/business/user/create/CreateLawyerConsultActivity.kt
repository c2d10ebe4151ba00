/*
 * Collects a case description for a consult with the lawyer given by lawyer_id, reusing the
 * letter-creation layout with the client section hidden. Submit passes the price extra parsed as
 * an int (0 if it is missing or not a whole number), the trimmed text, no files and isInnerUser
 * false. When request code 103 comes back with RESULT_OK, the presenter is told that the consult
 * was created.
 */
package com.hm.iou.lawyer.business.user.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.lawyer.R
import com.hm.iou.uikit.HMTopBarView

/**
 * 发起律师咨询：填写案情，创建后去支付，支付完成打开咨询详情
 */
class CreateLawyerConsultActivity : HMBaseActivity<CreateLawyerConsultPresenter>(), LawyerLetterDescView {

    override val layoutId: Int = R.layout.lawyer_activity_create_letter

    override fun initPresenter(): CreateLawyerConsultPresenter = CreateLawyerConsultPresenter(this, this)

    override fun initEventAndData(savedInstanceState: Bundle?) {
        findViewById<HMTopBarView>(R.id.topBar)?.setTitle(getString(R.string.lawyer_create_consult))
        findViewById<View>(R.id.ll_client)?.visibility = View.GONE
        findViewById<View>(R.id.btn_submit)?.setOnClickListener {
            mPresenter?.createLawyerConsult(intent.getStringExtra("lawyer_id"), intent.getStringExtra("price")?.toIntOrNull() ?: 0,
                    findViewById<EditText>(R.id.et_desc)?.text.toString().trim(), null, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            mPresenter?.onConsultCreated()
        }
    }
}
