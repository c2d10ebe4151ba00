/*
 * Lets the user choose between two repayment ways and returns the chosen value to the caller as
 * the "return_type" extra. The current value is shown on screen. Any value other than the two
 * supported ones, including null, is cleared and disables confirm until the user picks from the
 * dialog. The dialog sets both the value and its label, and confirm reports the choice and then
 * finishes with it.
 */
package com.hm.iou.create.business.elecborrow.view.input

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.comm.ShareReporter
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.R
import com.hm.iou.sharedata.dict.ReturnWayEnumV2
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.tools.ext.setSafeClick
import com.hm.iou.uikit.dialog.ListActionSheetDialog
import java.util.ArrayList
import org.json.JSONObject

/**
 * 录入归还方式
 */
class InputReturnTypeActivity : BaseActivity<BasePresenter<HMBaseView>>() {

    /**
     * Falls back to Full when no value is held, so the screen normally opens with a choice already
     * selected.
     */
    private var mReturnType by PreferenceDelegate<ReturnWayEnumV2?>("return_type", ReturnWayEnumV2.Full)

    override fun getLayoutId() = R.layout.cc_activity_input_return_type

    override fun initEventAndData(savedInstanceState: Bundle?) {
        findViewById<Button>(R.id.btn_ok)!!.isEnabled = true
        // Each supported value is matched to the same label the dialog uses, which keeps the label
        // and the value in agreement.
        when (mReturnType) {
            ReturnWayEnumV2.OneMonth -> findViewById<TextView>(R.id.tv_return_type)!!.text = "【按月分期】归还"
            ReturnWayEnumV2.Full -> findViewById<TextView>(R.id.tv_return_type)!!.text = "【一次性】归还"
            else -> {
                mReturnType = null
                findViewById<Button>(R.id.btn_ok)!!.isEnabled = false
            }
        }

        findViewById<TextView>(R.id.tv_return_type)!!.setSafeClick {
            showReturnTypeDialog()
        }

        // With no selection the click does nothing. Inside apply, getName() is called on the
        // selected value.
        findViewById<Button>(R.id.btn_ok)!!.setSafeClick {
            mReturnType?.apply {
                try {
                    val json = JSONObject()
                    json.put("returnType", getName())
                    ShareReporter.report("borrow_intention_return_type_confirm", json.toString())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val intent = Intent()
                intent.putExtra("return_type", mReturnType)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

    }

    override fun initPresenter() = null


    private fun showReturnTypeDialog() {
        val list = ArrayList<String>().apply {
            add("【按月分期】归还")
            add("【一次性】归还")
        }
        val dialog = ListActionSheetDialog.Builder(this).apply {
            setItems(list)
            setShowCheckMark(false)
            setTitle("归还方式")
            setGravity(Gravity.TOP)
            setTheme(R.style.common_dialog_theme_from_top)
            setOnItemSelectedListener(object : ListActionSheetDialog.OnItemSelectedListener {
                override fun onItemSelected(index: Int, text: String?) {
                    // Index 0 maps to OneMonth and any other index maps to Full, so the list order
                    // above must stay in step with this mapping.
                    if (index == 0) {
                        mReturnType = ReturnWayEnumV2.OneMonth
                        findViewById<TextView>(R.id.tv_return_type)!!.text =  text
                    } else {
                        mReturnType = ReturnWayEnumV2.Full
                        findViewById<TextView>(R.id.tv_return_type)!!.text = text
                    }
                    // Any pick makes the selection valid, which re-enables confirm after the
                    // cleared start state.
                    findViewById<Button>(R.id.btn_ok)!!.isEnabled = true
                }
            })
        }.create()
        dialog.show()
    }
}
