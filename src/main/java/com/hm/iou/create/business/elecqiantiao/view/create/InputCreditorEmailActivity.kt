/*
 * Collects a creditor email address and returns it to the calling screen as the "creditor_email"
 * extra with RESULT_OK. A text watcher copies every edit into the delegated creditorEmail property
 * and enables the submit button only while the text matches an email pattern. That button's
 * enabled state is also the validity check when the user saves from the back-press dialog.
 * Suggested addresses come from ElecIouApi and are shown in a list sheet, which is built once and
 * then kept for later taps.
 */
package com.hm.iou.create.business.elecqiantiao.view.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.hm.iou.base.BaseActivity
import com.hm.iou.create.business.comm.SimpleTextWatcher
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.create.R
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.tools.StringUtils
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.HMTopBarView
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.uikit.dialog.ListActionSheetDialog
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.disposables.Disposable

/**
 * 输入债权人电子邮箱
 */
class InputCreditorEmailActivity<T : BasePresenter<HMBaseView>> : BaseActivity<T>() {

    /**
     * Both delegates are built with the same key and the same empty default, so the current and
     * original values start from the same source.
     */
    private val creditorEmailDelegate = PreferenceDelegate("creditor_email", "")
    private val originCreditorEmailDelegate = PreferenceDelegate("creditor_email", "")

    /**
     * Every keystroke writes here through the delegate, so this holds the field's latest text even
     * when it is not a valid address.
     */
    private var creditorEmail: String by creditorEmailDelegate
    /**
     * Read-only, and compared against creditorEmail in onBackPressed to decide whether the user
     * has changed anything.
     */
    private val originCreditorEmail: String by originCreditorEmailDelegate

    override fun getLayoutId(): Int {
        return R.layout.ui_activity_elec_iou_input_creditor_email
    }

