/*
 * Lets the user pick an overdue interest rate from a fixed list in an action sheet and returns it
 * to the caller as the "type" extra with RESULT_OK. The current choice and the value it is
 * compared with on back press both sit behind PreferenceDelegate properties built with the same
 * key and default. initEventAndData fills the option list and wires the clicks. When no rate is
 * set yet, it defaults both properties and opens the picker at once. The picker writes the chosen
 * rate and its desc into the label. The OK button, or the save choice of the back-press dialog,
 * finishes through sendResult.
 */
package com.hm.iou.iouqrcode.business.create.input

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
import com.hm.iou.iouqrcode.R
import com.hm.iou.sharedata.dict.OverdueRateEnum
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.uikit.dialog.ListActionSheetDialog
import java.util.ArrayList

/**
 * 选择逾期利率
 */
class InputOverdueInterestActivity<T : BasePresenter<HMBaseView>> : BaseActivity<T>(),
    View.OnClickListener {

    /**
     * Both delegates take key "type" and default null. mOverdueRate is the current choice, and
     * mOriginalOverdueRate is the baseline that onBackPressed compares against.
     */
    private val overdueRateDelegate = PreferenceDelegate<OverdueRateEnum?>("type", null)
    private val originalOverdueRateDelegate = PreferenceDelegate<OverdueRateEnum?>("type", null)

    private var mOverdueRate: OverdueRateEnum? by overdueRateDelegate
    private var mOriginalOverdueRate: OverdueRateEnum? by originalOverdueRateDelegate

    private var dialog: Dialog? = null
    private val rateOptions = ArrayList<OverdueRateEnum>()

    override fun getLayoutId(): Int {
        return R.layout.qrcode_activity_input_overdue_interest
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        // List order is the picker order. The index the sheet reports is mapped back through this
        // list, so reordering here changes both the display and the mapping. Default sits at index
        // 3.
        rateOptions.add(OverdueRateEnum.Nine)
        rateOptions.add(OverdueRateEnum.Eight)
        rateOptions.add(OverdueRateEnum.Seven)
        rateOptions.add(OverdueRateEnum.Default)
        rateOptions.add(OverdueRateEnum.Six)
        rateOptions.add(OverdueRateEnum.Five)
        rateOptions.add(OverdueRateEnum.Four)

        findViewById<TextView>(R.id.tv_overdue_interest_rate)!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_interest_desc)!!.setOnClickListener(this)
        findViewById<Button>(R.id.btn_ok)!!.setOnClickListener(this)

        // With no rate yet, both values become Default so an untouched screen counts as unchanged
        // on back press, and the picker opens straight away.
        if (mOverdueRate == null) {
            mOverdueRate = OverdueRateEnum.Default
            mOriginalOverdueRate = OverdueRateEnum.Default
            showRateDialog()
        }
        findViewById<TextView>(R.id.tv_overdue_interest_rate)!!.text = mOverdueRate?.desc ?: ""
    }

    override fun onClick(v: View) {
        // Views are matched by reference against the same ids registered in initEventAndData.
        if (v == findViewById<TextView>(R.id.tv_overdue_interest_rate)) {
            showRateDialog()
        } else if (v == findViewById<ImageView>(R.id.iv_interest_desc)) {
            val builder = CommonDialog.CommonDialogBuilder(this)
            builder.setTitle("逾期利息")
            builder.setMessage("亲戚≤1分利息=日利率万3.3\n熟人≤2分利息=日利率万6.6\n陌路≤3分利息=日利率万10\n\n举例：如果逾期日利率万6.5，剩余的本金加利息假如还有1万没还清，每日多增加6.5元的逾期费，逾期100日就是新增650元的逾期费。")
            builder.setPositiveButtonText("知道了")
            builder.create().show()
        } else if (v == findViewById<Button>(R.id.btn_ok)) {
            sendResult()
        }
    }

    private fun showRateDialog() {
        // The sheet is built once and reused, so its items and preselected index reflect
        // mOverdueRate as it was at first build only.
        if (dialog == null) {
            val itemList = ArrayList<String>()
            rateOptions.forEach {
                itemList.add(it.getName())
            }
            var index = 0
            // Finds the current rate's position for preselection; for example, Default gives 3. A
            // rate not in the list leaves index at 0.
            mOverdueRate?.let { rate ->
                for (i in 0 until rateOptions.size) {
                    if (rate == rateOptions[i]) {
                        index = i
                        break
                    }
                }
            }
            val builder = ListActionSheetDialog.Builder(this)
            builder.setItems(itemList)
            builder.setShowCheckMark(false)
            builder.setSelectedIndex(index)
            builder.setOnItemSelectedListener(object : ListActionSheetDialog.OnItemSelectedListener {
                override fun onItemSelected(index: Int, item: String) {
                    // index is the position in itemList, which mirrors rateOptions one to one, so
                    // it maps straight to the enum.
                    mOverdueRate = rateOptions[index]
                    findViewById<TextView>(R.id.tv_overdue_interest_rate)!!.text = mOverdueRate?.desc ?: ""
                }
            })
            dialog = builder.create()
        }
        dialog?.show()
    }

    private fun sendResult() {
        val intent = Intent()
        // The enum is passed as a Serializable extra under the same "type" key the delegates use.
        intent.putExtra("type", mOverdueRate)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun initPresenter(): T? {
        return null
    }

    override fun onBackPressed() {
        // Leaves silently when the choice equals the baseline; otherwise it asks whether to save.
        // Saving goes through sendResult only while btn_ok is enabled; if not, a toast reports
        // incorrect input and the screen stays open.
        if (mOverdueRate == mOriginalOverdueRate) {
            super.onBackPressed()
        } else {
            val builder = CommonDialog.CommonDialogBuilder(mContext)
            builder.setTitle("温馨提醒")
            builder.setMessage("退出前，是否保存并确认已修改过的信息？")
            builder.setPositiveButtonText("保存")
            builder.setNegativeButton("直接退出")
            builder.setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onPosClick() {
                    val btnConfirm = findViewById<Button>(R.id.btn_ok)!!
                    if (btnConfirm.isEnabled) {
                        sendResult()
                    } else {
                        toastErrorMessage(getString(R.string.qrcode_tips_input_incorrect))
                    }
                }

                override fun onNegClick() {
                    finish()
                }
            })
            builder.create().show()
        }
    }
}
