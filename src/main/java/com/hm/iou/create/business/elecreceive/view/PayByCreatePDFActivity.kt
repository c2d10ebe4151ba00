/*
 * Hosts the member-card and payment steps before receipt PDF creation in one container, swapping
 * fragments as the presenter reports. Startup restores the parameter bean and asks the presenter
 * to check membership; showVipCardInfo shows the card fragment and closeVipCardPage replaces it
 * with the detail fragment built from the bean. A password result hands the IOU id, signature id
 * and password to the PDF-creation route, and a successful payment result runs the membership
 * check again.
 */
package com.hm.iou.create.business.elecreceive.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.hm.iou.R
import com.hm.iou.base.BaseActivity
import com.hm.iou.pay.bean.ElecReceiveVipCardInfo
import com.hm.iou.create.bean.PayByCreateElecReceivePDFParamBean
import com.hm.iou.create.business.elecreceive.view.CreatePDFActivity.Companion.IOU_ID
import com.hm.iou.create.business.elecreceive.view.CreatePDFActivity.Companion.SIGNATURE_ID
import com.hm.iou.create.business.elecreceive.view.CreatePDFActivity.Companion.SIGNATURE_PWD
import com.hm.iou.create.elecreceive.ElecReceiveVipCardView
import com.hm.iou.create.elecreceive2.ElecReceiveVipPresenter
import com.hm.iou.log.LogHelper
import com.hm.iou.router.Router
import com.hm.iou.tools.ext.BundleHelper
import com.hm.iou.tools.ext.PreferenceDelegate

/**
 * Desc:会员卡和支付的页面
 */
class PayByCreatePDFActivity : BaseActivity<ElecReceiveVipPresenter>(), ElecReceiveVipCardView {

    companion object {
        const val IOU_INFO = "iou_info"
    }

    /**
     * Parameter bean delegated under IOU_INFO; it is written to and read from the instance-state
     * bundle, and its id becomes the IOU id sent onward.
     */
    private var mPayBySignerNumPDFParam by PreferenceDelegate<PayByCreateElecReceivePDFParamBean?>(IOU_INFO, null)

    override fun getLayoutId(): Int {
        return R.layout.iou_create_activity_holder
    }

    /**
     * Each fragment is created on first need and cached, so repeated presenter callbacks put the
     * same instance back into the container instead of building a new one.
     */
    private var mVipCardFragment: ElecReceiveVipCardFragment? = null

    private var mPayFragment: ElecReceiveDetailFragment? = null

    override fun initPresenter(): ElecReceiveVipPresenter {
        return ElecReceiveVipPresenter(this, this)
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            mPayBySignerNumPDFParam = savedInstanceState.get(IOU_INFO) as? PayByCreateElecReceivePDFParamBean
        }

        mPresenter.checkElecReceiveVip()
    }

    override fun showVipCardInfo(cardInfo: ElecReceiveVipCardInfo?) {
        if (mVipCardFragment == null) {
            mVipCardFragment = ElecReceiveVipCardFragment.newInstance(cardInfo)
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fl_holder, mVipCardFragment!!)
        transaction.commit()
    }

    override fun closeVipCardPage() {
        if (mPayFragment == null) {
            mPayFragment = ElecReceiveDetailFragment.newInstance(mPayBySignerNumPDFParam)
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fl_holder, mPayFragment!!)
        transaction.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100: signature password input, 101: payment
        if (100 == requestCode) {
            // A cancelled result or a missing Intent leaves the user on this page without
            // navigating.
            if (Activity.RESULT_OK == resultCode && data != null) {
                val pwd = data.getStringExtra("pwd")

                val signId = data.getStringExtra("sign_id")

                LogHelper.logInfo("SignPwd =" + mPayBySignerNumPDFParam?.id)
                // The password itself is never logged; only a mask is written.
                LogHelper.logInfo("SignPwd = ******")
                LogHelper.logInfo("SignId = $signId")

                val router = Router.getInstance().resolve("hmiou://m.app.example/iou_create/elec_receive_create_pdf")
                // A null bean or id is sent as a single space, which is non-empty and so would
                // pass an isNullOrEmpty check such as CreatePDFActivity's.
                router.putExtra(IOU_ID, mPayBySignerNumPDFParam?.id ?: " ")
                router.putExtra(SIGNATURE_ID, signId)
                router.putExtra(SIGNATURE_PWD, pwd)
                router.navigate(mContext)
            }
        } else if (101 == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                LogHelper.logInfo("支付成功")

                // After payment the membership check runs again, so the shown step follows the
                // presenter's updated result.
                mPresenter.checkElecReceiveVip()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState?.let { BundleHelper.put(it, IOU_INFO, mPayBySignerNumPDFParam) }
    }
}
