/*
 * Edits a free-text remark and returns it to the caller as the "remark" extra with RESULT_OK. The
 * remark, its original value and the thing type are held through PreferenceDelegate. The text
 * watcher writes every edit to mRemark, and the quick-pick sheet appends phrases to it. On start,
 * the field shows the stored remark, or the sheet opens when no remark is stored. On back, mRemark
 * is compared with mOriginRemark; if they differ, the user is asked whether to save, and the ok
 * button's enabled state serves as the validity check.
 */
package com.hm.iou.create.business.elecreceive.view.input

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.hm.iou.base.BaseActivity
import com.hm.iou.create.business.comm.SimpleTextWatcher
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.create.R
import com.hm.iou.create.dict.ThingTypeEnum
import com.hm.iou.tools.ext.PreferenceDelegate
import com.hm.iou.uikit.HMTopBarView
import com.hm.iou.uikit.dialog.CommonDialog
import com.hm.iou.uikit.dialog.ListActionSheetDialog
import kotlinx.android.synthetic.main.activity_input_remark.*

/**
 * 编辑备注信息
 */
class InputRemarkActivity<T : BasePresenter<HMBaseView>> : BaseActivity<T>(),View.OnClickListener{
    companion object {
    }

    // Stored under "submit_thing_type" with Money as the default; it decides which phrase list
    // remarkClick offers.
    private var mSubmitThingType by PreferenceDelegate("submit_thing_type",ThingTypeEnum.Money)
    private var mRemark: String? by PreferenceDelegate("remark","")
    // Uses the same "remark" key as mRemark.
    private var mOriginRemark: String? by PreferenceDelegate("remark","")

    // Puts the current mRemark into the result intent and closes the screen.
    private  fun submitResult(){
        val intent = Intent()
        intent.putExtra("remark",mRemark)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

    /**
     * 弹出常用备注选项
     */
    private fun remarkClick(){
        // The Thing type gets item-condition phrases, and every other type gets received-payment
        // phrases.
        if (ThingTypeEnum.Thing == mSubmitThingType) {
            val list = ArrayList<String>()
            list.add("物品完好无损，已验收。")
            list.add("微微破损，可以接受。")
            list.add("其他备注...")
            val builder = ListActionSheetDialog.Builder(mContext)
            builder.setItems(list)
                    .setShowCheckMark(false)
                    .setTitle("其他备注")
                    .setGravity(Gravity.TOP)
                    .setTheme(R.style.hmuikit_dialog_select)
                    .setOnItemSelectedListener(object : ListActionSheetDialog.OnItemSelectedListener {
                        override fun onItemSelected(position: Int, text: String) {
                            // The last entry adds nothing, so the user can type freely. Any other
                            // phrase is appended to the current remark, and setText then runs the
                            // watcher, which updates mRemark, the counter and the button.
                            if ("其他备注..." != text) {
                                val newJieKuanContent = mRemark + text
                                etContent.setText(newJieKuanContent)
                                // Moves the cursor to the end so typing continues after the
                                // appended phrase.
                                etContent.setSelection(etContent.length())
                            }
                        }
                    }).create().show()
        } else {
            val list = ArrayList<String>()
            list.add("收到【借款】。")
            list.add("收到【欠款】。")
            list.add("收到【回款】。")
            list.add("收到【赔款】。")
            list.add("收到【捐款】。")
            list.add("收到【礼金】。")
            list.add("收到【劳务费】。")
            list.add("其他备注...")
            val builder = ListActionSheetDialog.Builder(mContext)
            builder.setItems(list)
                    .setTitle("其他备注")
                    .setShowCheckMark(false)
                    .setGravity(Gravity.TOP)
                    .setTheme(R.style.hmuikit_dialog_select)
                    .setOnItemSelectedListener(object : ListActionSheetDialog.OnItemSelectedListener {
                        override fun onItemSelected(position: Int, text: String) {
                            // The last entry is ignored here as well; other phrases are appended
                            // in the same way as in the Thing branch.
                            if ("其他备注..." == text) {
                            } else {
                                val newJieKuanContent = mRemark + text
                                etContent.setText(newJieKuanContent)
                                etContent.setSelection(etContent.length())
                            }
                        }
                    }).create().show()
        }
    }


    override fun initEventAndData(savedInstanceState: Bundle?) {

        hm_top_bar.setOnMenuClickListener(object : HMTopBarView.OnMenuClickListener {
            override fun onClickTextMenu() {
                remarkClick()
            }

            override fun onClickImageMenu() {
            }
        })

        etContent.addTextChangedListener(object :SimpleTextWatcher(){
            // Every change rewrites mRemark. For example, one character shows "1/50" and keeps ok
            // disabled, while two or more enable it.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mRemark = s.toString()
                val count = if (mRemark == null) 0 else mRemark!!.length
                tv_text_count.text = "$count/50"
                btn_ok.isEnabled = count >= 2
            }
        })
        btn_ok.setOnClickListener(this)

        etContent.requestFocus()
        // An empty stored remark opens the phrase sheet at once. Otherwise the text is restored,
        // which also runs the watcher to set the counter and button.
        if (mRemark.isNullOrEmpty()){
            remarkClick()
        }else{
            etContent.setText(mRemark)
            etContent.setSelection(etContent.length())
        }
    }

    override fun onBackPressed() {
        // An unchanged remark leaves without a dialog and without setting a result.
        if (mRemark == mOriginRemark){
            super.onBackPressed()
            return
        }
        CommonDialog.CommonDialogBuilder(mContext).apply {
            setTitle("温馨提醒")
            setMessage("退出前，是否保存并确认已修改过的信息？")
            setPositiveButtonText("保存")
            setNegativeButton("直接退出")
            setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onPosClick() {
                    // A disabled ok button means fewer than two characters, so the screen shows a
                    // tip and stays open.
                    if (!btn_ok.isEnabled){
                        toastErrorMessage(getString(R.string.create_iou_button_next_tips1))
                        return
                    }
                    submitResult()
                }
                override fun onNegClick() {
                    // Exits without setting a result.
                    finish()
                }
            })

        }.create().show()
    }

    override fun onClick(v: View?) {
        when(v){
            btn_ok -> submitResult()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_input_remark
    }

    // Returns null, so this activity runs without a presenter.
    override fun initPresenter(): T? {
        return null
    }
}
