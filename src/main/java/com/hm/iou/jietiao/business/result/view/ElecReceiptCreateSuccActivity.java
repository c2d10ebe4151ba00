/*
 * Result screen for a newly created electronic receipt. The IOU id and source type come from the
 * intent or from restored state, the presenter loads the detail, and a receipt content helper
 * renders it into the container. Send taps ask the presenter for share text, which comes back
 * through showShareDialog. That method builds the dialog once and shows it each time it is called.
 * Home and back both open an email-backup prompt, whose negative button returns to the main
 * screen. iouId and fromType are saved so a recreated activity reloads the same receipt.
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
import com.hm.iou.jietiao.business.comm.ElecReceiptDetailContentViewHelper;
import com.hm.iou.jietiao.business.comm.IouDisplayUtils;
import com.hm.iou.jietiao.business.result.ElecReceiptCreateView;
import com.hm.iou.jietiao.business.result.presenter.ElecReceiptCreatePresenter;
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

/**
 * 描述：电子收条发送成功页面
 */
public class ElecReceiptCreateSuccActivity extends BaseActivity<ElecReceiptCreatePresenter> implements ElecReceiptCreateView {

    @BindView(R2.id.ll_container)
    LinearLayout mLLContainer;

    @BindView(R2.id.tv_bottom_send_Label)
    TextView mTvBottomSendLabel;

    /**
     * Created on the first showShareDialog call and reused afterwards; released in onDestroy.
     */
    private ShareDialog shareDialog;
    private String iouId;
    private String fromType;

    @Override
    protected int getLayoutId() {
        return R.layout.iou_activity_elec_receipt_create_succ;
    }

    @Override
    protected void initEventAndData(Bundle data) {
        iouId = getIntent().getStringExtra("iou_id");
        fromType = getIntent().getStringExtra("from_type");
        // Restored values take precedence over the launch extras when the activity is recreated.
        if (data != null) {
            iouId = data.getString("iou_id");
            fromType = data.getString("from_type");
        }
        // A missing id shows a toast and closes the screen before the presenter is asked for
        // anything.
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
        // Lets the Umeng share SDK handle results from screens it started, so the share listener
        // receives its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; it opens the email-backup prompt instead of closing the
        // screen.
        showSyncEmailDialog();
    }

    @OnClick({R2.id.btn_home, R2.id.btn_share, R2.id.tv_bottom_send_Label})
    void onClick(View v) {
        if (v.getId() == R.id.btn_home) {
            // A "draft" source logs the draft_detail_* events, and any other fromType, including
            // null, logs the elecr_result_* events.
            if ("draft".equals(fromType)) {
                AnalyticsUtils.onEvent(mContext, "draft_detail_home_click");
            } else {
                AnalyticsUtils.onEvent(mContext, "elecr_result_home_click");
            }
            showSyncEmailDialog();
        } else if (v.getId() == R.id.btn_share || v.getId() == R.id.tv_bottom_send_Label) {
            if ("draft".equals(fromType)) {
                AnalyticsUtils.onEvent(mContext, "draft_detail_send_click");
            } else {
                AnalyticsUtils.onEvent(mContext, "elecr_result_send_click");
            }
            if (shareDialog == null) {
                // The first tap requests share data from the presenter; later taps show the cached
                // dialog directly.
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
            shareDialog.release();
            shareDialog = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("iou_id", iouId);
        // Uses the keys that initEventAndData reads back on restore.
        outState.putString("from_type", fromType);
    }

    @Override
    protected ElecReceiptCreatePresenter initPresenter() {
        return new ElecReceiptCreatePresenter(this, this);
    }

    @Override
    public void showBottomSendLabel(CharSequence sendLabel) {
        mTvBottomSendLabel.setText(sendLabel);
    }

    @Override
    public void showIouDetail(IouData iouData) {
        ElecReceiptDetailContentViewHelper contentViewHelper = new ElecReceiptDetailContentViewHelper(this);
        View rootView = contentViewHelper.getRootView();
        // Inserted at index 0 so the receipt content comes before the container's declared
        // children, and attached before fillData fills it.
        mLLContainer.addView(rootView, 0);

        contentViewHelper.fillData(iouData);
    }

    @Override
    public void showShareDialog(String title, String content) {

        List<PlatFormBean> platList = new ArrayList<>();
        platList.add(new PlatFormBean(PlatformEnum.WEIXIN));
        platList.add(new PlatFormBean(PlatformEnum.QQ));
        platList.add(new PlatFormBean(PlatformEnum.EMAIL));

        if (shareDialog == null) {
            ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder(this);
            builder
                    .setTextTitle(title)
                    .setTextContent(content)
                    .setTextMode(true)
                    .setCopyable(true)
                    .setPlatforms(platList)
                    .setIouInfo(iouId, IOUKindEnum.ElecReceiveReceipt.getValue())
                    .setShareListener(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            // Outcome codes are 1 for success, 2 for cancel and 3 for error with
                            // the throwable's message, each tagged with the electronic
                            // receive-receipt kind code.
                            ShareReporter.report(IouDisplayUtils.getKindCode(IOUKindEnum.ElecReceiveReceipt.getValue()), share_media, 1, null);
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            ShareReporter.report(IouDisplayUtils.getKindCode(IOUKindEnum.ElecReceiveReceipt.getValue()), share_media, 3, throwable.getMessage());
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            ShareReporter.report(IouDisplayUtils.getKindCode(IOUKindEnum.ElecReceiveReceipt.getValue()), share_media, 2, null);
                        }
                    });
            shareDialog = builder.create();
        }
        shareDialog.show();
    }

    //返回到首页
    @Override
    public void toHomePage() {
        // Opens the main index and finishes this screen; the prompt's negative button calls it,
        // and the presenter can also call it through the view interface.
        IouNavigator.openMainIndex(this);
        finish();
    }

    private void showSyncEmailDialog() {

        // Read each time the prompt opens, so a newly bound email appears in the message.
        UserInfo userInfo = UserManager.getInstance(mContext).getUserInfo();
        String email = userInfo.getMailAddr();

        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
        builder.setTitle("温馨提示");
        // The user's email is appended to the question only when non-empty.
        builder.setMessage("在您退回首页之前，您是否希望此收条同步备份到您的私人邮箱？" + (TextUtils.isEmpty(email) ? "" : email));
        builder.setCancelable(true);
        builder.setNegativeButton("不同步");
        builder.setPositiveButtonText("同步到邮箱");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onPosClick() {
                int type = userInfo.getType();
                // APlus and ASub customers have the presenter email the receipt, and every other
                // type is sent to bind an email. This screen stays open in both cases.
                if (type == CustomerTypeEnum.APlus.getValue()
                        || type == CustomerTypeEnum.ASub.getValue()) {
                    mPresenter.sendIouToEmail(iouId);
                    AnalyticsUtils.onEvent(mContext, "email_sync");
                } else {
                    AnalyticsUtils.onEvent(mContext, "email_bind");
                    IouNavigator.openBindEmail(ElecReceiptCreateSuccActivity.this);
                }
            }

            @Override
            public void onNegClick() {
                // Separates users who have no email from those who declined to sync.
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
