/*
 * Drives an ID-card check screen. It gathers front and back images of an ID card, has the server
 * recognise each side, then confirms the pair and hands the result to the view as a protocol to
 * agree to. All card state lives in the presenter's fields: name, ID number, sex, a serial number
 * per side, validity, local image paths and card info. initData restores these fields from the
 * Intent or a saved Bundle, and saveState writes them back. submitIdCardCheck is the central step:
 * it starts verifyFrontSide or verifyBackSide for whichever side is incomplete, and their
 * successes call it again, so the front is always checked before the back.
 */
package com.hm.iou.facecheck.sensetime.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.hm.iou.base.file.FileBizType
import com.hm.iou.base.file.FileUploader
import com.hm.iou.base.mvp.BasePresenter
import com.hm.iou.base.utils.ProgressObserver
import com.hm.iou.base.utils.RxSchedulers
import com.hm.iou.data.KeyHolder
import com.hm.iou.data.NameValuePair
import com.hm.iou.facecheck.sensetime.FaceCheckCache
import com.hm.iou.facecheck.sensetime.FaceCheckNavigator
import com.hm.iou.facecheck.sensetime.api.FaceCheckApi
import com.hm.iou.facecheck.sensetime.bean.IDCardInfoReq
import com.hm.iou.facecheck.sensetime.bean.IDCardOcrResponse
import com.hm.iou.facecheck.sensetime.contract.AgreementPresenter
import com.hm.iou.facecheck.sensetime.contract.AgreementView
import com.hm.iou.log.LogHelper
import com.sensetime.senseid.sdk.ocr.id.IdCardSource
import com.trello.rxlifecycle2.android.ActivityEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

/**
 * Implements AgreementPresenter for an AgreementView. Every view update goes through mView, and
 * every network chain is bound to the activity's DESTROY event through provider.
 */
