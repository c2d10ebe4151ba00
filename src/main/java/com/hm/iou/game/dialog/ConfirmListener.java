/*
 * Callbacks fired after the confirm dialog dismisses itself, one per button.
 */
package com.hm.iou.game.dialog;

public interface ConfirmListener {

    void onConfirm();
    void onCancel();
}
