/*
 * Declares what the ID card page expects from its presenter. It covers restoring and saving state,
 * recording the name and the front and back card images with their IDCardInfoReq, upload and
 * recognition, face detection, submission and confirmation, per-side completeness checks, and
 * resets.
 */
package com.hm.iou.facecheck.sensetime.contract

import android.content.Intent
import android.os.Bundle
import com.hm.iou.base.mvp.BaseMarker
import com.hm.iou.facecheck.sensetime.bean.IDCardInfoReq
import com.sensetime.senseid.sdk.ocr.id.IdCardSource

/**
 * 身份证识别页的 presenter
 */
interface AgreementPresenter : BaseMarker {

    /**
     * Both arguments are nullable, so an implementation must cope with no Intent and no saved
     * Bundle.
     */
    fun initData(data: Intent?, savedInstanceState: Bundle?)

    fun saveState(bundle: Bundle)

    fun setName(name: String)

    fun setFrontCardImage(frontImgFilePath: String?, cardInfo: IDCardInfoReq)

    fun setBackCardImage(backImgFilePath: String?, cardInfo: IDCardInfoReq)

    fun uploadAndRecognize(source: IdCardSource?, filePath: String?, cardInfo: IDCardInfoReq, isFront: Boolean)

    fun startFaceDetect(dataId: String?, faceDataId: String?, userIds: ArrayList<String>?)

    fun submitIdCardCheck()

    fun confirmIdCard()

    fun startIdCardScan()

    fun isFrontInfoComplete(): Boolean

    fun isBackInfoComplete(): Boolean

    fun resetFaceCheck()

    fun resetBackData()

    fun goToFaceCheck(faceCheckSN: String)
}
