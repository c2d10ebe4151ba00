/*
 * Routes the IOU module's screens from one place. Each static method either resolves a route
 * string through the Router singleton and calls navigate on the returned RouteRequest, or builds
 * an explicit Android Intent for one of the module's activities and starts it. Arguments reach the
 * target either as query parameters in the route string or as named extras. The requestCode
 * variants pass that code to navigate so the calling screen can receive a result. The class keeps
 * no state, so the methods can be called in any order. Branching is limited to the type dispatch
 * in openIouDetail and a few guard clauses.
 */
package com.hm.iou.jietiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.hm.iou.base.BaseBizAppLike;
import com.hm.iou.base.ImageGalleryActivity;
import com.hm.iou.base.utils.IntentUtils;
import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.bean.ExtContractDetail;
import com.hm.iou.jietiao.bean.dict.IOUEnum;
import com.hm.iou.jietiao.business.detail.v2.RefuseIouActivity;
import com.hm.iou.jietiao.business.detail.v2.WarningNotAuthActivity;
import com.hm.iou.jietiao.business.detailv2.elec.borrow.ElecBorrowPdfDetailActivity;
import com.hm.iou.jietiao.business.detailv2.elec.evidence.image.EvidenceImageActivity;
import com.hm.iou.jietiao.business.detailv2.elec.receive.ElecReceivePdfDetailActivity;
import com.hm.iou.jietiao.business.detailv2.transfer.IouTransferActivity;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;

import java.util.List;

/**
 * 借条模块页面跳转
 */

public class IouNavigator {
    /**
     * 打开历史借条列表页
     */
    public static void openHistoryList(Context activity, IOUEnum ioueType) {
        // A null enum returns before the route is built, since calling getValue on it would throw
        // a NullPointerException.
        if (ioueType == null) {
            return;
        }
        // The route carries the enum's numeric value rather than its name, so the history page
        // reads iou_type as the same integer codes used by IOUEnum.
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/history_list?iou_type=" + ioueType.getValue());
        request.navigate(activity);
    }

    /**
     * 打开已完成列表页
     */
    public static void openFinishedList(Context activity, int ioueType) {
        // Unlike openHistoryList, this takes the raw int, so any value is passed through
        // unchecked, including codes with no matching IOUEnum constant.
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/finished_list?iou_type=" + ioueType);
        request.navigate(activity);
    }


    public static void openBackupReceiptTypeSelect(Context activity) {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/select_type?select_type=backup_receipt");
        request.navigate(activity);
    }

    public static void openFunBorrowPrepare(Context activity) {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/fun_borrow_prepare");
        request.navigate(activity);
    }

    /**
     * Resolves exactly the same select_type=backup_receipt route as openBackupReceiptTypeSelect,
     * so the two open the same page with the same parameters.
     */
    public static void openBackupReceiptTypeSelectAgain(Context activity) {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/select_type?select_type=backup_receipt");
        request.navigate(activity);

    }

    /**
     * 打开草稿箱
     */
    public static void openDraftList(Context activity) {
        // Goes through IntentUtils.openUrl instead of resolving a RouteRequest directly, so any
        // handling that helper adds applies only to this screen.
        IntentUtils.openUrl(activity, "hmiou://m.54jietiao.com/iou/draftlist");
    }

    /**
     * 打开主页tab
     */
    public static void openMainIndex(Context activity) {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/main/index");
        request.navigate(activity);
    }


    public static void openElecBorrowCreate(Context activity) {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/select_type?select_type=elec_borrow");
        request.navigate(activity);
    }

    public static void openElecQiantiaoCreate(Context activity) {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/select_type?select_type=elec_qiantiao");
        request.navigate(activity);
    }

    public static void openElecReceiveCreate(Context activity) {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/select_type?select_type=elec_receive");
        request.navigate(activity);
    }


    /**
     * 展示扫码
     */
    public static void openScanCode(Context mActivity) {
        // The scan page is reached through a generic QR-code route, and the show_type extra tells
        // it to open in scanning mode.
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/qrcode/index");
        request.putExtra("show_type", "show_scan_code");
        request.navigate(mActivity);
    }

