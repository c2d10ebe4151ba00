/*
 * Shows a name and an ID number in a full-width dialog anchored to the bottom of the screen, with
 * two buttons. The nested Builder collects the values, and the dialog keeps a reference to that
 * Builder. onCreate reads the Builder's values when the dialog is first created, so Builder
 * setters called after build() but before the first show still take effect. A click on either
 * button calls the matching ActionListener method and then always dismisses the dialog.
 */
package com.hm.iou.facecheck.sensetime.business.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.hm.iou.facecheck.sensetime.R

/**
 * The constructor is private, so build() is the only way to create the dialog.
 */
class IdCardConfirmDialog private constructor(context: Context, private val builder: Builder)
    : Dialog(context, R.style.CommonDialogTheme), View.OnClickListener {

    private lateinit var nameView: TextView
    private lateinit var idNoView: TextView
    private lateinit var leftButton: Button
    /**
     * This is copied from the Builder in onCreate. It stays null if no listener was set, and
     * clicks then only dismiss the dialog.
     */
    private var listener: ActionListener? = null

    /**
     * The listener runs first and the dismiss follows for either button, even when there is no
     * listener.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.btn_ocr_left) {
            this.listener?.onLeftClick()
        } else if (v.id == R.id.btn_ocr_right) {
            this.listener?.onRightClick()
        }
        this.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fc_sensetime_dialog_idcard_confirm)
        val window = window
        if (window != null) {
            // Bottom-left gravity with x and y at 0, plus a width equal to the screen width, pins
            // the dialog across the whole bottom edge, for example 1080 px on a screen 1080 px
            // wide.
            window.setGravity(Gravity.BOTTOM or Gravity.LEFT)
            window.attributes = window.attributes.apply {
                x = 0
                y = 0
                width = context.resources.displayMetrics.widthPixels
            }
        }

        this.nameView = this.findViewById<View>(R.id.tv_ocr_name) as TextView
        this.idNoView = this.findViewById<View>(R.id.tv_ocr_idno) as TextView
        this.leftButton = this.findViewById<View>(R.id.btn_ocr_left) as Button
        this.nameView.text = this.builder.getName()
        this.idNoView.text = this.builder.getIdNo()
        this.leftButton.text = this.builder.getLeftBtnText()
        this.listener = this.builder.getListener()
        this.leftButton.setOnClickListener(this)
        // The right button is found with a safe call, while the left button above uses a hard cast
        // that would throw if the view were missing.
        this.findViewById<View>(R.id.btn_ocr_right)?.setOnClickListener(this)
    }

    class Builder(private val context: Context) {
        private var name: String? = null
        private var idNo: String? = null
        private var leftBtnText: String? = null
        private var listener: ActionListener? = null

        fun setName(name: String): Builder {
            this.name = name
            return this
        }

        fun getName(): String? {
            return this.name
        }

        fun setIdNo(idNo: String): Builder {
            this.idNo = idNo
            return this
        }

        fun getIdNo(): String? {
            return this.idNo
        }

        fun setLeftBtnText(leftBtnText: String): Builder {
            this.leftBtnText = leftBtnText
            return this
        }

        fun getLeftBtnText(): String? {
            return this.leftBtnText
        }

        fun setListener(listener: ActionListener): Builder {
            this.listener = listener
            return this
        }

        fun getListener(): ActionListener? {
            return this.listener
        }

        /**
         * Only creates the dialog. The caller still has to call show(), and showing it triggers
         * onCreate.
         */
        fun build(): IdCardConfirmDialog {
            return IdCardConfirmDialog(this.context, this)
        }
    }

    interface ActionListener {
        fun onLeftClick()
        fun onRightClick()
    }

}
