/*
 * Callback that receives the dialog whose button was clicked.
 */
package com.hm.iou.game.dialog;

import android.content.DialogInterface;

public interface OnDialogClickListener {
    void onDialogClick(DialogInterface dialog);
}
