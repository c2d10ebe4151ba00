/*
 * Collects the debtor's email address for an electronic note and returns it to the caller as a
 * result extra under EMAIL_KEY. A text watcher copies every edit into mDebtorEmail and enables the
 * confirm button only when the text matches an email pattern. Confirming, or choosing to save on
 * back, goes through saveEmailAndFinish. A suggestion icon fetches candidate addresses from
 * ElecIouApi and shows them in a cached action sheet, and a picked address is written back into
 * the field. Back presses compare mDebtorEmail with mOriginDebtorEmail to decide whether to ask
 * about unsaved changes.
 */
package com.hm.iou.create.business.elecqiantiao.view.prepare

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.hm.iou.base.BaseActivity
import com.hm.iou.create.business.comm.SimpleTextWatcher
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.sharedata.model.BaseResponse
import com.hm.iou.create.R
import com.hm.iou.create.api.ElecIouApi
import com.hm.iou.tools.StringUtils
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.HMTopBarView
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.uikit.dialog.ListActionSheetDialog
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.ac_input_debtor_email.*

/**
 * 电子签条-输入借款人邮箱
 */
class InputDebtorEmailActivity<T : BasePresenter<HMBaseView>> : BaseActivity<T>() {

    // Built only after a non-empty suggestion list arrives. While it stays null, every tap on the
    // suggestion icon calls the API again, including after an error or an empty reply.
    private var listDialog: ListActionSheetDialog? = null

    // Sends the current mDebtorEmail back under EMAIL_KEY with RESULT_OK. It is reached only
    // through btn_ok or the save branch of the back dialog, and both require btn_ok to be enabled.
    private fun saveEmailAndFinish() {
        val intent = Intent()
        intent.putExtra(EMAIL_KEY, mDebtorEmail)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun loadEmailSuggestions() {
        if (listDialog == null) {
            showLoadingView()
            val p = ElecIouApi.getOtherSignIds()
                    .compose(bindUntilEvent<BaseResponse<ArrayList<String>>>(ActivityEvent.DESTROY))
                    .compose(RxSchedulers.applySchedulers<ArrayList<String>>())
            // The request is bound to the DESTROY event and also kept in mDisposable so onDestroy
            // can dispose it. The loading view is dismissed on both success and error.
            mDisposable = p.subscribeWith(object : ProgressObserver<ArrayList<String>>(this) {
                override fun onHandleSuccess(list: ArrayList<String>?) {
                    dismissLoadingView()
                    if (list != null && list.isNotEmpty()) {
                        val b = ListActionSheetDialog.Builder(mContext)
                        b.setItems(list)
                        b.setShowCheckMark(false)
                        b.setOnItemSelectedListener(object : ListActionSheetDialog.OnItemSelectedListener {
                            override fun onItemSelected(position: Int, item: String?) {
                                // Setting the text fires the text watcher, which updates
                                // mDebtorEmail and re-checks the pattern, so a picked address is
                                // validated the same way as typed input.
                                et_debtor_email.setText(item)
                                et_debtor_email.setSelection(et_debtor_email.length())
                            }
                        })
                        listDialog = b.create()
                        listDialog?.show()
                    } else {
                        toastErrorMessage("暂未找到相关邮箱，请手动输入")
                    }
                }

                override fun onHandleError(throwable: Throwable?, code: String?, msg: String?) {
                    dismissLoadingView()
                }
            }) as Disposable?
        } else {
            listDialog?.show()
        }
    }

    private fun showEmailTipDialog() {
        val b = CommonDialog.CommonDialogBuilder(mContext)
        b.setTitle("对方邮箱")
        b.setMessage("【重要邮箱】当协议生成之后，经过双方实名认证，《示例欠条》会以附件的形式，发送到对方的邮箱备份，务必与对方核实准确后再填写。")
        b.setPositiveButtonText("明确知晓")
        b.setOnClickListener(object : CommonDialog.DialogClickListener {
            override fun onPosClick() {
                et_debtor_email.requestFocus()
                showSoftKeyboard()
            }

            override fun onNegClick() {

            }
        })
        b.create().show()
    }

    override fun getLayoutId(): Int {
        return R.layout.ac_input_debtor_email
    }

    override fun initPresenter(): T? = null

    override fun initEventAndData(savedInstanceState: Bundle?) {
        topbar.setOnMenuClickListener(object : HMTopBarView.OnMenuClickListener {
            override fun onClickTextMenu() {
                showEmailTipDialog()
            }

            override fun onClickImageMenu() {
            }

        })

        et_debtor_email.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mDebtorEmail = s.toString()
                btn_ok.isEnabled = StringUtils.matchesRegex(mDebtorEmail, "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]+\$")
            }
        })

        btn_ok.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                saveEmailAndFinish()
            }
        })

        iv_email_suggestion.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                loadEmailSuggestions()
            }
        })

        et_debtor_email.requestFocus()

        // The stored value is put into the field only after the watcher is attached, so restoring
        // it also updates btn_ok. With no stored value, the tip dialog is shown instead.
        if (mDebtorEmail.isNullOrEmpty()) {
            showEmailTipDialog()
        } else {
            et_debtor_email.setText(mDebtorEmail)
            et_debtor_email.setSelection(et_debtor_email.length())
        }
    }

    override fun onBackPressed() {
        // An unchanged value falls through to the default back handling, which finishes without
        // setting a result; otherwise the user must choose between saving and leaving.
        if (mDebtorEmail == mOriginDebtorEmail) {
            super.onBackPressed()
        } else {
            val b = CommonDialog.CommonDialogBuilder(mContext)
            b.setTitle("温馨提醒")
            b.setMessage("退出前，是否保存并确认已修改过的信息？")
            b.setPositiveButtonText("保存")
            b.setNegativeButton("直接退出")
            b.setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onPosClick() {
                    // Saving uses btn_ok's enabled state as the validity flag, so an address that
                    // fails the pattern only produces a toast and the activity stays open.
                    if (!btn_ok.isEnabled) {
                        toastErrorMessage(getString(R.string.create_page_input_is_invalid))
                        return
                    }
                    saveEmailAndFinish()
                }

                override fun onNegClick() {
                    finish()
                }

            })
            b.create().show()
        }
    }

    // Backed by PreferenceDelegate under EMAIL_KEY with an empty default. The same key is also the
    // intent extra name used in saveEmailAndFinish.
    private var mDebtorEmail by PreferenceDelegate<String>(EMAIL_KEY, "")

    // Declared with the same key and default as mDebtorEmail. onBackPressed compares against it to
    // decide whether there are changes to confirm.
    private var mOriginDebtorEmail by PreferenceDelegate<String>(EMAIL_KEY, "")

    companion object {

        private const val EMAIL_KEY = "debtor_email"
    }

    private var mDisposable: Disposable? = null

    override fun onDestroy() {
        super.onDestroy()
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
        }
    }
}
