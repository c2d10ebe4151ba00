/*
 * Adds empty lifecycle hooks onStart, onResume and onPause to HMBasePresenter for subclasses to
 * override.
 */
package com.hm.iou.base.mvp

import android.content.Context

/**
 * 通用的简单Presenter
 */
open class HMSimplePresenter<T : HMBaseView>(context: Context, view: T) : HMBasePresenter<T>(context, view) {

    //空实现，供子类按需重写
    open fun onStart() {}

    open fun onResume() {}

    open fun onPause() {}
}
