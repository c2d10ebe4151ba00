/*
 * Lets the user choose one of two signature pay types from an action sheet and returns it as the
 * "signature_pay_type" extra with RESULT_OK. The current choice and the baseline compared on back
 * press sit behind PreferenceDelegate properties built with the same key and a null default. If no
 * type is set on start, the sheet opens immediately. Otherwise the label shows the stored type's
 * des and OK is enabled. Picking an item updates the label, the property and the OK button. A back
 * press with a changed value offers to save or discard.
 */
package com.hm.iou.iouqrcode.business.create.input

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.iouqrcode.R
import com.hm.iou.iouqrcode.dict.SignaturePayTypeEnum
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.uikit.dialog.ListActionSheetDialog
import java.util.ArrayList

/**
 * The presenter type parameter carries no presenter, because initPresenter returns null.
 */
class InputSignaturePayTypeActivity<T: BasePresenter<HMBaseView>> : BaseActivity<T>() {

    private val signaturePayTypeDelegate = PreferenceDelegate<SignaturePayTypeEnum?>("signature_pay_type", null)
    private val originalSignaturePayTypeDelegate = PreferenceDelegate<SignaturePayTypeEnum?>("signature_pay_type", null)

    private var mSignaturePayType: SignaturePayTypeEnum? by signaturePayTypeDelegate
    private var mOriginSignaturePayType: SignaturePayTypeEnum? by originalSignaturePayTypeDelegate

    override fun getLayoutId(): Int {
        return R.layout.qrcode_pay_sign_creat_activity_input_pay_type
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_signature_pay_type)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openPayTypeDialog()
            }
        })
        findViewById<Button>(R.id.btn_ok)!!.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                sendResult()
            }
        })
        // A missing type sends the user straight into the picker. The OK button is enabled here
        // only when a type already exists; otherwise it is enabled later by a pick.
        if (mSignaturePayType == null) {
            openPayTypeDialog()
        } else{
            findViewById<TextView>(R.id.tv_signature_pay_type)!!.text = mSignaturePayType?.des
            findViewById<Button>(R.id.btn_ok)!!.isEnabled = true
        }
    }

    override fun initPresenter(): T? {
        return null
    }

    /**
     * A new sheet is built on every call, with no preselected item. Item order must match the when
     * below: position 0 is OnlyPayMySelf and position 1 is PayByMySelf.
     */
    private fun openPayTypeDialog(){
        val itemList = ArrayList<String>()
        itemList.add(SignaturePayTypeEnum.OnlyPayMySelf.des)
        itemList.add(SignaturePayTypeEnum.PayByMySelf.des)
        val builder = ListActionSheetDialog.Builder(mContext)
        builder.setItems(itemList)
        builder.setOnItemSelectedListener(object : ListActionSheetDialog.OnItemSelectedListener {
            override fun onItemSelected(index: Int, item: String) {
                // The label takes the sheet's item string, which equals the chosen enum's des
                // because itemList was filled from those des values.
                findViewById<TextView>(R.id.tv_signature_pay_type)!!.text = item
                when (index) {
                    0 -> {
                        mSignaturePayType = SignaturePayTypeEnum.OnlyPayMySelf
                        findViewById<Button>(R.id.btn_ok)!!.isEnabled = true
                    }
                    1 -> {
                        mSignaturePayType = SignaturePayTypeEnum.PayByMySelf
                        findViewById<Button>(R.id.btn_ok)!!.isEnabled = true
                    }
                }
            }
        })
        builder.create().show()
    }

    private fun sendResult() {
        val intent = Intent()
        // Passed as a Serializable enum extra, under the same key the delegates use.
        intent.putExtra("signature_pay_type", mSignaturePayType)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onBackPressed() {
        // When the value differs from the baseline, saving here calls sendResult directly, with no
        // check of whether btn_ok is enabled, unlike the overdue-rate and total-interest screens.
        if (mSignaturePayType == mOriginSignaturePayType){
            super.onBackPressed()
        } else {
            val builder = CommonDialog.CommonDialogBuilder(mContext)
            builder.setTitle("温馨提醒")
            builder.setMessage("退出前，是否保存并确认已修改过的信息？")
            builder.setPositiveButtonText("保存")
            builder.setNegativeButton("直接退出")
            builder.setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onPosClick() {
                    sendResult()
                }

                override fun onNegClick() {
                    finish()
                }
            })
            builder.create().show()
        }
    }


}
