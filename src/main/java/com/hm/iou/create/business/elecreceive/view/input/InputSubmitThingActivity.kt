/*
 * Edits one submitted item, either an amount of money or a named object, plus the kind of evidence
 * for it, and hands the choice back to the calling screen as an activity result. The working
 * values live in preference-backed properties, so every edit is persisted as it happens, and
 * initEventAndData fills the form from them and snapshots them into plain origin fields. Two text
 * watchers, a type dialog and an evidence action sheet write those properties, and onBackPressed
 * compares them with the snapshot to choose between leaving at once and asking whether to save.
 * Saving goes through returnResult, which packs the three values into the result intent and
 * finishes.
 */
package com.hm.iou.create.business.elecreceive.view.input

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import com.hm.iou.base.BaseActivity
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.R
import com.hm.iou.create.business.comm.SimpleTextWatcher
import com.hm.iou.create.dict.ThingTypeEnum
import com.hm.iou.log.LogHelper
import com.hm.iou.sharedata.dict.SubmitThingEvidenceTypeEnum
import com.hm.iou.tools.KeyboardUtils
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.uikit.dialog.ListActionSheetDialog
import kotlinx.android.synthetic.main.activity_input_submit_thing.*

class InputSubmitThingActivity<T : BasePresenter<HMBaseView>> : BaseActivity<T>() ,View.OnClickListener{

    // Built on the first showTypeDialog call and reused after that; its listener reads the current
    // fields whenever it fires, so one instance stays valid.
    private var typeDialog: TypeSelectDialog? = null

    // The current copies are backed by preference keys. The origin copies are plain fields that
    // record the starting values once in initEventAndData.
    private var mSubmitThingType: ThingTypeEnum? by PreferenceDelegate<ThingTypeEnum?>("submit_thing_type", ThingTypeEnum.Money)
    // Initial values, compared in onBackPressed to detect unsaved changes
    private var mOriginSubmitThingType: ThingTypeEnum? = null
    // Holds the money digits or the object name, whichever the current type uses; both watchers
    // write this one key.
    private var mSubmitThingValue: String? by PreferenceDelegate<String?>("submit_thing_value", null)
    private var mOriginSubmitThingValue: String? = null
    // Kept per type: switching type resets it to Nothing, because the two types offer different
    // evidence choices.
    private var mSubmitThingEvidence: SubmitThingEvidenceTypeEnum? by PreferenceDelegate<SubmitThingEvidenceTypeEnum?>("submit_thing_evidence", SubmitThingEvidenceTypeEnum.Nothing)
    private var mOriginSubmitThingEvidence: SubmitThingEvidenceTypeEnum? = null

    // Extra keys for the result intent; they match the preference keys the delegates use.
    companion object {
        const val KEY_SUBMIT_THING_TYPE = "submit_thing_type"
        const val KEY_SUBMIT_THING_VALUE = "submit_thing_value"
        const val KEY_SUBMIT_THING_EVIDENCE = "submit_thing_evidence"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_input_submit_thing
    }

    override fun initPresenter(): T? {
        return null
    }

    // The type is set before setText so the money watcher, which skips while the type is Thing,
    // records the text that setText puts in the field.
    private fun showMoneyInput(moneyStr: String?) {
        mSubmitThingType = ThingTypeEnum.Money
        tv_submit_thing_type.text = "资金"
        tv_thing_name.text = "金额"
        ll_thing_value_money.visibility = View.VISIBLE
        et_thing_value_thing.visibility = View.GONE
        et_money.setText(moneyStr)
        et_money.setSelection(et_money.length())
        et_money.requestFocus()
        KeyboardUtils.toggleKeyboard(mContext)
    }

    // Mirrors showMoneyInput for objects; the type is set first so the object watcher does not
    // skip its own setText.
    private fun showThingInput(thingName: String?) {
        mSubmitThingType = ThingTypeEnum.Thing
        tv_submit_thing_type.text = "物件"
        tv_thing_name.text = "名称"
        ll_thing_value_money.visibility = View.GONE
        et_thing_value_thing.visibility = View.VISIBLE
        et_thing_value_thing.setText(thingName)
        et_thing_value_thing.setSelection(et_thing_value_thing.length())
        et_thing_value_thing.requestFocus()
        KeyboardUtils.toggleKeyboard(mContext)
    }