class IdCardCheckPresenter(context: Context, view: AgreementView) : BasePresenter<AgreementView>(context, view),
    AgreementPresenter {

    /**
     * A value of 1 means an existing ID card is being updated, so submitIdCardCheck shows the
     * protocol directly and never calls confirmOcrIdCard. Any other value, including the default
     * 0, takes the confirm path.
     */
    private var updateIdCard = 0
    private var frontUrl: String? = null
    private var backUrl: String? = null
    private var name: String? = null
    private var idNum: String? = null
    private var sex: String? = null
    /**
     * Serial numbers returned by OCR for each side. Both are needed by confirmOcrIdCard and
     * updateIdCard, and both must be present before startFaceDetect proceeds.
     */
    private var snFront: String? = null
    private var snBack: String? = null
    private var validity: String? = null
    /**
     * Caches a successful confirmOcrIdCard result so later submits skip the request. Either reset
     * clears it.
     */
    private var faceChecked = false
    /**
     * Records which view the cached confirm result chose: true means showProtocol, false means
     * showProtocolTitle. It is only read while faceChecked is true.
     */
    private var frontMode = true
    /**
     * Local image paths and card info are set by setFrontCardImage and setBackCardImage.
     * verifyFrontSide and verifyBackSide upload from these when a side is still incomplete.
     */
    private var frontFilePath: String? = null
    private var backFilePath: String? = null
    private var frontCardInfo: IDCardInfoReq? = null
    private var backCardInfo: IDCardInfoReq? = null

    init {
        // Registration here is paired with unregistration in onDestroy, so both @Subscribe
        // handlers receive events for the presenter's whole life.
        EventBus.getDefault().register(this)
    }

    override fun initData(data: Intent?, savedInstanceState: Bundle?) {
        // Intent extras are read first. A saved Bundle then overwrites every field, setting null
        // for any key it lacks.
        updateIdCard = data?.getIntExtra("update_idcard", 0) ?: 0
        frontUrl = data?.getStringExtra("front_url")
        backUrl = data?.getStringExtra("back_url")
        name = data?.getStringExtra("name")
        idNum = data?.getStringExtra("id_num")
        sex = data?.getStringExtra("sex")
        snFront = data?.getStringExtra("sn_front")
        snBack = data?.getStringExtra("sn_back")
        validity = data?.getStringExtra("validity")
        if (savedInstanceState != null) {
            updateIdCard = savedInstanceState.getInt("update_idcard", 0)
            frontUrl = savedInstanceState.getString("front_url")
            backUrl = savedInstanceState.getString("back_url")
            name = savedInstanceState.getString("name")
            idNum = savedInstanceState.getString("id_num")
            sex = savedInstanceState.getString("sex")
            snFront = savedInstanceState.getString("sn_front")
            snBack = savedInstanceState.getString("sn_back")
            validity = savedInstanceState.getString("validity")
        }
        // count reaches 2 only when both sides are complete, which pre-checks the agree box. An
        // incomplete side is reset instead, clearing any partial fields restored above. A complete
        // side with a null URL shows nothing.
        var count = 0
        if (isFrontInfoComplete()) {
            count++
            if (frontUrl != null) {
                mView.showProtocolUrl(frontUrl!!)
            }
        } else {
            resetFaceCheck()
        }

        if (isBackInfoComplete()) {
            count++
            if (backUrl != null) {
                mView.showProtocolMessage(backUrl!!)
            }
        } else {
            resetBackData()
        }
        mView.setAgreeChecked(count == 2)
    }

    /**
     * Only the fields that initData restores are saved. Image paths, card info, faceChecked and
     * frontMode are not, so after recreation a confirm request runs again.
     */
    override fun saveState(bundle: Bundle) {
        bundle.putString("front_url", frontUrl)
        bundle.putString("back_url", backUrl)
        bundle.putString("name", name)
        bundle.putString("id_num", idNum)
        bundle.putString("sex", sex)
        bundle.putString("sn_front", snFront)
        bundle.putString("sn_back", snBack)
        bundle.putString("validity", validity)
        bundle.putInt("update_idcard", updateIdCard)
    }


    override fun setName(name: String) {
        this.name = name
    }

    override fun setFrontCardImage(frontImgFilePath: String?, cardInfo: IDCardInfoReq) {
        if (frontImgFilePath.isNullOrEmpty()) {
            return
        }

        frontFilePath = frontImgFilePath
        frontCardInfo = cardInfo
        mView.showProtocolUrl("file://$frontFilePath")

        if (!isBackInfoComplete() && backCardInfo == null) {
            return
        }
        mView.setAgreeChecked(true)
    }

    /**
     * Same rules as the front: the box is checked once the front is complete or has a captured
     * image.
     */
    override fun setBackCardImage(backImgFilePath: String?, cardInfo: IDCardInfoReq) {
        if (backImgFilePath.isNullOrEmpty()) {
            return
        }
        backFilePath = backImgFilePath
        backCardInfo = cardInfo
        mView.showProtocolMessage("file://$backImgFilePath")
        if (!isFrontInfoComplete() && frontCardInfo == null) {
            return
        }
        mView.setAgreeChecked(true)
    }

    /** Uploads the card image and runs OCR on it; the image is shown unless the error has no code. */
    override fun uploadAndRecognize(source: IdCardSource?, filePath: String?, cardInfo: IDCardInfoReq, isFront: Boolean) {
        // An empty path returns before the loading view appears.
        if (filePath.isNullOrEmpty()) {
            return
        }

        mView.showLoadingView()
        val file = File(filePath)
        FileUploader.uploadFile(file, if (isFront) FileBizType.IdCardFront else FileBizType.IdCardBack)
            .compose(provider.bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.handleResponse())
            .flatMap {
                // The uploaded fileId is passed to OCR with the side label. The OCR response is
                // never stored, so presenter fields stay unchanged by this method.
                FaceCheckApi.ocrIdCard(it.fileId, cardInfo, if (isFront) "front" else "back")
            }
            .compose(provider.bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.handleResponse())
            .subscribeWith(object : ProgressObserver<IDCardOcrResponse>(mView) {
                override fun onHandleSuccess(idCardOcrResponse: IDCardOcrResponse?) {
                    mView.dismissLoadingView()
                    mView.setProtocolEnabled("file://$filePath", isFront)
                }

                override fun onHandleError(e: Throwable?, errorCode: String?, errorMsg: String?) {
                    mView.dismissLoadingView()
                    if (errorCode.isNullOrEmpty()) {
                        mView.toastMessage(errorMsg)
                        return
                    }
                    mView.setProtocolEnabled("file://$filePath", isFront)
                }

                override fun isShowCommError(): Boolean {
                    return false
                }

                override fun isShowBusinessError(): Boolean {
                    return false
                }
            })
    }

    /**
     * Needs non-empty liveness ids, a non-empty userIds list, and non-empty name, ID number and
     * both serial numbers; otherwise it toasts a retry message. Only snFront is passed on, with
     * request code 103, and mContext must be an Activity.
     */
    override fun startFaceDetect(dataId: String?, faceDataId: String?, userIds: ArrayList<String>?) {
        if (dataId.isNullOrEmpty() || faceDataId.isNullOrEmpty() || userIds == null || userIds.isEmpty()) {
            mView.toastMessage("活体检测出现错误，请重试")
            return
        }
        if (!name.isNullOrEmpty() && !idNum.isNullOrEmpty() && !snFront.isNullOrEmpty() && !snBack.isNullOrEmpty()) {
            //进行活体对比
            val activity = mContext as Activity
            FaceCheckNavigator.startUploadFaceCheckData(activity, dataId, faceDataId, userIds, name!!, idNum!!, snFront!!, 103)
        } else {
            mView.toastMessage("活体检测出现错误，请重试")
        }
    }

    /**
     * Runs while the front is incomplete. With no captured front image it only calls
     * onProtocolLoaded and stops. Otherwise it uploads the image, runs front OCR and fills the
     * front fields from the response.
     */
    private fun verifyFrontSide() {
        if (frontFilePath.isNullOrEmpty() || frontCardInfo == null) {
            mView.onProtocolLoaded()
            return
        }
        mView.showLoadingView("校验正面...")
        val file = File(frontFilePath)
        FileUploader.uploadFile(file, FileBizType.IdCardFront)
            .compose(provider.bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.handleResponse())
            .flatMap {
                FaceCheckApi.ocrIdCard(it.fileId, frontCardInfo, "front")
            }
            .compose(provider.bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.handleResponse())
            .subscribeWith(object : ProgressObserver<IDCardOcrResponse>(mView) {
                // Success fills the front fields and re-enters submitIdCardCheck. That call either
                // verifies the back next or, with both sides complete, shows the protocol. A null
                // response stops the flow silently; an incomplete one discards the front.
                override fun onHandleSuccess(idCardOcrResponse: IDCardOcrResponse?) {
                    mView.dismissLoadingView()
                    if (idCardOcrResponse != null) {
                        name = idCardOcrResponse.name
                        sex = idCardOcrResponse.sex.toString()
                        idNum = idCardOcrResponse.idNum
                        snFront = idCardOcrResponse.sn
                        if (!isFrontInfoComplete()) {
                            resetFaceCheck()
                            mView.toastMessage("身份证正面校验失败，请重新上传身份证正面")
                            return
                        }
                        submitIdCardCheck()
                    }
                }

                // An error with no code only toasts its message. Any coded error resets the front.
                // Code 203005 also closes the face-check pages through FaceCheckCache, while other
                // codes ask for a new front image.
                override fun onHandleError(e: Throwable?, errorCode: String?, errorMsg: String?) {
                    mView.dismissLoadingView()
                    if (TextUtils.isEmpty(errorCode)) {
                        mView.toastMessage(errorMsg)
                    } else {
                        resetFaceCheck()
                        if ("203005" == errorCode) {
                            mView.toastMessage("身份证校验失败次数已达今日上限，请明天再试")
                            FaceCheckCache.closeFaceCheckPages()
                        } else {
                            mView.toastMessage("身份证正面校验失败，请重新上传身份证正面")
                        }
                    }
                }

                override fun isShowCommError(): Boolean {
                    return false
                }

                override fun isShowBusinessError(): Boolean {
                    return false
                }
            })
    }

    /**
     * Mirrors verifyFrontSide for the back. With no captured back image it calls showAgreement. On
     * success it stores snBack and validity (taken from timelimit), then re-enters
     * submitIdCardCheck, which now passes both completeness checks.
     */
    private fun verifyBackSide() {
        if (backFilePath.isNullOrEmpty() || backCardInfo == null) {
            mView.showAgreement()
            return
        }
        mView.showLoadingView("校验背面...")
        val file = File(backFilePath)
        FileUploader.uploadFile(file, FileBizType.IdCardBack)
            .compose(provider.bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.handleResponse())
            .flatMap {
                FaceCheckApi.ocrIdCard(it.fileId, backCardInfo, "back")
            }
            .compose(provider.bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.handleResponse())
            .subscribeWith(object : ProgressObserver<IDCardOcrResponse>(mView) {
                override fun onHandleSuccess(idCardOcrResponse: IDCardOcrResponse?) {
                    mView.dismissLoadingView()
                    if (idCardOcrResponse != null) {
                        snBack = idCardOcrResponse.sn
                        validity = idCardOcrResponse.timelimit
                        if (!isBackInfoComplete()) {
                            resetBackData()
                            mView.toastMessage("身份证背面校验失败，请重新上传身份证背面")
                            return
                        }
                        submitIdCardCheck()
                    }
                }

                // Errors follow the front's rules but reset the back data instead.
                override fun onHandleError(e: Throwable?, errorCode: String?, errorMsg: String?) {
                    mView.dismissLoadingView()
                    if (TextUtils.isEmpty(errorCode)) {
                        mView.toastMessage(errorMsg)
                    } else {
                        resetBackData()
                        if ("203005" == errorCode) {
                            mView.toastMessage("身份证校验失败次数已达今日上限，请明天再试")
                            FaceCheckCache.closeFaceCheckPages()
                        } else {
                            mView.toastMessage("身份证背面校验失败，请重新上传身份证背面")
                        }
                    }
                }

                override fun isShowCommError(): Boolean {
                    return false
                }

                override fun isShowBusinessError(): Boolean {
                    return false
                }
            })
    }

    /**
     * Advances the check by one step per call and returns after starting a side verification,
     * whose success calls back here. For example, with neither side complete the sequence is front
     * OCR, then back OCR, then the protocol branch below.
     */
    override fun submitIdCardCheck() {
        if (!isFrontInfoComplete()) {
            verifyFrontSide()
            return
        }

        if (!isBackInfoComplete()) {
            verifyBackSide()
            return
        }

        // The local copy shadows the field, so the grouping is for display only. The field keeps
        // the raw value used by confirmIdCard and goToFaceCheck.
        var idNum = idNum
        // Split an 18-digit ID number into 6-8-4 groups for display
        if (idNum != null && idNum.length == 18) {
            // For example, 123456789012345678 becomes 123456 78901234 5678. Any other length is
            // shown unchanged.
            idNum = "${idNum.substring(0, 6)} ${idNum.substring(6, 14)} ${idNum.substring(14, 18)}"
        }
        // Update mode shows the protocol with the flag true and skips the confirm request.
        if (updateIdCard == 1) {
            mView.showProtocol(name.value(), idNum.value(), true)
        } else {
            // A cached confirm result replays the same view choice without another request.
            if (faceChecked) {
                if (frontMode) {
                    mView.showProtocol(name.value(), idNum.value(), false)
                } else {
                    mView.showProtocolTitle(name.value(), idNum.value())
                }
            } else {
                mView.showLoadingView()
                val idNumFinal = idNum
                // Both serial numbers are non-empty here, because both completeness checks passed
                // above, so the !! cannot throw.
                FaceCheckApi.confirmOcrIdCard(snFront!!, snBack!!)
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY)).compose(RxSchedulers.handleResponse())
                    .subscribeWith(object : ProgressObserver<Int>(mView) {
                        override fun onHandleSuccess(integer: Int?) {
                            mView.dismissLoadingView()
                            faceChecked = true
                            // A null result counts as 0. Zero or below sets frontMode false and
                            // shows the title view; a positive value sets it true and shows the
                            // protocol. Either way, faceChecked caches the outcome.
                            if ((integer ?: 0) <= 0) {
                                frontMode = false
                                mView.showProtocolTitle(name.value(), idNumFinal.value())
                            } else {
                                frontMode = true
                                mView.showProtocol(name.value(), idNumFinal.value(), false)
                            }
                        }

                        override fun onHandleError(e: Throwable?, errorCode: String?, errorMsg: String?) {
                            mView.dismissLoadingView()
                            // Only code 203046 changes state, by discarding the back side. Other
                            // errors just dismiss the loading view here.
                            if ("203046" == errorCode) {
                                resetBackData()
                            }
                        }
                    })
            }
        }
    }

    /**
     * Turns null into an empty string for the view and navigator calls.
     */
    private fun String?.value(): String {
        return this ?: ""
    }

    /**
     * Sends both serial numbers to updateIdCard. On success it posts a KeyHolder event, opens the
     * success page with the unformatted ID number and validity, and closes this page.
     */
    override fun confirmIdCard() {
        mView.showLoadingView()
        FaceCheckApi.updateIdCard(snFront, snBack)
            .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
            .compose(RxSchedulers.handleResponse())
            .subscribeWith(object : ProgressObserver<Int>(mView) {
                override fun onHandleSuccess(integer: Int?) {
                    mView.dismissLoadingView()
                    EventBus.getDefault().post(KeyHolder())
                    FaceCheckNavigator.startIdCardUpdateSucc(mContext, name.value(), idNum.value(), validity.value())
                    mView.closeCurrPage()
                }

                override fun onHandleError(e: Throwable?, errorCode: String?, errorMsg: String?) {
                    mView.dismissLoadingView()
                    // Codes 203044 and 203043 each open the failure page, with argument 0 or 1,
                    // and close this page. Any other error only toasts its message.
                    if ("203044" == errorCode) {
                        FaceCheckNavigator.startIdCardUpdateFail(mContext, 0)
                        mView.closeCurrPage()
                        return
                    }

                    if ("203043" == errorCode) {
                        FaceCheckNavigator.startIdCardUpdateFail(mContext, 1)
                        mView.closeCurrPage()
                        return
                    }

                    mView.toastMessage(errorMsg)
                }

                override fun isShowCommError(): Boolean {
                    return false
                }

                override fun isShowBusinessError(): Boolean {
                    return false
                }
            })
    }

    /**
     * Starts motion liveness with request code 102; mContext must be an Activity.
     */
    override fun startIdCardScan() {
        FaceCheckNavigator.startMotionLiveness(mContext as Activity, 102)
    }

    /**
     * The front is complete only when its serial number, name, ID number and sex are all
     * non-empty. This decides the branches in initData and submitIdCardCheck.
     */
    override fun isFrontInfoComplete(): Boolean {
        return !snFront.isNullOrEmpty() && !name.isNullOrEmpty() && !idNum.isNullOrEmpty() && !sex.isNullOrEmpty()
    }

    /**
     * The back needs only its serial number and validity.
     */
    override fun isBackInfoComplete(): Boolean {
        return !snBack.isNullOrEmpty() && !validity.isNullOrEmpty()
    }

    /**
     * Clears all front data and the cached confirm result, and unchecks the agree box. The next
     * submit therefore reruns front OCR, if an image was captured, and then confirmOcrIdCard.
     */
    override fun resetFaceCheck() {
        frontUrl = null
        snFront = null
        name = null
        idNum = null
        sex = null
        mView.onProtocolLoaded()
        faceChecked = false
        mView.setAgreeChecked(false)
        frontFilePath = null
        frontCardInfo = null
    }

    /**
     * Clears all back data and the cached confirm result, shows the agreement and unchecks the
     * agree box, so the next submit reruns back OCR and the confirm.
     */
    override fun resetBackData() {
        backUrl = null
        snBack = null
        validity = null
        mView.showAgreement()
        faceChecked = false
        mView.setAgreeChecked(false)
        backFilePath = null
        backCardInfo = null
    }

    /**
     * Passes the collected fields and the face-check serial to the sign-password screen, with
     * nulls sent as empty strings, then closes this page.
     */
    override fun goToFaceCheck(faceCheckSN: String) {
        FaceCheckNavigator.startSetSignPassword(mContext, name.value(), sex.value(), idNum.value(),
            snFront.value(), snBack.value(), faceCheckSN)
        mView.closeCurrPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Both handlers take NameValuePair, so EventBus delivers every such event to both, and each
     * acts only on its own key. MAIN thread mode keeps the view calls on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvenBusClosePage(commBizEvent: NameValuePair) {
        if ("CloseFaceCheckAllPage" == commBizEvent.key) {
            mView.closeCurrPage()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventRetry(commBizEvent: NameValuePair) {
        // The event value becomes the name before liveness restarts, and a null value is logged
        // but not acted on. Only the name changes, so the front stays incomplete unless its other
        // fields are already set.
        if ("FacecheckRetry" == commBizEvent.key) {
            val value = commBizEvent.value
            LogHelper.logInfo("重新唤起活体：${value}")
            if (value != null) {
                setName(value)
                startIdCardScan()
            }
        }
    }

    companion object {
    }
}