    public static void openSearch(Context mActivity) {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_search/search");
        request.navigate(mActivity);
    }

    /**
     * 处理签名
     */
    public static void openSignPasswordCheck(Context activity) {
        // The URL is nested two levels deep and encoded at each level. The inner page address,
        // built from getAppSecret() plus a fixed path, is encoded as the url parameter of
        // set_handler_signature. That whole address is then encoded as the url parameter of
        // check_sign_psd. Encoding twice keeps the inner '?' and '=' from being read as parameters
        // of the outer route. After the password check, each page can decode its own url parameter
        // and move on to the next.
        String url = "hmiou://m.54jietiao.com/signature/check_sign_psd?url=" + Uri.encode("hmiou://m.54jietiao.com/signature/set_handler_signature?url=" + Uri.encode(BaseBizAppLike.getInstance().getAppSecret() + "/EQB/index.html"));
        RouteRequest request = Router.getInstance().resolve(url);
        request.navigate(activity);
    }


    //====================================借条详情开始==========================================

    /**
     * 打开借条详情
     */
    public static void openIouDetail(Context activity, String ioueId, int type) {
        // Picks the detail route by comparing type with each IOUEnum value in turn. Every branch
        // sends the id under the same iou_id extra, so only the route path differs. For example, a
        // type equal to IOUEnum.FdContract.getValue() opens fd_contract_detail. A type that
        // matches no branch falls through and opens nothing, with no error or fallback.
        if (type == IOUEnum.FunBorrower.getValue()) {
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/fun_detail");
            request.putExtra("iou_id", ioueId);
            request.navigate(activity);
        } else if (type == IOUEnum.AgencyBorrower.getValue()) {
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/agency_detail");
            request.putExtra("iou_id", ioueId);
            request.navigate(activity);
        } else if (type == IOUEnum.PaperBorrower.getValue()) {
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/paper_borrow_detail");
            request.putExtra("iou_id", ioueId);
            request.navigate(activity);
        } else if (type == IOUEnum.PaperRecv.getValue()) {
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/paper_receive_detail");
            request.putExtra("iou_id", ioueId);
            request.navigate(activity);
        } else if (type == IOUEnum.MoneyElecBorrower.getValue()) {
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/elec_borrow_detail");
            request.putExtra("iou_id", ioueId);
            request.navigate(activity);
        } else if (type == IOUEnum.MoneyElecRecv.getValue()) {
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/elec_receive_detail");
            request.putExtra("iou_id", ioueId);
            request.navigate(activity);
        } else if (type == IOUEnum.ElevBorrowV2.getValue()) {
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/elec_borrow_detail_v2");
            request.putExtra("iou_id", ioueId);
            request.navigate(activity);
        } else if (type == IOUEnum.FdContract.getValue()) {
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/fd_contract_detail");
            request.putExtra("iou_id", ioueId);
            request.navigate(activity);
        } else if (type == IOUEnum.FzContract.getValue()) {
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/zf_contract_detail");
            request.putExtra("iou_id", ioueId);
            request.navigate(activity);
        } else if (type == IOUEnum.CreditCard.getValue()) {
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/card_detail");
            request.putExtra("iou_id", ioueId);
            request.navigate(activity);
        } else if (type == IOUEnum.MoneyQianTiao.getValue()) {
            // This branch's route is spelled elec_qiantiao_detial, and it only resolves if the
            // registered route uses that same spelling.
            RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/elec_qiantiao_detial");
            request.putExtra("iou_id", ioueId);
            request.navigate(activity);
        }
    }

    //借条详情结束

    /**
     * 打开电子签欠条修改
     */
    public static void openElecQiantiaoModify(Context activity, String iouId) {
        // The id is joined into the query string without encoding, so a null iouId becomes the
        // literal text "null", and characters such as '&' would break the parameter.
        RouteRequest routeRequest = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/elec_qiantiao_modic?iou_id=" + iouId);
        routeRequest.navigate(activity);
    }

    public static void openElecReceiveReceiptEdit(Context activity, String iou_id) {
        RouteRequest routeRequest = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/elec_receive_create_or_modic_receipt?iou_id=" + iou_id);
        routeRequest.navigate(activity);
    }