    // Sends back the current, already persisted values; callers read them with the companion keys.
    private fun returnResult() {
        val intent = Intent()
        intent.putExtra(KEY_SUBMIT_THING_TYPE, mSubmitThingType)
        intent.putExtra(KEY_SUBMIT_THING_VALUE, mSubmitThingValue)
        intent.putExtra(KEY_SUBMIT_THING_EVIDENCE, mSubmitThingEvidence)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun initEventAndData(bundle: Bundle?) {
        LogHelper.logInfo("SubmitThingEvidenceTypeEnum==$mSubmitThingEvidence")


        // Runs on every edit, including the setText calls made by showMoneyInput and by this
        // watcher itself.
        et_money.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (ThingTypeEnum.Thing == mSubmitThingType) {
                    return
                }
                mSubmitThingValue = charSequence.toString()
                // Keeps the cursor at the end after each change.
                et_money.setSelection(et_money.length())
                var intMoney = 0
                try {
                    // Text that is empty, not numeric or too large for Int throws here, and
                    // intMoney stays 0, which leaves the button disabled.
                    intMoney = mSubmitThingValue?.toInt()?:0
                } catch (e: Exception) {

                }

                // Values over the cap are replaced with "1000000". That setText runs this watcher
                // again, which then stores "1000000" and enables the button, so returning here
                // skips nothing.
                if (intMoney> 1000000) {
                    et_money.setText("1000000")
                    et_money.setSelection(et_money.length())
                    return
                }
                // Only 10 to 1000000 passes: "9" disables the button, "10" enables it.
                btn_ok.isEnabled = intMoney in 10..1000000
            }
        })

        et_thing_value_thing.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (ThingTypeEnum.Money == mSubmitThingType) {
                    return
                }
                mSubmitThingValue = charSequence.toString()
                // Any non-empty name is accepted.
                btn_ok.isEnabled = et_thing_value_thing.length() > 0
            }
        })
        tv_submit_thing_type.setOnClickListener(this)
        iv_select_type.setOnClickListener(this)
        tv_evidence.setOnClickListener(this)
        iv_submit_evidence.setOnClickListener(this)
        btn_ok.setOnClickListener(this)

        LogHelper.logInfo("物品名称==$mSubmitThingValue")
        LogHelper.logInfo("物品凭证==$mSubmitThingEvidence")
        // A null type falls through to money input.
        if (ThingTypeEnum.Thing == mSubmitThingType) {
            showThingInput(mSubmitThingValue)
        } else {
            showMoneyInput(mSubmitThingValue)
        }
        // Taken after show*Input, because its setText has already run the watcher. A stored null
        // value becomes "" in the field and in the property, so a snapshot taken earlier would be
        // null and would flag a change the user never made.
        mOriginSubmitThingType = mSubmitThingType
        mOriginSubmitThingValue = mSubmitThingValue
        mOriginSubmitThingEvidence = mSubmitThingEvidence

        // A null evidence is shown as Nothing but stays null in the property.
        val evidence = mSubmitThingEvidence?.des ?: SubmitThingEvidenceTypeEnum.Nothing.des
        tv_evidence.text = String.format("【%S】凭证", evidence)

    }

    override fun onBackPressed() {
        // Nothing changed since the snapshot, so the activity closes with no result and no prompt.
        if (mSubmitThingType == mOriginSubmitThingType && mSubmitThingValue == mOriginSubmitThingValue && mSubmitThingEvidence == mOriginSubmitThingEvidence) {
            super.onBackPressed()
            return
        }

        val dialog = CommonDialog.CommonDialogBuilder(mContext).apply {
            setTitle("温馨提醒")
            setMessage("退出前，是否保存并确认已修改过的信息？")
            setPositiveButtonText("保存")
            setNegativeButton("直接退出")
            setOnClickListener(object : CommonDialog.DialogClickListener {
                // The delegates have already persisted the edits, so the snapshot is written back
                // to undo them in storage before finishing.
                override fun onNegClick() {
                    mSubmitThingType = mOriginSubmitThingType
                    mSubmitThingValue = mOriginSubmitThingValue
                    mSubmitThingEvidence = mOriginSubmitThingEvidence
                    finish()
                }

                override fun onPosClick() {
                    // Reuses the OK button's enabled state as the check for valid input, so an
                    // invalid amount or an empty name cannot be saved from the prompt.
                    if (!btn_ok.isEnabled) {
                        toastErrorMessage(getString(R.string.modulecreate_please_input_entrust_money_hint))
                        return
                    }
                    returnResult()
                }

            })
        }.create()
        dialog.show()
    }

    private fun showEvidenceMenu() {
        // Each type gets its own four evidence labels. Nothing appears in both lists, and a null
        // type opens no menu.
        when (mSubmitThingType){
            ThingTypeEnum.Money -> {

                val list = ArrayList<String>()
                list.add(SubmitThingEvidenceTypeEnum.Nothing.des)
                list.add(SubmitThingEvidenceTypeEnum.AliPay.des)
                list.add(SubmitThingEvidenceTypeEnum.WeiXin.des)
                list.add(SubmitThingEvidenceTypeEnum.BankCard.des)

                val builder = ListActionSheetDialog.Builder(mContext)
                builder.setItems(list)
                builder.setShowCheckMark(false)
                builder.setOnItemSelectedListener(object : ListActionSheetDialog.OnItemSelectedListener {

                    override fun onItemSelected(position: Int, menu: String) {
                        // The tapped label is mapped back to its enum value, so the label text
                        // must match the des of an enum entry.
                        val evidenceType = SubmitThingEvidenceTypeEnum.getTypeByDes(menu)
                        tv_evidence.text = String.format("【%S】凭证", evidenceType.des)
                        mSubmitThingEvidence = evidenceType
                    }
                })

                builder.create().show()
            }

            ThingTypeEnum.Thing -> {

                val list = ArrayList<String>()
                list.add(SubmitThingEvidenceTypeEnum.Nothing.des)
                list.add(SubmitThingEvidenceTypeEnum.Express.des)
                list.add(SubmitThingEvidenceTypeEnum.Camera.des)
                list.add(SubmitThingEvidenceTypeEnum.Other.des)

                val builder = ListActionSheetDialog.Builder(mContext)
                builder.setItems(list)
                builder.setShowCheckMark(false)
                builder.setOnItemSelectedListener(object : ListActionSheetDialog.OnItemSelectedListener {

                    override fun onItemSelected(position: Int, menu: String) {
                        val evidenceType = SubmitThingEvidenceTypeEnum.getTypeByDes(menu)
                        tv_evidence.text = String.format("【%S】凭证", evidenceType.des)
                        mSubmitThingEvidence = evidenceType
                    }
                })

                builder.create().show()
            }
            else -> {}

        }

    }

    private fun showTypeDialog() {

        if (null == typeDialog) {
            val builder = TypeSelectDialog.Builder(mContext)
            builder.setListener(object : TypeSelectDialog.ReturnTypeSelectListener {
                override fun onMoneySelected() {
                    // Picking the type that is already active returns early, so the entered value
                    // and the evidence stay as they are.
                    if (ThingTypeEnum.Money == mSubmitThingType) {
                        return
                    }
                    // A real switch clears the value and resets the evidence to Nothing, since the
                    // old value and evidence do not fit the new type.
                    showMoneyInput("")
                    mSubmitThingEvidence = SubmitThingEvidenceTypeEnum.Nothing
                    tv_evidence.text = String.format("【%S】凭证", SubmitThingEvidenceTypeEnum.Nothing.des)
                }

                override fun onThingSelected() {
                    if (ThingTypeEnum.Thing == mSubmitThingType) {
                        return
                    }
                    showThingInput("")
                    mSubmitThingEvidence = SubmitThingEvidenceTypeEnum.Nothing
                    tv_evidence.text = String.format("【%S】凭证", SubmitThingEvidenceTypeEnum.Nothing.des)
                }

            })
            typeDialog = builder.build()
        }

        typeDialog?.show()
    }

    // The label and the icon next to it open the same picker.
    override fun onClick(view: View?) {
        when {
            view == tv_submit_thing_type || view == iv_select_type ->
                showTypeDialog()

            view == tv_evidence || view == iv_submit_evidence -> showEvidenceMenu()

            view == btn_ok -> returnResult()
        }
    }

    // Bottom sheet with two rows, money and object, that reports the tap to its listener and then
    // dismisses itself.
    class TypeSelectDialog private constructor(context: Context, themeResId: Int) : Dialog(context, themeResId) {


        /**
         * Builder sets the listener up before build. Because the click handlers use a safe call, a
         * dialog built with no listener only dismisses.
         */
        class Builder internal constructor(private val mContext: Context) {
            private var listener: ReturnTypeSelectListener? = null

            fun setListener(onReturnTypeSelectListener: ReturnTypeSelectListener): Builder {
                listener = onReturnTypeSelectListener
                return this
            }

            fun build(): TypeSelectDialog {
                val dialog = TypeSelectDialog(mContext, R.style.CustomDialog)
                val mInflater = LayoutInflater.from(mContext)
                val layout = mInflater.inflate(R.layout.create_dialog_select_submit_thing_type, null)
                // These non-null assertions throw if the inflated layout lacks the ll_money or
                // ll_thing ids.
                val llMoney = layout.findViewById<LinearLayout>(R.id.ll_money)!!
                val llThing = layout.findViewById<LinearLayout>(R.id.ll_thing)!!
                llMoney.setOnClickListener {
                    listener?.onMoneySelected()
                    dialog.dismiss()
                }

                llThing.setOnClickListener {
                    listener?.onThingSelected()
                    dialog.dismiss()
                }
                dialog.setContentView(layout)
                val window = dialog.window!!
                // Docked at the bottom at full width, with height fitting its content.
                window.setGravity(Gravity.BOTTOM)
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                return dialog
            }
        }

        interface ReturnTypeSelectListener {

            fun onMoneySelected()

            fun onThingSelected()
        }
    }
}
