package com.hm.iou.base.mvp

import android.content.Context

/**
 * Presenter基类，持有Context和View
 */
open class HMBasePresenter<T : HMBaseView>(protected val mContext: Context, protected val mView: T) {

    open fun onDestroy() {}
}
