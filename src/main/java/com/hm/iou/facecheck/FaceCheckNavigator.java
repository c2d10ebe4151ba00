/*
 * Starts the screens of the identity-check flow, either by an explicit Intent to an activity in
 * this module or by resolving an app route URI through the Router, and copies the caller's values
 * into extras under fixed key names. Three methods open the camera: the front ID scan, the back ID
 * scan and the face scan. Each launches directly when the CAMERA permission is already held.
 * Otherwise it requests the permission with RxPermissions, launches only once the request
 * completes as granted, and shows a permission dialog on denial. The grant result passes from the
 * subscriber to the completion callback through the static cameraPermissionGranted field.
 */
package com.hm.iou.facecheck;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hm.iou.base.utils.PermissionUtils;
import com.hm.iou.facecheck.authen.bean.OcrConfirmResultBean;
import com.hm.iou.facecheck.authen.business.view.CareerTypeSelectActivity;
import com.hm.iou.facecheck.authen.business.view.FaceAndIDCardImageVerifyFailActivity;
import com.hm.iou.facecheck.authen.business.view.IDCardOcrActivity;
import com.hm.iou.facecheck.authen.business.view.IDCardUpdateFailActivity;
import com.hm.iou.facecheck.authen.business.view.IDCardUpdateSuccActivity;
import com.hm.iou.facecheck.authen.business.view.ManualConfirmOcrActivity;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.linkface.idcard.IDCardActivity;
import com.linkface.idcard.IDCardRecognizer;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class FaceCheckNavigator {

    /**
     * Shared by all three camera methods: each resets it to false before requesting, the
     * subscriber writes the emitted grant result into it, and the doOnComplete action reads it
     * afterwards, which works because the single result is delivered before completion. Whichever
     * request wrote last decides the value the next reader sees.
     */
    static boolean cameraPermissionGranted = false;

    /**
     * Opens a screen by route URI alone, with no extras.
     */
    public static void navigateToAuthInfo(Context context) {
        Router.getInstance().resolve("hmiou://m.54jietiao.com/person/authentication_info").navigate(context);
    }

    public static void startCareerTypeSelect(Context context) {
        Intent intent = new Intent(context, CareerTypeSelectActivity.class);
        context.startActivity(intent);
    }

    public static void startImageVerifyFail(Context context) {
        Intent intent = new Intent(context, FaceAndIDCardImageVerifyFailActivity.class);
        context.startActivity(intent);
    }

    public static void startIdCardOcr(Context context) {
        Intent intent = new Intent(context, IDCardOcrActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the same OCR activity as startIdCardOcr; the only difference is the integer extra
     * update_idcard with value 1, for the target screen to read.
     */
    public static void startIdCardUpdate(Context context) {
        Intent intent = new Intent(context, IDCardOcrActivity.class);
        intent.putExtra("update_idcard", 1);
        context.startActivity(intent);
    }

    /**
     * Passes six of the OCR result's fields as string extras; the image URLs and the
     * remaining-attempt count are not sent. ocrResult must be non-null, since each getter is
     * called on it.
     */
    public static void startManualConfirmOcr(Context context, OcrConfirmResultBean ocrResult) {
        Intent intent = new Intent(context, ManualConfirmOcrActivity.class);
        intent.putExtra("name", ocrResult.getName());
        intent.putExtra("id_num", ocrResult.getIdNum());
        intent.putExtra("sex", ocrResult.getSex());
        intent.putExtra("sn_front", ocrResult.getIdCardFrontSn());
        intent.putExtra("sn_back", ocrResult.getIdCardBackSn());
        intent.putExtra("validity", ocrResult.getTimelimit());
        context.startActivity(intent);
    }

    /**
     * Carries the same six values as startManualConfirmOcr plus the back and front image URLs, but
     * through the idcard_ocr route instead of an explicit Intent.
     */
    public static void openIdCardOcrRoute(Context context, OcrConfirmResultBean ocrResult) {
        RouteRequest routeRequest = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/idcard_ocr");
        routeRequest.putExtra("back_url", ocrResult.getIdCardBackUrl());
        routeRequest.putExtra("front_url", ocrResult.getIdCardFrontUrl());
        routeRequest.putExtra("name", ocrResult.getName());
        routeRequest.putExtra("id_num", ocrResult.getIdNum());
        routeRequest.putExtra("sex", ocrResult.getSex());
        routeRequest.putExtra("sn_front", ocrResult.getIdCardFrontSn());
        routeRequest.putExtra("sn_back", ocrResult.getIdCardBackSn());
        routeRequest.putExtra("validity", ocrResult.getTimelimit());
        routeRequest.navigate(context);
    }

    /**
     * Starts the ID card scanner in FRONT mode for a result under requestCode, so the scan comes
     * back to the caller's onActivityResult; needGesture is handed straight to the scanner's
     * intent factory.
     */
    public static void startFrontIdCardScan(final Activity activity, final int requestCode, final boolean needGesture) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            Intent scanIntent = IDCardActivity.getScanIdCardIntent(
                    activity, IDCardRecognizer.Mode.FRONT, "请将身份证正面放入扫描框内", needGesture);
            activity.startActivityForResult(scanIntent, requestCode);
        } else {
            // Reset before asking so a true left by an earlier request cannot launch the scanner
            // when this request is denied.
            cameraPermissionGranted = false;
            rxPermissions.request(Manifest.permission.CAMERA)
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            if (!cameraPermissionGranted) {
                                PermissionUtils.showPermissionDialog(activity, null);
                                return;
                            }
                            Intent scanIntent = IDCardActivity.getScanIdCardIntent(
                                    activity, IDCardRecognizer.Mode.FRONT, "请将身份证正面放入扫描框内", needGesture);
                            activity.startActivityForResult(scanIntent, requestCode);
                        }
                    }).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            FaceCheckNavigator.cameraPermissionGranted = granted;
                        }
                    });
        }
    }

    /**
     * ocrSex must be a decimal integer string: "1" becomes the int 1 under user_sex, while a value
     * such as "abc" or null makes Integer.valueOf throw NumberFormatException. The catch only
     * prints the stack trace, so no navigation happens in that case.
     */
    public static void openSetSignPassword(Context context, String ocrName, String ocrSex, String ocrIDCard, String idCardFrontSn, String idCardBackSn, String faceCheckSn) {
        try {
            RouteRequest routeRequest = Router.getInstance().resolve("hmiou://m.54jietiao.com/signature/set_sign_psd");
            routeRequest.putExtra("user_name", ocrName);
            routeRequest.putExtra("user_sex", Integer.valueOf(ocrSex).intValue());
            routeRequest.putExtra("user_id_card", ocrIDCard);
            routeRequest.putExtra("ocr_id_card_front_sn", idCardFrontSn);
            routeRequest.putExtra("ocr_id_card_back_sn", idCardBackSn);
            routeRequest.putExtra("face_check_sn", faceCheckSn);
            routeRequest.navigate(context);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static void startIdCardUpdateSuccess(Context context, String name, String idNo, String date) {
        Intent intent = new Intent(context, IDCardUpdateSuccActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("id_no", idNo);
        intent.putExtra("date", date);
        context.startActivity(intent);
    }

    /**
     * Route extras here are strings, so each boolean is sent as the text "true" or "false"; the
     * scan_face route is navigated with requestCode so its result returns to activity.
     */
    public static void startFaceScan(final Activity activity, final boolean isReturnVideo, final boolean isReturnEncrypted, final int requestCode) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            RouteRequest routeRequest = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/scan_face");
            routeRequest.putExtra("is_return_video", isReturnVideo ? "true" : "false");
            routeRequest.putExtra("is_return_encrypted", isReturnEncrypted ? "true" : "false");
            routeRequest.navigate(activity, requestCode);
        } else {
            // Same reset as in the ID card scans: the shared field must reflect only this
            // request's answer.
            cameraPermissionGranted = false;
            rxPermissions.request(Manifest.permission.CAMERA)
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            if (!cameraPermissionGranted) {
                                PermissionUtils.showPermissionDialog(activity, null);
                                return;
                            }
                            RouteRequest routeRequest = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/scan_face");
                            routeRequest.putExtra("is_return_video", isReturnVideo ? "true" : "false");
                            routeRequest.putExtra("is_return_encrypted", isReturnEncrypted ? "true" : "false");
                            routeRequest.navigate(activity, requestCode);
                        }
                    }).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            FaceCheckNavigator.cameraPermissionGranted = granted;
                        }
                    });
        }
    }

    /**
     * Mirrors startFrontIdCardScan with BACK mode and its own prompt text; the permission handling
     * is identical.
     */
    public static void startBackIdCardScan(final Activity activity, final int requestCode, final boolean needGesture) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            Intent scanIntent = IDCardActivity.getScanIdCardIntent(
                    activity, IDCardRecognizer.Mode.BACK, "请将身份证背面放入扫描框内", needGesture);
            activity.startActivityForResult(scanIntent, requestCode);
        } else {
            cameraPermissionGranted = false;
            rxPermissions.request(Manifest.permission.CAMERA)
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            if (!cameraPermissionGranted) {
                                PermissionUtils.showPermissionDialog(activity, null);
                                return;
                            }
                            Intent scanIntent = IDCardActivity.getScanIdCardIntent(
                                    activity, IDCardRecognizer.Mode.BACK, "请将身份证背面放入扫描框内", needGesture);
                            activity.startActivityForResult(scanIntent, requestCode);
                        }
                    }).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            FaceCheckNavigator.cameraPermissionGranted = granted;
                        }
                    });
        }
    }

    /**
     * The remaining attempt count is passed as a string under face_check_remainder_number.
     */
    public static void openFaceCheckFailed(Context context, String remainNumber) {
        RouteRequest routeRequest = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/facecheckfailed");
        routeRequest.putExtra("face_check_remainder_number", remainNumber);
        routeRequest.navigate(context);
    }

    /**
     * Uses the same route as openFaceCheckFailed, adding name and id_no so the failed screen also
     * receives the user's details.
     */
    public static void openFaceCheckFailedWithInfo(Context context, String remainNumber, String name, String id) {
        RouteRequest routeRequest = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/facecheckfailed");
        routeRequest.putExtra("face_check_remainder_number", remainNumber);
        routeRequest.putExtra("name", name);
        routeRequest.putExtra("id_no", id);
        routeRequest.navigate(context);
    }

    /**
     * Navigates for a result under requestCode. The value sent under front_sn is bestImagePath,
     * encrypedPath goes under encryped_path, and imagePathList is put as an ArrayList extra.
     */
    public static void openUploadFaceCheckData(Context context, int requestCode, String videoPath, ArrayList<String> imagePathList, String encrypedPath, String name, String idNo, String bestImagePath) {
        RouteRequest routeRequest = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/upload_face_check_data");
        routeRequest.putExtra("video_path", videoPath);
        routeRequest.putExtra("encryped_path", encrypedPath);
        routeRequest.putExtra("list_image_path", imagePathList);
        routeRequest.putExtra("name", name);
        routeRequest.putExtra("id_no", idNo);
        routeRequest.putExtra("front_sn", bestImagePath);
        routeRequest.navigate(context, requestCode);
    }

    /**
     * The remaining count goes as an int extra, unlike the string count sent by
     * openFaceCheckFailed.
     */
    public static void startIdCardUpdateFail(Context context, int remain_count) {
        Intent intent = new Intent(context, IDCardUpdateFailActivity.class);
        intent.putExtra("remain_count", remain_count);
        context.startActivity(intent);
    }
}
