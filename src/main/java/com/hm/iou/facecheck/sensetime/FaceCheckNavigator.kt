/*
 * Starts each screen of the face and ID-card check flow, either with an explicit Intent to a local
 * activity or through a Router URL. The camera steps (liveness and the front and back ID scans)
 * first ask for camera and storage permissions with RxPermissions. They launch for a result only
 * when both permissions are granted; otherwise they show a dialog for the first missing one. ID
 * scans are capped by per-day counters read from IdCardStatistics. Several entries branch on
 * RealnameChannelUtils.isNotLinkFaceChannel: true opens a local activity with null fields turned
 * into empty strings, while false passes the raw values to the Router.
 */
package com.hm.iou.facecheck.sensetime

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.hm.iou.base.utils.PermissionUtils
import com.hm.iou.base.utils.RealnameChannelUtils
import com.hm.iou.facecheck.sensetime.bean.OcrConfirmResponse
import com.hm.iou.facecheck.sensetime.business.view.CareerTypeSelectActivity
import com.hm.iou.facecheck.sensetime.business.view.FaceAndIDCardImageVerifyFailActivity
import com.hm.iou.facecheck.sensetime.business.view.FaceCheckFailedActivity
import com.hm.iou.facecheck.sensetime.business.view.IDCardOcrActivity
import com.hm.iou.facecheck.sensetime.business.view.IDCardUpdateFailActivity
import com.hm.iou.facecheck.sensetime.business.view.IDCardUpdateSuccActivity
import com.hm.iou.facecheck.sensetime.business.view.ManualConfirmOcrActivity
import com.hm.iou.facecheck.sensetime.business.view.NotAdultActivity
import com.hm.iou.facecheck.sensetime.business.view.OcrFailDescActivity
import com.hm.iou.facecheck.sensetime.business.view.UploadFaceCheckDataActivity
import com.hm.iou.facecheck.sensetime.session.IdCardStatistics
import com.hm.iou.router.Router
import com.hm.iou.tools.ext.BundleHelper
import com.sensetime.liveness.motion.MotionLivenessActivity
import com.sensetime.liveness.motion.util.ToastUtil
import com.sensetime.sample.common.idcard.IdCardActivity
import com.tbruyelle.rxpermissions2.RxPermissions

import java.util.ArrayList

/**
 * Holds no state; every call builds a fresh Bundle and Intent, so calls can be made in any order.
 */
object FaceCheckNavigator {

/**
 * The liveness result returns to the caller's onActivityResult under requestCode; nothing starts
 * until the permission request emits.
 */
fun startMotionLiveness(context: Activity, requestCode:Int) {
    val rxPermissions = RxPermissions(context)
    // request emits one combined Boolean, which is true only when every listed permission is
    // granted.
    rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe({ b ->
            if (b) {
                val bundle = Bundle()
                BundleHelper.putAll(
                    bundle,
                    "extra_difficulty" to 3,
                    "extra_voice" to true,
                    "extra_sequences" to intArrayOf(0, 1, 2, 3)
                )
                val intent = Intent(context, MotionLivenessActivity::class.java)
                intent.putExtras(bundle)
                context.startActivityForResult(intent, requestCode)
            } else {
                // Camera is checked first, so when both permissions are denied only the camera
                // dialog appears.
                if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                    //权限未开启
                    PermissionUtils.showPermissionDialog(context, null)
                } else if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionUtils.showStoragePermissionDialog(context, null)
                }
            }
        }, StackTraceConsumerA)
}

/**
 * Opens the ID-card scanner for the front side, for a result under requestCode, unless today's
 * front-scan limit is reached.
 */
