package com.hm.iou.iouqrcode.business.qj.detail

import com.hm.iou.base.mvp.HMBaseView
import com.hm.iou.iouqrcode.bean.GetQJCodeDetailResBean

/**
 * 白条码-日签二维码详情View
 */
interface QJCodeDetailView:HMBaseView {
    
    /**
     * 弹出提示语
     */
    fun showToast(msg:String)
    
    /**
     * 显示日签信息
     */
    fun showDetail(detail: GetQJCodeDetailResBean?)

    /**
     * 显示二维码
     */
    fun showQrCodeUrl(url:String?)

    /**
     * 显示用户信息
     */
    fun showUserInfo(msg: String, contentId: String, loanerId: String)

    /**
     * 隐藏加载框
     */
    fun hideLoading()


    /**
     * 展示日签信息
     */
    fun showSignedDetail(detail: GetQJCodeDetailResBean?)

    /**
     * 显示催他是否成功
     */
    fun showRemindResult(msg: String)

    /**
     * 调用finish
     */
    fun finishPage()

    /**
     * 设置私密翻盖是否打开
     */
    fun setPrivacyState(privacyOpen: Boolean)
}
