/*
 * Offers a full-width dialog at the bottom of the screen for editing a name. setContent can be
 * called before or after creation: before creation the text is kept in pendingContent and applied
 * in onCreate, and after creation it is written straight into the field. When the dialog shows, it
 * asks for the soft keyboard after a short delay. Confirm rejects names shorter than two
 * characters; otherwise it dismisses the dialog and hands the text to the listener.
 */
package com.hm.iou.facecheck.sensetime.business.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.hm.iou.facecheck.sensetime.R
import com.hm.iou.tools.ToastUtils
import com.hm.iou.tools.ext.ViewClickHelper

class ModifyNameDialog : Dialog, DialogInterface.OnShowListener {

    constructor(context: Context) : super(context, R.style.CommonDialogTheme)

    private var editText: EditText? = null

    private var listener: NameSubmitListener? = null

    /**
     * Holds text passed to setContent while editText is still null, which is the case before
     * onCreate runs.
     */
    private var pendingContent: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fc_sensetime_dialog_modify_name)
        editText = findViewById(R.id.et_content)
        editText?.let {
            it.setText(pendingContent)
            // Puts the cursor after the last character, so typing continues at the end.
            it.setSelection(it.length())
        }

        val window = window
        if (window != null) {
            window.setGravity(Gravity.BOTTOM or Gravity.LEFT)
            window.attributes = window.attributes.apply {
                x = 0
                y = 0
                width = context.resources.displayMetrics.widthPixels
            }
        }

        ViewClickHelper.onClick(findViewById(R.id.btn_confirm)) {

            val content = editText?.text.toString()
            // Empty text or a single character shows the toast and keeps the dialog open. A
            // one-character name is rejected, while a two-character name passes.
            if (TextUtils.isEmpty(content) || content.length <= 1) {
                ToastUtils.show(context, "请输入正确的名字")
                return@onClick
            }
            // The dialog is dismissed before the listener is called, so the listener runs after
            // the dialog has been told to close.
            dismiss()
            listener?.onNameSubmit(content)
        }

        setOnShowListener(this)
    }

    override fun onShow(dialog: DialogInterface?) {
        // The keyboard request is posted on the edit text with a 100 ms delay instead of being
        // made at once inside onShow.
        editText?.postDelayed({
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(editText, 0)
        }, 100)
    }

    /**
     * Called after onCreate, this updates the field directly and moves the cursor to the end.
     * Called earlier, it only stores the text for onCreate.
     */
    fun setContent(content: String) {
        editText?.let {
            it.setText(content)
            it.setSelection(it.text.length)
        } ?: kotlin.run {
            pendingContent = content
        }
    }

    /**
     * Passing null removes the listener, and confirm then only dismisses the dialog.
     */
    fun setListener(listener: NameSubmitListener?) {
        this.listener = listener
    }

    interface NameSubmitListener {
        fun onNameSubmit(name: String)
    }

}