fun startIdCardScanFront(context: Activity, requestCode: Int) {
    val rxPermissions = RxPermissions(context)
    rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe({ b ->
            if (b) {
                // The counter is only read here, never incremented; for example, a count of 10
                // shows the toast and returns, while 9 goes on to the scanner.
                if (IdCardStatistics.getFrontCountToday(context) >= 10) {
                    ToastUtil.show(context, "身份证识别次数过多，请明天再试")
                    // Leaves only the lambda; the subscription itself ends normally.
                    return@subscribe
                }
                val bundle = Bundle()
                // Sets side 2 and 0xC0 here, while the back scan uses side 1 and 0x3F; the scanner
                // must get a matching pair.
                BundleHelper.putAll(
                    bundle,
                    "extra_scan_mode" to 1,
                    "extra_scan_side" to 2,
                    "extra_key_require" to 0xC0
                )
                val intent = Intent(context, IdCardActivity::class.java)
                intent.putExtras(bundle)
                context.startActivityForResult(intent, requestCode)
            } else {
                if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                    //权限未开启
                    PermissionUtils.showPermissionDialog(context, null)
                } else if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionUtils.showStoragePermissionDialog(context, null)
                }
            }
        }, StackTraceConsumerB)

}

/**
 * Same as the front scan, but checked against the separate back-side daily counter.
 */
fun startIdCardScanBack(context: Activity, requestCode: Int) {
    val rxPermissions = RxPermissions(context)
    rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        .subscribe({ b ->
            if (b) {
                if (IdCardStatistics.getBackCountToday(context) >= 10) {
                    ToastUtil.show(context, "身份证识别次数过多，请明天再试")
                    return@subscribe
                }
                val bundle = Bundle()
                BundleHelper.putAll(
                    bundle,
                    "extra_scan_mode" to 1,
                    "extra_scan_side" to 1,
                    "extra_key_require" to 0x3F
                )
                val intent = Intent(context, IdCardActivity::class.java)
                intent.putExtras(bundle)
                context.startActivityForResult(intent, requestCode)
            } else {
                if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                    //权限未开启
                    PermissionUtils.showPermissionDialog(context, null)
                } else if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    PermissionUtils.showStoragePermissionDialog(context, null)
                }
            }
        }, NullSafeStackTraceConsumer)
}

/**
 * Opens the ID-card OCR screen with no extras, either locally or through the Router, depending on
 * the channel.
 */