    override fun initEventAndData(savedInstanceState: Bundle?) {

        findViewById<HMTopBarView>(R.id.topbar_elec_iou_input_creditor_email)!!.setOnMenuClickListener(object : HMTopBarView.OnMenuClickListener {
            override fun onClickTextMenu() {
                showEmailNotice()
            }

            override fun onClickImageMenu() {
            }
        })

        findViewById<EditText>(R.id.et_email_input_elec_iou_input_creditor_email)!!.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                creditorEmail = s.toString()
                val bln = StringUtils.matchesRegex(creditorEmail, "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]+$")
                //按输入是否为合法邮箱决定能否提交
                findViewById<Button>(R.id.btn_submit_input_elec_iou_input_creditor_email)!!.isEnabled = bln
            }
        })

        findViewById<Button>(R.id.btn_submit_input_elec_iou_input_creditor_email)!!.setOnClickListener {
            sendResult()
        }

        findViewById<ImageView>(R.id.iv_match_list_input_creditor_email)!!.setOnClickListener {
            // Tapping the list icon either requests suggestions or reshows the suggestion sheet
            // that was already built.
            loadSuggestedEmails()
        }

        findViewById<EditText>(R.id.et_email_input_elec_iou_input_creditor_email)!!.requestFocus()
        // An empty stored value counts as "never entered" and opens the notice dialog instead of
        // prefilling the field.
        if (creditorEmail.isNullOrEmpty()) {
            //没有输入过邮箱时弹出邮箱提示
            showEmailNotice()
        } else {
            //如果之前已经输入过，就显示已经输入的内容
            findViewById<EditText>(R.id.et_email_input_elec_iou_input_creditor_email)!!.setText(creditorEmail)
            // Moves the cursor after the restored text so that typing continues at the end.
            findViewById<EditText>(R.id.et_email_input_elec_iou_input_creditor_email)!!.setSelection(findViewById<EditText>(R.id.et_email_input_elec_iou_input_creditor_email)!!.length())
        }
    }

    private fun sendResult() {
        val intent = Intent()
        intent.putExtra("creditor_email", creditorEmail)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private var disposable: Disposable? = null
    private var dialog: ListActionSheetDialog? = null

    private fun loadSuggestedEmails() {
        // The sheet is built only after a successful, non-empty response, so an empty result or an
        // error leaves dialog null and the next tap requests again.
        if (null == dialog) {
            showLoadingView()
            val subscriber = ElecIouApi
                    .getOtherSignIdsWithFlag()
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribeWith(object : ProgressObserver<ArrayList<String>>(this) {
                        override fun onSuccess(t: ArrayList<String>?) {
                            dismissLoadingView()
                            if (t == null || t.isEmpty()) {
                                toastErrorMessage("暂未找到相关邮箱，请手动输入")
                            } else {
                                val emailList = t
                                val builder = ListActionSheetDialog.Builder(mContext)
                                builder.setItems(emailList)
                                builder.setShowCheckMark(false)
                                builder.setOnItemSelectedListener(object : ListActionSheetDialog.OnItemSelectedListener {
                                    override fun onItemSelected(position: Int, item: String?) {
                                        // setText fires the text watcher, which updates
                                        // creditorEmail and re-runs validation for the chosen
                                        // address.
                                        findViewById<EditText>(R.id.et_email_input_elec_iou_input_creditor_email)!!.setText(item)
                                        findViewById<EditText>(R.id.et_email_input_elec_iou_input_creditor_email)!!.setSelection(findViewById<EditText>(R.id.et_email_input_elec_iou_input_creditor_email)!!.length())
                                    }
                                })
                                dialog = builder.create()
                                dialog?.show()
                            }
                        }

                        override fun onError(e: Throwable?, code: String?, msg: String?) {
                            dismissLoadingView()
                        }
                    })
            disposable = subscriber
        }

        // On later taps this reshows the cached sheet without a new request.
        dialog?.show()
    }

    /**
     * The screen uses no presenter and performs its only request directly through ElecIouApi.
     */
    override fun initPresenter(): T? {
        return null
    }

    /**
     * 展示邮箱提示
     */
    private fun showEmailNotice() {
        val builder = CommonDialog.CommonDialogBuilder(mContext)
        builder.setTitle("本人邮箱")
        builder.setMessage("【重要邮箱】债权人在协议中写明的手机号码、电子邮箱等联系方式，均为各方之间纠纷相关材料有效送达地址。")
        builder.setPositiveButtonText("明确知晓")
        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
            override fun onPosClick() {
                // After the user acknowledges the notice, focus returns to the input and the
                // keyboard opens so they can type immediately.
                findViewById<EditText>(R.id.et_email_input_elec_iou_input_creditor_email)!!.requestFocus()
                showSoftKeyboard()
            }

            override fun onNegClick() {

            }
        })
        val dialog = builder.create()
        dialog.show()
    }

    override fun onBackPressed() {
        // If nothing has changed, the screen closes normally. Otherwise the user must choose
        // between saving and leaving.
        if (creditorEmail == originCreditorEmail) {
            super.onBackPressed()
            return
        }

        val builder = CommonDialog.CommonDialogBuilder(mContext)
        builder.setTitle("温馨提醒")
        builder.setMessage("退出前，是否保存并确认已修改过的信息？")
        builder.setPositiveButtonText("保存")
        builder.setNegativeButton("直接退出")
        builder.setOnClickListener(object : CommonDialog.DialogClickListener {
            override fun onPosClick() {
                val submitBtn = findViewById<Button>(R.id.btn_submit_input_elec_iou_input_creditor_email)!!
                // A disabled submit button means the last edit failed the email pattern, so the
                // screen stays open and shows a format hint.
                if (!submitBtn.isEnabled) {
                    toastErrorMessage(getString(R.string.str_com_input_valid_email_format))
                    return
                }
                sendResult()
            }

            override fun onNegClick() {
                // Finishing without setResult leaves the default cancelled result, so the caller
                // gets no email back.
                finish()
            }
        })
        val dialog = builder.create()
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
    }
}
