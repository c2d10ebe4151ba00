/*
 * Contract for a presenter that is given a name, ID number, sex and front and back Sn values, and
 * can start a face check or a liveness check.
 */
package com.hm.iou.facecheck.sensetime.contract

import com.hm.iou.base.mvp.BaseMarker

/**
 * 人工确认身份信息页的 presenter
 */
interface ResultPresenter : BaseMarker {

    fun setPersonInfo(name: String, idCardNo: String, sex: String, frontSn: String, backSn: String)

    fun startFaceCheck(faceCheckSN: String)

    fun startLivenessCheck(requestId: String?, encryptedDatPath: String?, imageList: ArrayList<String>?)
}