    /**
     * 拒绝借款备注
     *
     * @param activity
     * @param just_id  借条唯一id
     */
    public static void openRefuseIou(Context activity, String just_id) {
        // These Intent-based methods call startActivity on the given Context without adding
        // FLAG_ACTIVITY_NEW_TASK. Android requires that flag outside an Activity, so callers pass
        // an Activity context here.
        Intent intent = new Intent(activity, RefuseIouActivity.class);
        intent.putExtra("just_id", just_id);
        activity.startActivity(intent);
    }

    /**
     * 预览凭证大图
     */
    public static void openEvidenceImage(Context activity, String justId, String url, String evidenceId, String evidenceName) {
        // The evidence id and name travel with the image URL, so the preview page knows which
        // record it is showing without another lookup.
        Intent intent = new Intent(activity, EvidenceImageActivity.class);
        intent.putExtra("iou_id", justId);
        intent.putExtra("url", url);
        intent.putExtra("evidence_id", evidenceId);
        intent.putExtra("evidence_name", evidenceName);
        activity.startActivity(intent);
    }

    public static void openWarningNotAuth(Context activity) {
        activity.startActivity(new Intent(activity, WarningNotAuthActivity.class));
    }

    /**
     * 打开电子借款回执单填写
     */
    public static void openElecBorrowReceiptEdit(Context activity, String iouId) {
        // As with the other modify routes, iouId is joined into the query string unencoded, so it
        // has to be a plain token.
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/elec_borrow_create_or_modic_receipt_ex?iou_id=" + iouId);
        request.navigate(activity);
    }

    /**
     * 打开绑定邮箱
     */
    public static void openBindEmail(Context activity) {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/login/bindemail");
        request.navigate(activity);
    }

    /**
     * 查看大图
     */
    public static void openImageGallery(Context activity, List<String> imgs, int currIndex) {
        // A null or empty list does nothing at all, so no empty gallery is ever opened. currIndex
        // is not checked against the list size, so the gallery page has to handle an index that is
        // out of range.
        if (imgs != null && !imgs.isEmpty()) {
            // The list is copied into a String[] because Intent.putExtra accepts string arrays but
            // not a List<String>. For example, a list of three URLs becomes an array of length 3
            // in the same order.
            String[] imgArray = new String[imgs.size()];
            for (int i = 0; i < imgArray.length; i++) {
                imgArray[i] = imgs.get(i);
            }
            Intent intent = new Intent(activity, ImageGalleryActivity.class);
            intent.putExtra("images", imgArray);
            intent.putExtra("index", currIndex);
            activity.startActivity(intent);
        }
    }


    /**
     * 活体检测
     *
     * @param requestCode requestCode
     */
    public static void openLivenessCheck(Context mActivity, int requestCode) {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/checkLiveness");
        // Passing requestCode lets the caller receive the liveness check's outcome as an activity
        // result matched by that code.
        request.navigate(mActivity, requestCode);
    }

    /**
     * 活体检测
     *
     * @param requestCode requestCode
     */
    public static void openLivenessCheckWithRemind(Context mActivity, int requestCode, String title, boolean showRuleList) {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/facecheck/checkLiveness");
        request.putExtra("remind_title", title);
        // The boolean is flipped on its way out: showRuleList true sends check_adult "0", and
        // false sends "1". Any change to either side must keep this mapping in step with the
        // liveness page.
        request.putExtra("check_adult", showRuleList ? "0" : "1");
        request.navigate(mActivity, requestCode);
    }

