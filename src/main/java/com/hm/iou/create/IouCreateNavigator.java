/*
 * Static helpers that open the screens of the IOU-creation flow. There are two launch styles.
 * Routed pages are reached by resolving a route string with Router and putting extras on the
 * RouteRequest. Screens inside this module are started with explicit Intents. Methods that take an
 * Activity and a request code start the target for a result, so the caller must handle that code
 * in onActivityResult, while Context-only methods start a screen with no result. The class keeps
 * no state, and every extra key written here must match the key the target screen reads.
 */
package com.hm.iou.create;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hm.iou.base.BaseBizAppLike;
import com.hm.iou.base.ImageGalleryActivity;
import com.hm.iou.create.bean.LenderConfirmInfo;
import com.hm.iou.create.bean.PayByConfirmElecBorrowPDFParamBean;
import com.hm.iou.create.bean.PayByCreateElecBorrowPDFParamBean;
import com.hm.iou.create.business.agency.view.input.InputEndAlertTimeActivity;
import com.hm.iou.create.business.card.view.InputAnnualFeeDayActivity;
import com.hm.iou.create.business.card.view.InputBillDayActivity;
import com.hm.iou.create.business.card.view.InputBillEmailActivity;
import com.hm.iou.create.business.card.view.InputCardNoActivity;
import com.hm.iou.create.business.card.view.InputChangeCardDayActivity;
import com.hm.iou.create.business.card.view.InputCreditLimitActivity;
import com.hm.iou.create.business.card.view.InputRepayDayActivity;
import com.hm.iou.create.business.comm.InputRemarkActivity;
import com.hm.iou.create.business.comm.SelectContactsHistoryActivity;
import com.hm.iou.create.business.debtbook.DebtImageActivity;
import com.hm.iou.create.business.elecborrow.qjcode.QJCodeCreatePdfActivity;
import com.hm.iou.create.business.elecborrow.qjcode.QJCodePayByConfirmActivity;
import com.hm.iou.create.business.elecborrow.view.CreatePdfV2Activity;
import com.hm.iou.create.business.elecborrow.view.PayByConfirmPDFActivity;
import com.hm.iou.create.business.elecborrow.view.PayByCreatePDFActivity;
import com.hm.iou.create.business.elecborrow.view.TreatyPageActivity;
import com.hm.iou.create.business.elecborrow.view.input.InputReturnTypeActivity;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.sharedata.dict.ReturnWayEnumV2;

public class IouCreateNavigator {

    /**
     * The route gets show_include as the string "false", not a boolean. Every routed extra in this
     * class is a string, so numbers and flags are written as text.
     */
    public static void openPaperBorrowTemplate(Context context) {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/template/paper_borrow");
        request.putExtra("show_include", "false");
        request.navigate(context);
    }

    public static void openFunBorrowTemplate(Context context) {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/fun_borrow_template");
        request.navigate(context);
    }

    /**
     * Builds a two-level route. The inner set_handler_signature route carries the app-secret base
     * plus "/EQB/index.html" as its encoded url parameter. That whole inner route is then encoded
     * again as the url parameter of check_sign_psd. The second encoding escapes the inner "?", "="
     * and percent signs (an inner "%2F" becomes "%252F"), so the outer route reads the inner one
     * as a single value; without it the inner query would split off or be decoded too early.
     */
    public static void openCheckSignPsd(Context context) {
        String appSecret = BaseBizAppLike.getInstance().getAppSecret();
        String url = "hmiou://m.54jietiao.com/signature/set_handler_signature?url=";
        url += Uri.encode(appSecret + "/EQB/index.html");
        String setSignHandlerUrl = "hmiou://m.54jietiao.com/signature/check_sign_psd?url=";
        setSignHandlerUrl += Uri.encode(url);

        RouteRequest request = Router.getInstance().resolve(setSignHandlerUrl);
        request.navigate(context);
    }

    /**
     * Passes the caller's email under "bill_email" and starts the screen for a result. The edited
     * value comes back through onActivityResult with this requestCode.
     */
    public static void openInputBillEmail(Activity context, String billEmail, int requestCode) {
        Intent intent = new Intent(context, InputBillEmailActivity.class);
        intent.putExtra("bill_email", billEmail);
        context.startActivityForResult(intent, requestCode);
    }

