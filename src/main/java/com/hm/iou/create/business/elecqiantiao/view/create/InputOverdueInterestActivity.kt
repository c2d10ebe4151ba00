/*
 * Lets the user pick an overdue interest rate from a fixed list and returns it to the calling
 * screen as an activity result. Setup builds the option list and click listeners, and if no rate
 * is stored yet it seeds the default and opens the picker at once. Choosing an entry in the cached
 * action sheet updates the rate and its label. The confirm button sends the rate back under the
 * "type" extra. Pressing back compares the current rate with the starting one to decide whether to
 * ask about saving first. No presenter is used.
 */
package com.hm.iou.create.business.elecqiantiao.view.create

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.R
import com.hm.iou.sharedata.dict.OverdueRateEnum
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.uikit.dialog.ListActionSheetDialog

class InputOverdueInterestActivity<T : BasePresenter<HMBaseView>>  : BaseActivity<T>(), View.OnClickListener {

    companion object

    private var dialog: Dialog? = null

    /**
     * Filled once in initEventAndData; the picker's selected index maps straight back into this
     * list, so its order must match the labels handed to the sheet.
     */
    private val rateOptions = ArrayList<OverdueRateEnum>()

    private var mOverdueRate by PreferenceDelegate<OverdueRateEnum?>("type", null)

    /**
     * Serves only as the reference value for onBackPressed to detect an unsaved change.
     */
    private var mOriginalOverdueRate by PreferenceDelegate<OverdueRateEnum?>("type", null)


    override fun getLayoutId(): Int {
        return R.layout.cjt_activity_input_overdue_interest
    }

    override fun initPresenter(): T? {
        return null
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        // Display order is the order added here, so Default sits at index 3.
        rateOptions.add(OverdueRateEnum.Nine)
        rateOptions.add(OverdueRateEnum.Eight)
        rateOptions.add(OverdueRateEnum.Seven)
        rateOptions.add(OverdueRateEnum.Default)
        rateOptions.add(OverdueRateEnum.Six)
        rateOptions.add(OverdueRateEnum.Five)
        rateOptions.add(OverdueRateEnum.Four)
        findViewById<TextView>(R.id.tv_overdue_interest_rate)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_question)!!.setOnClickListener(this)
        findViewById<Button>(R.id.btn_ok)!!.setOnClickListener(this)
        // The lambda runs only when no rate is stored: it sets both rates to Default and opens the
        // picker. When a rate already exists nothing happens.
        mOverdueRate?:{
                mOverdueRate = OverdueRateEnum.Default
                mOriginalOverdueRate = OverdueRateEnum.Default
                showRateDialog()
            }()
        // Shows an empty label when either the rate or its desc is null.
        findViewById<TextView>(R.id.tv_overdue_interest_rate)!!.text = mOverdueRate?.desc?:""
    }

    private fun showRateDialog() {
        // The sheet is built once and then reused, so the preselected index below is computed only
        // on the first open.
        if (dialog == null) {
            val rates = ArrayList<String>()
            rateOptions.forEach {
                rates.add(it.getName())
            }
            // Stays at 0, the first option, when there is no rate or it is not found in the list.
            var selected = 0
            if (mOverdueRate != null) {
                for (i in rateOptions.indices) {
                    if (mOverdueRate == rateOptions[i]) {
                        selected = i
                        break
                    }
                }
            }
            val builder = ListActionSheetDialog.Builder(this)
            builder.setItems(rates)
            builder.setShowCheckMark(false)
            builder.setSelectedIndex(selected)
            // index refers to rates, which was built in rateOptions order, so rateOptions[index]
            // is the entry the user tapped.
            builder.setOnItemSelectedListener  {index,content->
                    mOverdueRate = rateOptions[index]
                    findViewById<TextView>(R.id.tv_overdue_interest_rate)!!.text = mOverdueRate?.desc?:""
            }
            dialog = builder.create()
        }
        dialog?.show()
    }

    override fun onClick(v: View) {
        if (v == findViewById<TextView>(R.id.tv_overdue_interest_rate)) {
            showRateDialog()
        } else if (v == findViewById<ImageView>(R.id.iv_question)) {
            // Shows an informational help dialog about rate tiers with a worked example; it only
            // closes and changes no state.
            val b = CommonDialog.CommonDialogBuilder(this)
            b.setTitle("逾期利息")
            b.setMessage(
                "亲戚≤1分利息=日利率万3.3\n" +
                        "熟人≤2分利息=日利率万6.6\n" +
                        "陌路≤3分利息=日利率万10\n" +
                        "\n" +
                        "举例：如果逾期日利率万6.5，剩余的本金加利息假如还有1万没还清，每日多增加6.5元的逾期费，逾期100日就是新增650元的逾期费。"
            )
            b.setPositiveButtonText("知道了")
            b.create().show()
        } else if (v == findViewById<Button>(R.id.btn_ok)) {
            returnResult()
        }
    }

    private fun returnResult() {
        //可以不填
        if (mOverdueRate == null) {
            // Without a rate the activity closes without calling setResult, so the caller receives
            // the default canceled result.
            finish()
        } else {
            val intent = Intent()
            intent.putExtra("type", mOverdueRate)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onBackPressed() {
        // This is an identity check. The activity exits directly only when both properties hold
        // the same instance; otherwise it asks whether to save or leave.
        if (mOverdueRate === mOriginalOverdueRate) {
            super.onBackPressed()
        } else {
            val b = CommonDialog.CommonDialogBuilder(mContext)
            b.setTitle("温馨提醒")
            b.setMessage("退出前，是否保存并确认已修改过的信息？")
            b.setPositiveButtonText("保存")
            b.setNegativeButton("直接退出")
            b.setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onNegClick() {
                    finish()
                }

                override fun onPosClick() {
                    val btnOk = findViewById<Button>(R.id.btn_ok)!!
                    // Saving goes through returnResult only while the confirm button is enabled.
                    // Otherwise an error toast is shown and the activity stays open.
                    if (btnOk.isEnabled) {
                        returnResult()
                    } else {
                        toastErrorMessage(getString(2131755406))
                    }

                }
            })
            b.create().show()
        }

    }

}