fun startIdCardOcr(context: Context) {
    if (RealnameChannelUtils.isNotLinkFaceChannel(context)) {
        val _context = context
        val intent = Intent(_context, IDCardOcrActivity::class.java)
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes
        // Android throw, so the flag is added only in that case.
        if (_context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        _context.startActivity(intent)
    } else {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/idcard_ocr").navigate(context)
    }
}

/**
 * Opens the same OCR screen as startIdCardOcr, but with update_idcard set to 1 on both paths.
 */
fun startIdCardUpdate(context: Context) {
    if (RealnameChannelUtils.isNotLinkFaceChannel(context)) {
        val bundle = Bundle()
        BundleHelper.putAll(bundle, "update_idcard" to 1)
        val _context = context
        val intent = Intent(_context, IDCardOcrActivity::class.java)
        if (_context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.putExtras(bundle)
        _context.startActivity(intent)
    } else {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/idcard_ocr")
            .putExtra("update_idcard", 1)
            .navigate(context)
    }
}

/**
 * Opens the OCR failure description screen, with no extras.
 */
fun startOcrFailDesc(context: Context) {
    val _context = context
    val intent = Intent(_context, OcrFailDescActivity::class.java)
    if (_context !is Activity) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    _context.startActivity(intent)
}

/**
 * Accepts only an Activity, because it starts for a result under requestCode.
 */
fun startUploadFaceCheckData(context: Activity, requestId: String, videoPath: String, imageList: ArrayList<String>, name: String, idNum: String, frontOcrSn:String, requestCode: Int ) {
    val bundle = Bundle()
    BundleHelper.putAll(
        bundle,
        "request_id" to requestId,
        "list_image_path" to imageList,
        "encryped_path" to videoPath,
        "name" to name,
        "id_no" to idNum,
        "front_sn" to frontOcrSn
    )
    // apply fills in the Intent, and also then starts it, so extras are in place before launch.
    Intent(context, UploadFaceCheckDataActivity::class.java).apply {
        putExtras(bundle)
    }.also {
        context.startActivityForResult(it, requestCode)
    }
}

/**
 * Passes the updated ID's name, number and valid date under the keys name, id_no and date.
 */
fun startIdCardUpdateSucc(context: Context, name: String, idNo: String, validDate: String) {
    val bundle = Bundle()
    BundleHelper.putAll(
        bundle,
        "name" to name,
        "id_no" to idNo,
        "date" to validDate
    )
    val _context = context
    val intent = Intent(_context, IDCardUpdateSuccActivity::class.java)
    if (_context !is Activity) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    intent.putExtras(bundle)
    _context.startActivity(intent)
}

/**
 * Opens the face and ID-card image mismatch screen, with no extras.
 */
fun startFaceAndIdCardVerifyFail(context: Context) {
    val _context = context
    val intent = Intent(_context, FaceAndIDCardImageVerifyFailActivity::class.java)
    if (_context !is Activity) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    _context.startActivity(intent)
}

/**
 * The message shown on the screen travels under no_adult_desc.
 */
fun startNotAdult(context: Context, msg: String) {
    val bundle = Bundle()
    BundleHelper.putAll(
        bundle,
        "no_adult_desc" to msg
    )
    val _context = context
    val intent = Intent(_context, NotAdultActivity::class.java)
    if (_context !is Activity) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    intent.putExtras(bundle)
    _context.startActivity(intent)
}

/**
 * userSex must parse as an integer because toInt() runs before navigate.
 */
fun startSetSignPassword(context: Context, userName: String, userSex: String, userIDCard: String, orcIDCardFrontSn: String, orcIDCardBackSn: String, faceCheckSn: String) {
    try {
        //签章密码设置页
        Router.getInstance()
            .resolve("hmiou://m.54jietiao.com/signature/set_sign_psd")
            .putExtra("user_name", userName)
            .putExtra("user_sex", userSex.toInt())
            .putExtra("user_id_card", userIDCard)
            .putExtra("ocr_id_card_front_sn", orcIDCardFrontSn)
            .putExtra("ocr_id_card_back_sn", orcIDCardBackSn)
            .putExtra("face_check_sn", faceCheckSn)
            .navigate(context)
    } catch (e: NumberFormatException) {
        e.printStackTrace()
    }
}

/**
 * Opens the manual OCR confirmation screen, prefilled from the server response data.
 */
fun startManualConfirmOcr(context: Context, data: OcrConfirmResponse) {
    if (RealnameChannelUtils.isNotLinkFaceChannel(context)) {
        // On the local path, every null field becomes an empty string, so the receiver never sees
        // a missing extra.
        val name = data.name ?: ""
        val idNum = data.idNum ?: ""
        val sex = data.sex ?: ""
        val idCardFrontSn = data.idCardFrontSn ?: ""
        val idCardBackSn = data.idCardBackSn ?: ""
        val validity = data.timelimit ?: ""

        val bundle = Bundle()
        BundleHelper.putAll(
            bundle,
            "name" to name,
            "id_num" to idNum,
            "sex" to sex,
            "sn_front" to idCardFrontSn,
            "sn_back" to idCardBackSn,
            "validity" to validity
        )
        val _context = context
        val intent = Intent(_context, ManualConfirmOcrActivity::class.java)
        if (_context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.putExtras(bundle)
        _context.startActivity(intent)
    } else {
        // On the Router path, values go through unchanged and may be null; timelimit is sent under
        // the validity key.
        Router.getInstance()
            .resolve("hmiou://m.54jietiao.com/facecheck/linkface/manual_confirm")
            .putExtra("name", data.name)
            .putExtra("id_num", data.idNum)
            .putExtra("sex", data.sex)
            .putExtra("sn_front", data.idCardFrontSn)
            .putExtra("sn_back", data.idCardBackSn)
            .putExtra("validity", data.timelimit)
            .navigate(context)
    }
}

/**
 * Sends the remaining attempt count as a String, under face_check_remainder_number.
 */
fun startFaceCheckFailed(context: Context, remainCount: String) {
    val bundle = Bundle()
    BundleHelper.putAll(
        bundle,
        "face_check_remainder_number" to remainCount
    )
    val _context = context
    val intent = Intent(_context, FaceCheckFailedActivity::class.java)
    if (_context !is Activity) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    intent.putExtras(bundle)
    _context.startActivity(intent)
}

/**
 * Opens the same failure screen as startFaceCheckFailed, and also carries id_no and name.
 */
fun startFaceCheckFailedWithInfo(context: Context, remainCount: String, name: String, idNo: String) {
    val bundle = Bundle()
    BundleHelper.putAll(
        bundle,
        "face_check_remainder_number" to remainCount
        , "id_no" to idNo
        , "name" to name

    )
    val _context = context
    val intent = Intent(_context, FaceCheckFailedActivity::class.java)
    if (_context !is Activity) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    intent.putExtras(bundle)
    _context.startActivity(intent)
}

/**
 * Unlike the face-check failure screens, this one sends the count as an Int under remain_count.
 */
fun startIdCardUpdateFail(context: Context, remainCount: Int) {
    val bundle = Bundle()
    BundleHelper.putAll(
        bundle,
        "remain_count" to remainCount
    )
    val _context = context
    val intent = Intent(_context, IDCardUpdateFailActivity::class.java)
    if (_context !is Activity) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    intent.putExtras(bundle)
    _context.startActivity(intent)
}

/**
 * Opens the career type selection screen, with no extras.
 */
fun startCareerTypeSelect(context: Context) {
    val _context = context
    val intent = Intent(_context, CareerTypeSelectActivity::class.java)
    if (_context !is Activity) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    _context.startActivity(intent)
}

/**
 * Reopens the OCR screen prefilled with earlier results, including both image URLs, using the same
 * keys as startManualConfirmOcr plus back_url and front_url.
 */
fun startIdCardOcrWithResult(
    context: Context,
    data: OcrConfirmResponse
) {
    // The local path replaces nulls with empty strings, while the Router path below passes them
    // through unchanged.
    if (RealnameChannelUtils.isNotLinkFaceChannel(context)) {
        val bundle = Bundle()
        BundleHelper.putAll(
            bundle,
            "back_url" to (data.idCardBackUrl ?: ""),
            "front_url" to (data.idCardFrontUrl ?: ""),
            "name" to (data.name ?: ""),
            "id_num" to (data.idNum ?: ""),
            "sex" to (data.sex ?: ""),
            "sn_front" to (data.idCardFrontSn ?: ""),
            "sn_back" to (data.idCardBackSn ?: ""),
            "validity" to (data.timelimit ?: "")
        )
        val _context = context
        val intent = Intent(_context, IDCardOcrActivity::class.java)
        if (_context !is Activity) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        intent.putExtras(bundle)
        // Uses startActivity, so no result returns to the caller.
        _context.startActivity(intent)
    } else {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/idcard_ocr")
            .putExtra("back_url", data.idCardBackUrl)
            .putExtra("front_url", data.idCardFrontUrl)
            .putExtra("name", data.name)
            .putExtra("id_num", data.idNum)
            .putExtra("sex", data.sex)
            .putExtra("sn_front", data.idCardFrontSn)
            .putExtra("sn_back", data.idCardBackSn)
            .putExtra("validity", data.timelimit)
            .navigate(context)
    }
}

/**
 * 跳转到认证信息页面
 */
fun startAuthenticationInfo(context: Context) {
    // Opens the page through the Router only, with no channel check.
    Router.getInstance().resolve("hmiou://m.54jietiao.com/person/authentication_info").navigate(context)
}
}
