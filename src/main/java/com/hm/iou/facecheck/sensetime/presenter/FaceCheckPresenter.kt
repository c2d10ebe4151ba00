/*
 * Runs the identity-and-liveness step of face check after personal details are supplied through
 * setPersonInfo, and routes its results to the next pages. The instance registers with the default
 * EventBus when built and unregisters in onDestroy, so two main-thread handlers react to posted
 * NameValuePair events. A retry event replaces the stored name and relaunches motion liveness with
 * request code 102. startLivenessCheck checks every captured and stored value and passes them to
 * the upload page with request code 103. startFaceCheck forwards the details to password setup and
 * closes this page.
 */
package com.hm.iou.facecheck.sensetime.presenter

import android.app.Activity
import android.content.Context
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.data.NameValuePair
import com.hm.iou.facecheck.sensetime.FaceCheckNavigator
import com.hm.iou.facecheck.sensetime.contract.ResultPresenter
import com.hm.iou.facecheck.sensetime.contract.ResultView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FaceCheckPresenter(context: Context, view: ResultView) : BasePresenter<ResultView>(context, view), ResultPresenter {

    private var name: String? = null
    private var idCardNo: String? = null
    private var sex: String? = null     //性别
    private var frontSn: String? = null
    private var backSn: String? = null

    init {
        // Registering in init means every instance must reach onDestroy, or it stays on the
        // default bus.
        EventBus.getDefault().register(this)
    }

    override fun setPersonInfo(name: String, idCardNo: String, sex: String, frontSn: String, backSn: String) {
        this.name = name
        this.idCardNo = idCardNo
        this.sex = sex
        this.frontSn = frontSn
        this.backSn = backSn
    }

    fun setName(name: String) {
        this.name = name
    }

    override fun startFaceCheck(faceCheckSN: String) {
        // Missing details become empty strings, so this still navigates if setPersonInfo was never
        // called.
        FaceCheckNavigator.startSetSignPassword(mContext, name ?: "", sex ?: "", idCardNo ?: "", frontSn ?: "", backSn ?: "", faceCheckSN)
        mView.closeCurrPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Both handlers take NameValuePair, so each posted pair reaches both, and only the key picks
     * which one acts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenBusClosePage(commBizEvent: NameValuePair) {
        if ("CloseFaceCheckAllPage" == commBizEvent.key) {
            mView.closeCurrPage()
        }
    }

    /**
     * 监听重试结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRetry(commBizEvent: NameValuePair) {
        if ("FacecheckRetry" == commBizEvent.key) {
            //更新姓名
            setName(commBizEvent.value)
            // Casts mContext to Activity, so the presenter must be built with an Activity context.
            FaceCheckNavigator.startMotionLiveness(mContext as Activity, 102)
        }
    }

    /**
     * 开始活体检测
     */
    override fun startLivenessCheck(requestId: String?, encryptedDatPath: String?, imageList: ArrayList<String>?) {
        // Any null or empty value ends the method with a toast.
        if (requestId.isNullOrEmpty() || encryptedDatPath.isNullOrEmpty() || imageList.isNullOrEmpty() || name.isNullOrEmpty() || idCardNo.isNullOrEmpty() || frontSn.isNullOrEmpty() || backSn.isNullOrEmpty()) {
            mView.toastMessage("活体检测出现错误，请重试")
            return
        }
        name?.also { n ->
            idCardNo?.also { id ->
                frontSn?.also { fSN ->
                    FaceCheckNavigator.startUploadFaceCheckData(mContext as Activity, requestId, encryptedDatPath, imageList, n, id, fSN, 103)
                    return
                }
            }
        }
        mView.toastMessage("活体检测出现错误，请重试")
    }
}
