/*
 * View callbacks for face check: auth success or failure, the auth error and user type error
 * prompts, and a request to check again.
 */
package com.hm.iou.facecheck.sensetime.contract

import com.hm.iou.base.mvp.HMBaseView

interface FaceCheckView : HMBaseView {

    /**
     * 实名认证失败
     */
    fun onAuthFailed()

    /**
     * 实名认证成功
     */
    fun onAuthSuccess()

    /**
     * 显示实名认证错误
     */
    fun showAuthError()

    /**
     * 再次认证
     */
    fun onFaceCheckAgain()

    /**
     * 显示该用户类型错误提示
     */
    fun showUserTypeError()
}
