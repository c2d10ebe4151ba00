/*
 * Shows the refused-result screen. It takes the ElecReceiveResBean passed under "receive_info",
 * keeps it in a delegated property, and fills the title, agent and sender text views from it. The
 * back button only finishes the activity. onSaveInstanceState writes the bean back under the same
 * key it is read from.
 */
package com.hm.iou.search.business.receivev2

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.search.R
import com.hm.iou.search.bean.ElecReceiveResBean
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.tools.ext.ViewClickHelper

class ElecReceiveRefusedActivity : BaseActivity<BasePresenter<HMBaseView>>(), HMBaseView {

    /**
     * PreferenceDelegate backs this property under the key "receive_info", with a default of null.
     */
    private var mReceiveInfo by PreferenceDelegate<ElecReceiveResBean?>("receive_info", null)

    override fun initEventAndData(bundle: Bundle?) {
        if (bundle != null) {
            val r = bundle.get("receive_info")
            // Any value that is not an ElecReceiveResBean, including a missing entry, becomes
            // null. When the bundle itself is null, the property is left untouched.
            mReceiveInfo = if (r !is ElecReceiveResBean) {
                null
            }else {
                r
            }
        }

        val btnBack = findViewById<Button>(R.id.btn_back)

        ViewClickHelper.onClick(btnBack) {
            finish()
        }

        // When no bean is held, none of the text views below are set, and they keep their layout
        // text.
        mReceiveInfo?.apply {
            // A null content becomes the literal text "null", since toString on a null String?
            // returns "null".
            findViewById<TextView>(R.id.tv_receive_title)!!.text = content.toString()

            val name = brokerageName
            val mobile = brokerageMobile
            val idCard = brokerageIDCard

            // For example, name "A" with idCard "1234" shows "A （身份证尾号1234）". A null name inside
            // the template shows as "null".
            val agentInfo = if (idCard.isNullOrEmpty()) {
                name
            } else {
                "$name （身份证尾号${idCard}）"
            }

            findViewById<TextView>(R.id.tv_receive_loaner_name)!!.text = agentInfo

            // For example, mobile "5678" is shown as "***5678". A null or empty mobile shows "无".
            findViewById<TextView>(R.id.tv_receive_loaner_mobile)!!.text =
                if (mobile.isNullOrEmpty()) {
                    "无"
                } else {
                    "***$mobile"
                }

            val sender = senderName
            val senderPhone = senderMobile
            val senderIDCard = senderIDCard

            // The sender line follows the same rule as the agent line: the ID card suffix is added
            // only when the ID card is non-empty.
            val senderInfo = if (senderIDCard.isNullOrEmpty()) {
                sender
            } else {
                "$sender （身份证尾号${senderIDCard}）"
            }

            findViewById<TextView>(R.id.tv_receive_borrower_name)!!.text = senderInfo

            findViewById<TextView>(R.id.tv_receive_borrower_mobile)!!.text =
                if (senderPhone.isNullOrEmpty()) {
                    "无"
                } else {
                    "***$senderPhone"
                }
        }
    }


    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        // Saving the bean under "receive_info" keeps the saved key the same as the one
        // initEventAndData reads.
        if (bundle != null) {
            BundleHelper.put(bundle, "receive_info", mReceiveInfo)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_elec_receive_refused
    }

    override fun initPresenter(): BasePresenter<HMBaseView>? {
        return null
    }
}