    public static void openInputCardNo(Activity activity, String cardNo, int requestCode) {
        Intent intent = new Intent(activity, InputCardNoActivity.class);
        intent.putExtra("card_no", cardNo);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openInputEndAlertTime(Activity activity, String endTime, int requestCode) {
        Intent intent = new Intent(activity, InputEndAlertTimeActivity.class);
        intent.putExtra("end_date", endTime);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openInputRemark(Activity activity, String remark, int requestCode) {
        Intent intent = new Intent(activity, InputRemarkActivity.class);
        intent.putExtra("remark", remark);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the shared gallery at index selectPosition with show_delete as the int 1. The flag is
     * an int, not a boolean, here and in openDebtImagePreview, so the target has to read it as an
     * int.
     */
    public static void openImageGallery(Activity activity, String[] images, int selectPosition, int keyRequestCode) {
        Intent intent = new Intent(activity, ImageGalleryActivity.class);
        intent.putExtra("images", images);
        intent.putExtra("index", selectPosition);
        intent.putExtra("show_delete", 1);
        activity.startActivityForResult(intent, keyRequestCode);
    }

    /**
     * Fixed form of the sign-authorization route: cancel_flag "0", source "receiveCreate" and no
     * seal_type extra, unlike the two variants further down.
     */
    public static void openSignAuthorization(Activity activity, int requestCode) {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/signature/check_sign_psd_v2");
        request.putExtra("title", "签约授权");
        request.putExtra("cancel_flag", "0");
        request.putExtra("source", "receiveCreate");
        request.navigate(activity, requestCode);
    }

    /**
     * The day is sent as an int under "due_day". openInputBillDay uses the same key for a
     * different screen, so the two keys must not be changed apart from their screens.
     */
    public static void openInputRepayDay(Activity activity, int defaultValue, int requestCode) {
        Intent intent = new Intent(activity, InputRepayDayActivity.class);
        intent.putExtra("due_day", defaultValue);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openInputCreditLimit(Activity activity, int creditLimit, int requestCode) {
        Intent intent = new Intent(activity, InputCreditLimitActivity.class);
        intent.putExtra("credit_limit", creditLimit);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * borrow_type is turned into text for seal_type, so 2 becomes "2". Source is "qiantiaoCreate"
     * and cancel_flag is always "0".
     */
    public static void openQianTiaoSignAuthorization(Activity activity, int requestCode, int borrow_type) {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/signature/check_sign_psd_v2");
        request.putExtra("title", "签约授权");
        request.putExtra("cancel_flag", "0");
        request.putExtra("seal_type", String.valueOf(borrow_type));
        request.putExtra("source", "qiantiaoCreate");

        request.navigate(activity, requestCode);
    }

    public static void openInputBillDay(Activity activity, int defaultValue, int requestCode) {
        Intent intent = new Intent(activity, InputBillDayActivity.class);
        intent.putExtra("due_day", defaultValue);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openInputChangeCardDay(Activity activity, String changeCardDate, int requestCode) {
        Intent intent = new Intent(activity, InputChangeCardDayActivity.class);
        intent.putExtra("change_card_date", changeCardDate);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * General form of the sign-authorization route. With isQRCode true and sealType 3, the extras
     * are cancel_flag "1" and seal_type "3"; with isQRCode false, cancel_flag is "0".
     */
    public static void openSignAuthorizationWithSource(Activity activity, String title, boolean isQRCode,
                                                       int requestCode, String source, int sealType) {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/signature/check_sign_psd_v2");
        request.putExtra("title", title);
        request.putExtra("cancel_flag", isQRCode ? "1" : "0");
        request.putExtra("seal_type", String.valueOf(sealType));
        request.putExtra("source", source);
        request.navigate(activity, requestCode);
    }

    /**
     * Read-only mode of DebtImageActivity: action_type 0 and show_delete 0. It is started without
     * a result, so the caller gets nothing back.
     */
    public static void openDebtImagePreview(Context context, String[] imgUrls, int selectPosition) {
        Intent intent = new Intent(context, DebtImageActivity.class);
        intent.putExtra("images", imgUrls);
        intent.putExtra("index", selectPosition);
        intent.putExtra("action_type", 0);
        intent.putExtra("show_delete", 0);
        context.startActivity(intent);
    }

    /**
     * Edit mode of the same screen: action_type 1 plus cover_index, with no show_delete extra.
     * Changes come back through keyRequestCode.
     */
    public static void openDebtImageEdit(Activity activity, String[] imgUrls, int selectPosition, int coverIndex, int keyRequestCode) {
        Intent intent = new Intent(activity, DebtImageActivity.class);
        intent.putExtra("images", imgUrls);
        intent.putExtra("index", selectPosition);
        intent.putExtra("cover_index", coverIndex);
        intent.putExtra("action_type", 1);
        activity.startActivityForResult(intent, keyRequestCode);
    }

    /**
     * The bean goes in under "iou_info". For this putExtra call to compile, the bean type must be
     * Serializable or Parcelable. The screen is started without a result.
     */
    public static void openPayByCreatePdf(Context context, PayByCreateElecBorrowPDFParamBean tempIouInfo, boolean isCreatedByBorrowCode) {
        Intent intent = new Intent(context, PayByCreatePDFActivity.class);
        intent.putExtra("iou_info", tempIouInfo);
        intent.putExtra("is_created_by_borrow_code", isCreatedByBorrowCode);
        context.startActivity(intent);
    }

    /**
     * The page title goes under the key "treaty", not under a title key, so the target must read
     * it from there.
     */
    public static void openTreatyPage(Context context, String url, String appTitle) {
        Intent intent = new Intent(context, TreatyPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("treaty", appTitle);
        context.startActivity(intent);
    }

    /**
     * The picture limit is converted to text, so 9 becomes "9". The chosen pictures return under
     * requestCode.
     */
    public static void openSelectPicture(Context context, int maxPhotoNum, int requestCode) {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/select_pic/index");
        request.putExtra("enable_select_max_num", String.valueOf(maxPhotoNum));
        request.navigate(context, requestCode);
    }

    public static void openInputAnnualFeeDay(Activity activity, String annualFeeDay, int requestCode) {
        Intent intent = new Intent(activity, InputAnnualFeeDayActivity.class);
        intent.putExtra("annual_fee_day", annualFeeDay);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The enum is passed through the Serializable overload of putExtra, which every Java enum
     * satisfies, and is read back as the same enum type.
     */
    public static void openInputReturnType(Activity activity, ReturnWayEnumV2 returnType, int requestCode) {
        Intent intent = new Intent(activity, InputReturnTypeActivity.class);
        intent.putExtra("return_type", returnType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses the same "iou_info" key as openQJCodePayByConfirm, but this call waits for a result
     * under requestCode.
     */
    public static void openPayByConfirmPdf(Activity activity, PayByConfirmElecBorrowPDFParamBean confirmIouPdfParamBean, int requestCode) {
        Intent intent = new Intent(activity, PayByConfirmPDFActivity.class);
        intent.putExtra("iou_info", confirmIouPdfParamBean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the screen with the IOU id and the lender details under "iou_id" and "lender_info".
     * No result is expected.
     */
    public static void openCreatePdfV2(Context context, String iouId, LenderConfirmInfo lenderConfirmInfo) {
        Intent intent = new Intent(context, CreatePdfV2Activity.class);
        intent.putExtra("iou_id", iouId);
        intent.putExtra("lender_info", lenderConfirmInfo);
        context.startActivity(intent);
    }

    /**
     * No extras are sent. The selection comes back only through onActivityResult with requestCode.
     */
    public static void openSelectContactsHistory(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SelectContactsHistoryActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same bean and key as openPayByConfirmPdf, but it opens a different screen and expects no
     * result.
     */
    public static void openQJCodePayByConfirm(Activity activity, PayByConfirmElecBorrowPDFParamBean confirmIouPdfParamBean) {
        Intent intent = new Intent(activity, QJCodePayByConfirmActivity.class);
        intent.putExtra("iou_info", confirmIouPdfParamBean);
        activity.startActivity(intent);
    }

    /**
     * The contract id, sign account id and sign password go under the keys "contentId", "signId"
     * and "signPwd". The target must read exactly these keys.
     */
    public static void openQJCodeCreatePdf(Context context,String contractId,String signAccountId,String signPsd){
        Intent intent = new Intent(context, QJCodeCreatePdfActivity.class);
        intent.putExtra("contentId",contractId);
        intent.putExtra("signId",signAccountId);
        intent.putExtra("signPwd",signPsd);
        context.startActivity(intent);
    }

}
