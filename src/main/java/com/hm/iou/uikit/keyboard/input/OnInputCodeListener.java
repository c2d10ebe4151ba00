package com.hm.iou.uikit.keyboard.input;

/**
 * 验证码输入框的回调
 */
public interface OnInputCodeListener {

    /**
     * 输入满位数时回调
     */
    void onInputFinished(String inputCodes);

    /**
     * 输入被清空时回调
     */
    void onInputCleared();
}
