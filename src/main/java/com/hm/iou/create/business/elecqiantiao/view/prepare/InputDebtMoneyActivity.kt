/*
 * Lets the user enter a debt amount and choose a debt type, then hands both back to the calling
 * screen. Both values are read and written through PreferenceDelegate properties, and their values
 * at open are kept as snapshots. A text watcher clamps and styles the amount as it is typed. Taps
 * open explanatory dialogs or a type picker whose list is fetched once from ElecIouApi.
 * Confirming, or choosing Save in the back prompt, checks that the amount is within 1000–500000
 * and then returns an OK result intent.
 */
package com.hm.iou.create.business.elecqiantiao.view.prepare

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.hm.iou.R
import com.hm.iou.base.BaseActivity
import com.hm.iou.create.business.comm.SimpleTextWatcher
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.create.bean.ElecQianTiaoTypeBean
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.uikit.dialog.ListActionSheetDialog
import com.trello.rxlifecycle2.android.ActivityEvent

/**
 * The type parameter only satisfies BaseActivity, since initPresenter returns null and no
 * presenter is attached.
 */
class InputDebtMoneyActivity<T : BasePresenter<HMBaseView>> : BaseActivity<T>() {

    /**
     * Backed by the "debtor_money" preference key; mOriginDebtMoney keeps the amount stored when
     * the screen opens. onBackPressed compares the two to detect edits.
     */
    private var mDebtMoney: String? by PreferenceDelegate<String?>("debtor_money", null)

    private var mOriginDebtMoney: String? = null

    /**
     * Backed by the "debtor_type" key; mOriginQianTiaoType keeps the type stored when the screen
     * opens. onBackPressed compares the codes of the two to decide whether to prompt.
     */
    private var mQianTiaoType: ElecQianTiaoTypeBean? by PreferenceDelegate<ElecQianTiaoTypeBean?>("debtor_type", null)

    private var mOriginQianTiaoType: ElecQianTiaoTypeBean? = null

