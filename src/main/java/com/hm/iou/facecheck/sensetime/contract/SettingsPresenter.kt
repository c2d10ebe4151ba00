/*
 * Contract for a presenter that takes a request id, an image list, an encrypted data path and
 * identity fields, plus a startCheck trigger.
 */
package com.hm.iou.facecheck.sensetime.contract

import com.hm.iou.base.mvp.BaseMarker

/**
 * 活体数据上传页的 presenter
 */
interface SettingsPresenter : BaseMarker {

    fun startCheck()

    fun setCheckData(requestId: String, imageList: ArrayList<String>, encryptedDatPath: String, username: String, idNo: String, frontSn: String)
}
