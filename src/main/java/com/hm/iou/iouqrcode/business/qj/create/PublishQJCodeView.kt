/*
 * Contract the publish-package presenter drives: the package list with its loading, error and
 * empty states, and one package's details with a formatted price string.
 */
package com.hm.iou.iouqrcode.business.qj.create

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.iouqrcode.bean.PublishQJCodePackageBean

interface PublishQJCodeView : HMBaseView {
    /**
     * 展示套餐列表
     */
    fun showPackageList(list: List<QJCodeItem>?)

    /**
     * 展示加载中
     */
    fun showLoading()

    /**
     * 隐藏加载中
     */
    fun hideLoading()
    /**
     * 展示加载异常
     */
    fun showError(error: String?)

    /**
     * 展示空列表
     */
    fun showEmpty()

    /**
     * 展示套餐信息
     */
    fun showPackageInfo(packageBean: PublishQJCodePackageBean, showPrice: Boolean, price: String)
}