    /**
     * 打开电子签借条PDF
     */
    public static void openElecBorrowPdfDetail(Context mActivity, String iouId, String pdfUrl) {
        Intent intent = new Intent(mActivity, ElecBorrowPdfDetailActivity.class);
        intent.putExtra("iou_id", iouId);
        // The PDF URL is handed in by the caller, so the detail page shows that document as given
        // rather than looking it up by iouId.
        intent.putExtra("pdf_url", pdfUrl);

        mActivity.startActivity(intent);
    }
    /**
     * 打开电子签收据PDF
     */
    public static void openElecReceivePdfDetail(Context mActivity, String iouId,String pdfUrl,String signName,String signTime) {
        Intent intent = new Intent(mActivity, ElecReceivePdfDetailActivity.class);
        intent.putExtra("iou_id", iouId);
        // The signer's name and time travel as separate extras next to the PDF, so the receipt
        // page can show them without parsing the document.
        intent.putExtra("sign_name", signName);
        intent.putExtra("sign_time", signTime);
        intent.putExtra("pdf_url", pdfUrl);

        mActivity.startActivity(intent);
    }
    /**
     * 打开合同PDF签名页
     *
     * @param mActivity
     */
    public static void openContractPdfSign(Context mActivity, String iouId, String contractId, String pageUrl,ExtContractDetail extContractDetail) {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou/contract_pdf_sign");
        request.putExtra("iou_id",iouId);
        request.putExtra("contract_id",contractId);
        request.putExtra("pdf_url",pageUrl);
        // The contract detail object goes through the router's putExtra alongside the string
        // extras, so it has to be a type that overload accepts.
        request.putExtra("contract_detail",extContractDetail);
        request.navigate(mActivity);
    }

    /**
     * 校验密码
     *
     * @param title      标题
     * @param sealType   印章类型
     * @param cancelFlag 是否可提前取消
     */
    public static void openSignPasswordCheckV2(Activity mActivity, String title, int sealType, boolean cancelFlag, int requestCode) {
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/signature/check_sign_psd_v2");
        request.putExtra("title",title);
        // Both values go out as strings: sealType is turned into text by string concatenation, for
        // example 2 becomes "2", and cancelFlag becomes "1" or "0". The receiving page therefore
        // has to parse them back rather than read an int or boolean extra.
        request.putExtra("seal_type",sealType + "");
        request.putExtra("cancel_flag",cancelFlag ? "1" : "0");
        request.navigate(mActivity,requestCode);
    }

    /**
     * @param mContext
     * @param iouId
     * @param contractId
     * @param sealId
     * @param pwd         签名密码
     */
    public static void openContractSign(Context mContext, String iouId,String contractId,String sealId,String pwd,int requestCode){
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/contract_sign");
        request.putExtra("contract_id",contractId);
        request.putExtra("iou_id",iouId);
        request.putExtra("seal_id",sealId);
        // The signature password goes into the request as a plain extra, so the contract-sign page
        // gets it along with the contract, IOU and seal ids and can sign without asking again.
        request.putExtra("pwd",pwd);
        request.navigate(mContext,requestCode);
    }
    /**
     * 打开转让页
     */
    public static void openIouTransfer(Context mContext, String iouId, boolean show_success) {
        Intent intent = new Intent(mContext, IouTransferActivity.class);
        intent.putExtra("iou_id", iouId);
        // The show_success argument is stored under the to_finish key. The transfer page reads
        // this name, not the parameter's name.
        intent.putExtra("to_finish", show_success);
        mContext.startActivity(intent);
    }

    /**
     * 打开电子签借条PDF生成
     * @param mContext
     * @param iouId
     */
    public static void openElecBorrowPdfCreate(Context mContext, String iouId,IouData data) {
        // Without IouData there is nothing to fill in, so a null value returns before any route is
        // resolved. iouId alone is not enough to open the page.
        if(data == null){
            return;
        }
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/iou_create/elec_borrow_pdf_create");
        request.putExtra("iou_id",iouId);
        // The IouData transfer deadline is sent under the send_time key, and each later getter
        // maps onto its own extra name, such as scheduled return date onto returnDate.
        request.putExtra("send_time",data.getTransDeadLine());
        request.putExtra("amount",data.getAmount());
        request.putExtra("interest",data.getInterest());
        request.putExtra("loanerName",data.getLoanerName());
        request.putExtra("borrowerName",data.getBorrowerName());
        request.putExtra("returnMode",data.getReturnMode());
        request.putExtra("returnDate",data.getScheduleReturnDate());
        // Only the receive way is turned into a string by concatenation, for example 3 becomes
        // "3". The other getters are passed unchanged, so their return types decide which putExtra
        // overload each value uses.
        request.putExtra("receiveWay",(data.getRecvWay() + ""));
        request.navigate(mContext);
    }
}
