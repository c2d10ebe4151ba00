/*
 * Shows the result screen after an electronic borrow IOU is created. It reads an IOU id and a
 * source type from the launching intent or restored state, asks the presenter for the IOU detail,
 * and renders it into the container through a content helper. The send controls first ask the
 * presenter for share data, which comes back through initShareDialog, and later taps show the
 * cached dialog. Home and back both open a prompt offering email backup before returning to the
 * main screen. iouId and fromType are used by every handler and are written to saved state, so a
 * recreated activity reloads the same IOU.
 */
package com.hm.iou.jietiao.business.result.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.R2;
import com.hm.iou.jietiao.business.comm.ElecBorrowDetailContentViewHelper;
import com.hm.iou.jietiao.business.comm.IouDisplayUtils;
import com.hm.iou.jietiao.business.result.ElecBorrowCreateView;
import com.hm.iou.jietiao.business.result.presenter.ElecBorrowCreatePresenter;
import com.hm.iou.sharedata.model.CustomerTypeEnum;
import com.hm.iou.sharedata.model.IOUKindEnum;
import com.hm.iou.sharedata.model.UserInfo;
import com.hm.iou.socialshare.bean.PlatFormBean;
import com.hm.iou.socialshare.dict.PlatformEnum;
import com.hm.iou.socialshare.ui.dialog.ShareDialog;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.user.UserManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ElecBorrowCreateSuccActivity extends BaseActivity<ElecBorrowCreatePresenter> implements ElecBorrowCreateView {

    @BindView(R2.id.ll_container)
    LinearLayout mLLContainer;

    @BindView(R2.id.tv_bottom_send_Label)
    TextView mTvBottomSendLabel;

    /**
     * Built by initShareDialog and reused by later send taps; released and cleared in onDestroy.
     */
    private ShareDialog shareDialog;
    private String iouId;
    private String fromType;//来源类型，"draft" 表示草稿

    @Override
    protected int getLayoutId() {
        return R.layout.iou_activity_elec_borrow_create_succ;
    }

    @Override
    protected void initEventAndData(Bundle data) {
        iouId = getIntent().getStringExtra("iou_id");
        fromType = getIntent().getStringExtra("from_type");
        // Saved state exists only when the activity is recreated, and its values override the
        // intent extras read just above.
        if (data != null) {
            iouId = data.getString("iou_id");
            fromType = data.getString("from_type");
        }
        // Without an id there is nothing to load, so the screen shows a toast and closes before
        // any presenter call.
        if (TextUtils.isEmpty(iouId)) {
            toastErrorMessage("借条id不能为空");
            finish();
            return;
        }
        mPresenter.getIouDetail(iouId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the Umeng share SDK receives results from screens it launched and can fire
        // the listener set in initShareDialog.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen directly; it opens the same
        // email-backup prompt as the home button.
        showSyncEmailDialog();
    }

    @OnClick({R2.id.btn_home, R2.id.btn_share, R2.id.tv_bottom_send_Label})
    void onClick(View v) {
        // Event names depend on fromType: "draft" logs the draft_detail_* events, and any other
        // value, including null, logs the elecb_result_* events.
        if (v.getId() == R.id.btn_home) {
            if ("draft".equals(fromType)) {
                AnalyticsUtils.onEvent(mContext, "draft_detail_home_click");
            } else {
                AnalyticsUtils.onEvent(mContext, "elecb_result_home_click");
            }
            showSyncEmailDialog();
        } else if (v.getId() == R.id.btn_share || v.getId() == R.id.tv_bottom_send_Label) {
            if ("draft".equals(fromType)) {
                AnalyticsUtils.onEvent(mContext, "draft_detail_send_click");
            } else {
                AnalyticsUtils.onEvent(mContext, "elecb_result_send_click");
            }
            // The first tap only requests share data. Once initShareDialog has stored a dialog,
            // taps reuse it without another request.
            if (shareDialog == null) {
                mPresenter.getShareData();
            } else {
                shareDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareDialog != null) {
            // Releases the share dialog's resources when the activity is torn down and drops the
            // reference.
            shareDialog.release();
            shareDialog = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys that initEventAndData reads, so a restore finds the same values.
        outState.putString("iou_id", iouId);
        outState.putString("from_type", fromType);
    }

    @Override
    public void showBottomSendLabel(CharSequence sendLabel) {
        mTvBottomSendLabel.setText(sendLabel);
    }

    @Override
    public void showIouDetail(IouData iouData) {
        ElecBorrowDetailContentViewHelper contentViewHelper = new ElecBorrowDetailContentViewHelper(this);
        View rootView = contentViewHelper.getRootView();
        // Index 0 puts the detail content before any children the layout already declares in the
        // container.
        mLLContainer.addView(rootView, 0);

        contentViewHelper.fillData(iouData);
    }

    @Override
    protected ElecBorrowCreatePresenter initPresenter() {
        return new ElecBorrowCreatePresenter(this, this);
    }

    @Override
    public void initShareDialog(String title, String summary, String shareUrl, String imgUrl) {

        List<PlatFormBean> platList = new ArrayList<>();
        platList.add(new PlatFormBean(PlatformEnum.WEIXIN));
        platList.add(new PlatFormBean(PlatformEnum.QQ));
        platList.add(new PlatFormBean(PlatformEnum.EMAIL));
        platList.add(new PlatFormBean(PlatformEnum.SMS));

        // For example, fromType "draft" gives "draft", and null or any other value gives
        // "elecb_share".
        String from_type = "draft".equals(fromType) ? "draft" : "elecb_share";

        ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder(this);
        builder
                .setPicUrl(imgUrl)
                .setWebDescription(summary)
                .setWebTitle(title)
                .setFromType(from_type)
                .setWebUrl(shareUrl)
                .setPlatforms(platList)
                .setIouInfo(iouId, IOUKindEnum.ElecBorrowReceipt.getValue())
                .setShareListener(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        // Reported outcome codes are 1 on success, 2 on cancel and 3 on error with
                        // the throwable's message. Each report is tagged with the kind code of the
                        // electronic borrow receipt.
                        ShareReporter.report(IouDisplayUtils.getKindCode(IOUKindEnum.ElecBorrowReceipt.getValue()), share_media, 1, null);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        ShareReporter.report(IouDisplayUtils.getKindCode(IOUKindEnum.ElecBorrowReceipt.getValue()), share_media, 3, throwable.getMessage());
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        ShareReporter.report(IouDisplayUtils.getKindCode(IOUKindEnum.ElecBorrowReceipt.getValue()), share_media, 2, null);
                    }
                });
        shareDialog = builder.create();
    }

    //返回到首页
    @Override
    public void toHomePage() {
        // Opens the main index and finishes this screen. Here it is reached from the prompt's
        // negative button, and it is also part of the view interface the presenter can call.
        IouNavigator.openMainIndex(this);
        finish();
    }

    private void showSyncEmailDialog() {

        // User info is read each time the prompt opens, so an email bound since the last prompt is
        // picked up.
        UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
        String email = userInfo.getMailAddr();

        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setTitle("温馨提示");
        // The current email is appended to the question only when it is non-empty.
        builder.setMessage("在您退回首页之前，您是否希望此借条同步备份到您的私人邮箱？" + (TextUtils.isEmpty(email) ? "" : email));
        builder.setCancelable(true);
        builder.setNegativeButton("不同步");
        builder.setPositiveButtonText("同步到邮箱");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                // Only the APlus and ASub customer types have the presenter send the IOU by email;
                // every other type opens the bind-email screen. Neither branch leaves this screen.
                int type = userInfo.getType();
                if (type == CustomerTypeEnum.APlus.getValue()
                        || type == CustomerTypeEnum.ASub.getValue()) {
                    mPresenter.sendIouToEmail(iouId);
                    AnalyticsUtils.onEvent(mContext, "email_sync");
                } else {
                    AnalyticsUtils.onEvent(mContext, "email_bind");
                    IouNavigator.openBindEmail(ElecBorrowCreateSuccActivity.this);
                }
            }

            @Override
            public void onNegClick() {
                // Analytics tell apart a user with no email and a user who has one but declined to
                // sync.
                if (TextUtils.isEmpty(email)) {
                    AnalyticsUtils.onEvent(mContext, "email_not_bind");
                } else {
                    AnalyticsUtils.onEvent(mContext, "email_not_sync");
                }
                toHomePage();
            }
        });
        builder.create().show();

    }
}