    /**
     * Each dialog is built on first use and then reused. debtTypeDialog stays null until a type
     * fetch succeeds.
     */
    private var debtTipDialog: CommonDialog? = null
    private var debtTypeDialog: ListActionSheetDialog? = null
    private var borrowTipDialog: CommonDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.create_activity_input_debt_money
    }

    override fun initPresenter(): T? {
        return null
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {
        // The snapshots are taken before the text is restored below. Otherwise the watcher's
        // write-back would already be in place and the originals would reflect that.
        mOriginDebtMoney = mDebtMoney
        mOriginQianTiaoType = mQianTiaoType

        findViewById<EditText>(R.id.et_money)!!.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke writes the raw text back, including empty or non-numeric text.
                // Such text fails parseInt and counts as 0, as do digit strings beyond Int range.
                mDebtMoney = s.toString()
                var money = 0
                try {
                    money = Integer.parseInt(mDebtMoney)
                } catch (e: Exception) {
                    //do nothing
                }
                // For example, typing 600000 replaces the text with "500000". That re-enters this
                // watcher with 500000, which takes the else branch and shows the enabled style.
                if (money > 500000) {
                    findViewById<EditText>(R.id.et_money)!!.setText("500000")
                    // Moves the cursor to the end of the replaced text so typing continues after
                    // it.
                    findViewById<EditText>(R.id.et_money)!!.setSelection(findViewById<EditText>(R.id.et_money)!!.length())
                } else {
                    // This only changes the button's look, and the button stays clickable. The
                    // click handler below repeats the range check itself.
                    if (1000 <= money && 500000 >= money) {
                        findViewById<Button>(R.id.btn_confirm)!!.setBackgroundResource(R.drawable.ui_btn_gradient_blue)
                        findViewById<Button>(R.id.btn_confirm)!!.setTextColor(resources.getColor(R.color.hg))
                    } else {
                        findViewById<Button>(R.id.btn_confirm)!!.setBackgroundResource(R.drawable.ui_btn_gradient_disable)
                        findViewById<Button>(R.id.btn_confirm)!!.setTextColor(resources.getColor(R.color.hb))
                    }
                }

            }
        })

        findViewById<TextView>(R.id.tv_debt_type)!!.setOnClickListener {
            loadDebtTypes()
        }


        findViewById<ImageView>(R.id.iv_borrow)!!.setOnClickListener {
            showBorrowDialog()
        }

        findViewById<ImageView>(R.id.iv_question)!!.setOnClickListener {
            showDebtMoneyDialog()
        }

        findViewById<Button>(R.id.btn_confirm)!!.setOnClickListener {
            var money = 0
            try {
                money = Integer.parseInt(mDebtMoney)
            } catch (e: Exception) {
                //do nothing
            }
            // With 999 or empty text (0), the amount-rules dialog is shown. With 1000 up to
            // 500000, the result is returned and the screen closes.
            if (1000 > money || 500000 < money) {
                showDebtMoneyDialog()
            } else {
                returnResult()
            }
        }

        // When no type is stored, OWE_BORROW is the default. The snapshot is updated as well so
        // that the default alone does not count as an edit on back.
        if (mQianTiaoType == null) {
            val type = ElecQianTiaoTypeBean()
            type.code = "OWE_BORROW"
            type.name = "借贷欠款"
            mQianTiaoType = type
            findViewById<TextView>(R.id.tv_debt_type)!!.text = mQianTiaoType?.name
            mOriginQianTiaoType = mQianTiaoType
        }
        findViewById<EditText>(R.id.et_money)!!.requestFocus()
        // With no stored amount, the rules dialog opens first, and its button brings up the
        // keyboard. Otherwise setText re-runs the watcher, so the button style matches the
        // restored amount.
        if (mDebtMoney.isNullOrEmpty()) {
            showDebtMoneyDialog()
        } else {
            findViewById<EditText>(R.id.et_money)!!.setText(mDebtMoney)
            findViewById<EditText>(R.id.et_money)!!.setSelection(findViewById<EditText>(R.id.et_money)!!.length())
            showSoftKeyboard()
        }
    }

    override fun onBackPressed() {
        // Types are compared by code only. Picking the same type again, which stores a new object,
        // therefore counts as unchanged, and so does an identical amount string.
        if (mDebtMoney == mOriginDebtMoney && mQianTiaoType?.code == mOriginQianTiaoType?.code) {
            super.onBackPressed()
        } else {
            val dialog = CommonDialog.CommonDialogBuilder(mContext)
                    .setTitle("温馨提醒")
                    .setMessage("退出前，是否保存并确认已修改过的信息？")
                    .setPositiveButtonText("保存")
                    .setNegativeButton("直接退出")
                    .setOnClickListener(object : CommonDialog.DialogClickListener{
                        // Finishes without setResult, so the caller receives no OK result.
                        override fun onNegClick() {
                            finish()
                        }

                        // Save applies the same 1000–500000 range plus a non-null type. On failure
                        // it only toasts and the screen stays open.
                        override fun onPosClick() {
                            var money = 0
                            try {
                                money = Integer.parseInt(mDebtMoney)
                            } catch (e: Exception) {
                                //do nothing
                            }
                            if (1000 > money || 500000 < money || mQianTiaoType == null) {
                                toastErrorMessage(getString(R.string.create_debt_money_error_tip))
                            } else {
                                returnResult()
                            }
                        }

                    })
                    .create()
            dialog.show()
        }
    }

    private fun returnResult() {
        val resultIntent = Intent()
        // The extras use the same keys as the preference properties: the amount as the entered
        // string and the type as the chosen bean.
        resultIntent.putExtra("debtor_money", mDebtMoney)
        resultIntent.putExtra("debtor_type", mQianTiaoType)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    private fun showDebtMoneyDialog() {
        if (debtTipDialog == null) {
            val dialogContent =
                    "金额：1000元-50万之间 \n币种：人民币 \n\n备注：欠条是针对单次已发生过的债务行为进行确认，如果存在多笔汇款，请分开填写欠条信息。(此处填写为本金即转账金额) "
            val style = SpannableString(dialogContent)
            // Colors everything from the remark label to the end of the text, so only the note
            // part is highlighted.
            val startIndex = dialogContent.indexOf("备注：")
            style.setSpan(ForegroundColorSpan(Color.parseColor("#2782E2")),
                    startIndex, dialogContent.length,
                    0)

            val builder = CommonDialog.CommonDialogBuilder(mContext)
                    .setTitle("欠款金额")
                    .setMessage(style)
                    .setPositiveButtonText("明确知晓")
                    .setOnClickListener(object : CommonDialog.DialogClickListener {
                        override fun onNegClick() {

                        }

                        // Accepting the rules dialog opens the keyboard, which hands off to the
                        // already focused amount field.
                        override fun onPosClick() {
                            showSoftKeyboard()
                        }
                    })
            debtTipDialog = builder.create()
        }
        debtTipDialog?.show()
    }

    private fun showBorrowDialog() {
        if (borrowTipDialog == null) {
            val builder = CommonDialog.CommonDialogBuilder(mContext)
                    .setTitle("借贷欠款")
                    .setMessage("借贷欠款需要明确的汇款凭证信息，汇款凭证内收款方信息需要与《恒信借据》内填写的的债务人姓名一致。 \n适用情况： \n1.借给他人钱物，到期不能归还或不能全部归还，有部分拖欠，此时补写的凭证。 \n2.借给他人钱物，当时未写欠条，事后补写的凭证。")
                    .setPositiveButtonText("知道了")
                    .setOnClickListener(object : CommonDialog.DialogClickListener {
                        override fun onNegClick() {

                        }

                        // Refocuses the amount field before showing the keyboard, because tapping
                        // the image may have taken focus.
                        override fun onPosClick() {
                            findViewById<EditText>(R.id.et_money)!!.requestFocus()
                            showSoftKeyboard()
                        }
                    })
            borrowTipDialog = builder.create()
        }
        borrowTipDialog?.show()
    }

    /**
     * On the first tap, and again after any failed or empty fetch, this requests the type list.
     * Once a list arrives, later taps just reshow the cached dialog.
     */
    private fun loadDebtTypes() {
        if (debtTypeDialog == null) {
            showLoadingView()

            val observer = object : ProgressObserver<ArrayList<ElecQianTiaoTypeBean>>(this@InputDebtMoneyActivity) {
                override fun onHandleSuccess(result: ArrayList<ElecQianTiaoTypeBean>?) {
                    dismissLoadingView()
                    // A null list leaves debtTypeDialog null, so the next tap fetches again.
                    result ?: return
                    val items = ArrayList<String>()
                    // Names are added in the same order as result. This lets the picker's pos
                    // index result directly, and a null name shows as an empty row.
                    result.forEach {
                        items.add(it.name ?: "")
                    }
                    val builder = ListActionSheetDialog.Builder(mContext)
                    builder.setItems(items)
                            .setShowCheckMark(false)
                            .setOnItemSelectedListener { pos, name ->
                                findViewById<TextView>(R.id.tv_debt_type)!!.text = name
                                // Stores a new type object, so mOriginQianTiaoType keeps the type the
                                // screen opened with.
                                val type = ElecQianTiaoTypeBean()
                                type.code = result[pos].code
                                type.name = result[pos].name
                                mQianTiaoType = type
                            }
                    debtTypeDialog = builder.create()
                    debtTypeDialog?.show()
                }

                // On error, only the loading view is hidden. The dialog stays null, so the next
                // tap retries.
                override fun onHandleError(e: Throwable?, code: String?, msg: String?) {
                    dismissLoadingView()
                }

            }

            // bindUntilEvent ties the request to DESTROY, so its subscription is dropped when the
            // activity is destroyed.
            ElecIouApi.getQianTiaoTypes()
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(observer)
        }
        // On a first call the request is still pending, so debtTypeDialog is null and this does
        // nothing. The success handler shows the dialog instead.
        debtTypeDialog?.show()
    }
}
