/*
 * Builds and shows a CommonDialog in one call for the order screens, passing the title, message
 * and button texts through unchanged, nulls included. With a null callback, neither click reports
 * anything.
 */
package com.hm.iou.lawyer.business.user.order

import android.content.Context
import com.hm.iou.uikit.dialog.CommonDialog

/**
 * 订单页的通用弹窗：有取消文字时显示两个按钮，回调 true 表示点了确定
 */
internal fun showOrderDialog(context: Context, title: String?, content: String?, cancelText: String?, confirmText: String?,
                             callback: ((Boolean) -> Unit)?) {
    CommonDialog.CommonDialogBuilder(context)
            .setTitle(title)
            .setMessage(content)
            .setNegativeButton(cancelText)
            .setPositiveButtonText(confirmText)
            .setOnClickListener(object : CommonDialog.DialogClickListener {
                override fun onPosClick() {
                    callback?.invoke(true)
                }

                override fun onNegClick() {
                    callback?.invoke(false)
                }
            })
            .create().show()
}
