/*
 * Collects client and receiver details plus a case description for a lawyer letter, and hands them
 * to the presenter with lawyer_id and price from the intent. The source extra is passed to the
 * presenter before any submit. A RESULT_OK for request code 103 makes the presenter open the
 * detail and close this screen.
 */
package com.hm.iou.lawyer.business.user.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.hm.iou.base.mvp.HMBaseActivity
import com.hm.iou.lawyer.R
import com.hm.iou.lawyer.bean.LetterReceiverBean
import com.hm.iou.uikit.HMTopBarView

/**
 * 发起律师函：填写委托人信息和案情，创建后去支付，支付完成打开律师函详情
 */
class CreateLawyerLetterActivity : HMBaseActivity<CreateLawyerLetterPresenter>(), CreateLawyerLetterView {

    override val layoutId: Int = R.layout.lawyer_activity_create_letter

    override fun initPresenter(): CreateLawyerLetterPresenter = CreateLawyerLetterPresenter(this, this)

    override fun initEventAndData(savedInstanceState: Bundle?) {
        findViewById<HMTopBarView>(R.id.topBar)?.setTitle(getString(R.string.lawyer_create_letter))
        mPresenter?.setSource(intent.getStringExtra("source"))
        findViewById<View>(R.id.btn_submit)?.setOnClickListener {
            mPresenter?.createLawyerLetter(text(R.id.et_name), text(R.id.et_mobile), intent.getStringExtra("lawyer_id"),
                    intent.getStringExtra("price")?.toIntOrNull() ?: 0, receiver(), text(R.id.et_desc), null, false)
        }
    }

    /**
     * 收函人姓名、手机号、地址都填了才算有收函人
     */
    private fun receiver(): LetterReceiverBean? {
        val info = listOf(text(R.id.et_receiver_name), text(R.id.et_receiver_mobile), text(R.id.et_receiver_address))
        return if (info.any { it.isEmpty() }) null else LetterReceiverBean(info[0], info[1], info[2])
    }

    /**
     * If the view is missing, the null text is turned into the string "null" before trim, so the
     * result is never empty in that case.
     */
    private fun text(id: Int): String = findViewById<EditText>(id)?.text.toString().trim()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            mPresenter?.openDetailAndClose()
        }
    }
}
