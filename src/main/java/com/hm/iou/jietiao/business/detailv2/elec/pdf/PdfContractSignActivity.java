/*
 * Shows an electronic contract in a WebView and runs its signing flow, as the view half of an MVP
 * pair with ElecPdfDetailPresenter. Contract ids and the PDF link come from intent extras or
 * restored state and are handed to the presenter. The presenter then calls back into the show*,
 * setCountDown and refreshPdfUrl methods to set the bottom action bar and swap the document.
 * Signing is a chain of activity results: a liveness check (101) leads to presenter.onSealClick,
 * and a password result (103) opens the sign screen (102). Success on that screen posts a
 * TokenHolder event and reloads the detail. Dialogs are kept in fields, so each new one replaces
 * the last and onDestroy can close them.
 */
package com.hm.iou.jietiao.business.detailv2.elec.pdf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.data.TokenHolder;
import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.R2;
import com.hm.iou.jietiao.bean.ExtContractDetail;
import com.hm.iou.jietiao.business.detailv2.base.OptionItem;
import com.hm.iou.jietiao.business.detailv2.base.OptionListDialog;
import com.hm.iou.log.LogHelper;
import com.hm.iou.socialshare.bean.PlatFormBean;
import com.hm.iou.socialshare.ui.dialog.ShareDialog;
import com.hm.iou.socialshare.dict.PlatformEnum;
import com.hm.iou.tools.Md5Utils;
import com.hm.iou.tools.ScreenUtil;
import com.hm.iou.tools.StringUtils;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PdfContractSignActivity extends BaseActivity<ElecPdfDetailPresenter> implements PdfContractView {

    @BindView(R2.id.webView)
    public WebView mWebView;
    @BindView(R2.id.iv_share)
    public ImageView mIvShare;

    @BindView(R2.id.iv_more)
    public ImageView mIvMore;

    @BindView(R2.id.btn_action)
    public Button mBtnAction;

    @BindView(R2.id.tv_countDown)
    public TextView mTvCountDown;

    @BindView(R2.id.tv_statusLabel)
    public TextView mTvStatusLabel;

    /**
     * These three ids are protected, so subclasses can read them; they are restored in
     * initEventAndData and written back in onSaveInstanceState under the same keys.
     */
    protected String iouId;

    protected String contractId;

    protected String pdfUrl;

    /**
     * Parcelable detail passed through to the presenter unchanged; it is kept across recreation
     * through the saved-state bundle.
     */
    private ExtContractDetail mContractDetailData;

    /**
     * Dialog that shares the contract link; each call to showContractLinkDialog releases the
     * previous instance before making a new one.
     */
    private com.hm.iou.jietiao.business.detail.view.dialog.ShareDialog linkDialog;

    @Override
    public void showConfirmButton() {
        // The countdown text is reset to zeros here and only changes when the presenter later
        // calls setCountDown.
        mBtnAction.setVisibility(View.VISIBLE);
        mTvStatusLabel.setVisibility(View.VISIBLE);
        mTvStatusLabel.setText("倒计时：");
        mTvCountDown.setVisibility(View.VISIBLE);
        mTvCountDown.setText("00:00:00");
        mBtnAction.setText("立即确认");
        mBtnAction.setTextColor(0xFF111111);
        mBtnAction.setBackgroundResource(R.drawable.bg_btn_green);
        mBtnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoSign();
            }
        });
        // Sharing stays hidden while the contract is pending; only showCompleted makes the share
        // icon visible.
        mIvShare.setVisibility(View.GONE);
    }

    @Override
    public void showRemindButton() {
        mBtnAction.setVisibility(View.VISIBLE);
        mTvStatusLabel.setVisibility(View.VISIBLE);
        mTvStatusLabel.setText("倒计时：");
        mTvCountDown.setVisibility(View.VISIBLE);
        mTvCountDown.setText("00:00:00");
        mBtnAction.setText("提醒确认");
        mBtnAction.setTextColor(0xFF111111);
        mBtnAction.setBackgroundResource(R.drawable.bg_btn_green);
        mBtnAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no contract id there is nothing to reload, so a tap is ignored.
                if (TextUtils.isEmpty(contractId)) {
                    return;
                }
                // A remind tap does not send anything itself; it asks the presenter to reload the
                // PDF together with its sign logs.
                mPresenter.loadPdfWithSignLogs(contractId);
            }
        });
        mIvShare.setVisibility(View.GONE);
    }

    @Override
    public void showExpired() {
        mBtnAction.setVisibility(View.GONE);
        mTvStatusLabel.setVisibility(View.VISIBLE);
        mTvStatusLabel.setText("已过期");
        mTvCountDown.setVisibility(View.GONE);
        mIvShare.setVisibility(View.GONE);
    }

    @Override
    public void showCompleted() {
        mBtnAction.setVisibility(View.GONE);
        mTvStatusLabel.setVisibility(View.GONE);
        mTvCountDown.setVisibility(View.GONE);
        mIvShare.setVisibility(View.VISIBLE);
    }

    protected void gotoSign() {
        // Request code 101 is matched in onActivityResult, where a RESULT_OK continues to
        // presenter.onSealClick.
        IouNavigator.openLivenessCheck(mContext, 101);
    }

    private OptionListDialog detailDialog;

    @Override
    public void showDetailDialog(List<OptionItem> options) {
        // The option dialog is created lazily and reused; later calls only replace its items.
        if (detailDialog == null) {
            detailDialog = new OptionListDialog(this);
        }
        detailDialog.setItems(options);
        detailDialog.show();
    }

    protected void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);

        settings.setBuiltInZoomControls(true);

        mWebView.setWebViewClient(new WebViewClient());

        // The cast assumes the WebView's parent is a LinearLayout, and any other parent would
        // throw ClassCastException. The top margin pushes the content below the status bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
        params.topMargin = ScreenUtil.getStatusBarHeight(this);
        mWebView.setLayoutParams(params);

        String ua = settings.getUserAgentString();
        // The suffix is appended to the default user agent, so loaded pages can tell they are
        // running inside this screen.
        ua += ";HMAndroidWebView";
        settings.setUserAgentString(ua);
    }

    @Override
    public void setCountDown(CharSequence text) {
        mTvCountDown.setText(text);
    }

    @Override
    protected ElecPdfDetailPresenter initPresenter() {
        return new ElecPdfDetailPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jietiao_act_pdf_sign_contract;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        iouId = getIntent().getStringExtra("iou_id");
        contractId = getIntent().getStringExtra("contract_id");
        pdfUrl = getIntent().getStringExtra("pdf_url");
        mContractDetailData = getIntent().getParcelableExtra("contract_detail");
        // A saved state, when present, overrides the intent extras, so values restored after
        // recreation win over the launch values.
        if (savedInstanceState != null) {
            iouId = savedInstanceState.getString("iou_id");
            contractId = savedInstanceState.getString("contract_id");
            pdfUrl = savedInstanceState.getString("pdf_url");
            mContractDetailData = savedInstanceState.getParcelable("contract_detail");
        }

        initWebView();
        if (!TextUtils.isEmpty(pdfUrl)) {
            // An empty or missing link loads nothing; the presenter can supply one later through
            // refreshPdfUrl.
            loadContractUrl(pdfUrl);
        }

        // Without either id the presenter has nothing to fetch sign logs for, so the more menu is
        // hidden.
        if (TextUtils.isEmpty(contractId) && TextUtils.isEmpty(iouId)) {
            mIvMore.setVisibility(View.GONE);
            mIvShare.setVisibility(View.GONE);
        } else {
            mIvMore.setVisibility(View.VISIBLE);
        }
        mIvShare.setVisibility(View.GONE);

        // This hands the ids to the presenter after the views are ready, because the presenter's
        // callbacks touch those views.
        mPresenter.setContractInfo(iouId, contractId, mContractDetailData);
    }


    /**
     * 分享弹窗
     */
    private ShareDialog shareHelper;

    @Override
    public void shareContract(String shareUrl) {
        // Any open share sheet is closed first, so repeated share taps never stack dialogs.
        if (shareHelper != null) {
            shareHelper.close();
        }
        List<PlatFormBean> platList = new ArrayList<>();
        platList.add(new PlatFormBean(PlatformEnum.WEIXIN));
        platList.add(new PlatFormBean(PlatformEnum.QQ));
        platList.add(new PlatFormBean(PlatformEnum.EMAIL));
        platList.add(new PlatFormBean(PlatformEnum.SMS));

        ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder(this);
        builder.setShareUrl(shareUrl);
        builder.setPlatforms(platList);
        builder.setShareListener(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Each outcome is reported with a different status argument, so result, cancel and
                // error can be told apart; the start of a share is not reported.
                ShareReporter.report(1, share_media, 1, null);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ShareReporter.report(1, share_media, 3, throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ShareReporter.report(1, share_media, 2, null);
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
        });
        shareHelper = builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results chain together: 101 comes from the liveness check started by gotoSign, 103
        // carries the password and sign id, and 102 is the sign screen opened from the 103 branch.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                mPresenter.onSealClick();
            }
        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                //合同签署完成
                EventBus.getDefault().post(new TokenHolder(iouId));
                //刷新合同详情页面
                mPresenter.loadContractDetail();
            }
        }else if(103 == requestCode && RESULT_OK == resultCode){
            //开始pdf签署
            if(data != null){
                // The password is passed on only as its MD5 hash, together with request code 102,
                // so completion comes back into the 102 branch.
                String pwd = data.getStringExtra("pwd");
                String signId = data.getStringExtra("sign_id");
                LogHelper.logInfo("SignId = " + signId);
                IouNavigator.openContractSign(this,iouId,contractId,signId, Md5Utils.md5(pwd),102);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the activity does not finish on its own; the presenter decides
        // whether to leave or to show the sign-confirm dialog.
        if(mPresenter != null) {
            mPresenter.onBackClick();
        }
    }

    @OnClick({R2.id.iv_back, R2.id.iv_more, R2.id.iv_share})
    void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // The toolbar back icon goes through onBackPressed, so it follows the same
            // presenter-controlled path as the system back key.
            onBackPressed();
        } else if (v.getId() == R.id.iv_more) {
            mPresenter.loadSignLogs(iouId, contractId);
        } else if (v.getId() == R.id.iv_share) {
            mPresenter.loadShareLink(iouId, contractId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Open dialogs are closed and released here so none outlive the destroyed activity's
        // window.
        if (shareHelper != null) {
            shareHelper.close();
            shareHelper = null;
        }
        if (linkDialog != null) {
            linkDialog.release();
            linkDialog = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("iou_id", iouId);
        outState.putString("contract_id", contractId);
        outState.putString("pdf_url", pdfUrl);
        outState.putParcelable("contract_detail", mContractDetailData);
    }

    @Override
    public void showSignConfirmDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTitle("待签署");
        builder.setMessage("温馨提示：该文件签署时间即将到期，您是否考虑立即签署？");
        builder.setPositiveButtonText("立即确认");
        // Choosing to leave finishes the activity directly, while confirming starts the same
        // liveness-check sign flow as the action button.
        builder.setNegativeButton("继续退出");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onNegClick() {
                finish();
            }

            @Override
            public void onPosClick() {
                gotoSign();
            }
        });
        builder.create().show();
    }

    @Override
    public void refreshPdfUrl(String newPdfUrl) {
        // The same URL is ignored to avoid reloading the page. A null current value compares as
        // "", so replacing null with "" is also skipped, while a null new value is stored and then
        // not loaded.
        if (StringUtils.nullToEmpty(pdfUrl).equals(newPdfUrl)) {
            return;
        }
        pdfUrl = newPdfUrl;
        if (TextUtils.isEmpty(pdfUrl)) {
            return;
        }
        loadContractUrl(pdfUrl);
    }

    private void loadContractUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Only http and https links are shown; any other scheme, or none, leaves the WebView
        // unchanged.
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return;
        }
        String path = uri.getPath();
        //pdf 文件交给本地的 pdf.js 预览
        if (path.endsWith(".pdf")) {
            mWebView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + Uri.encode(url));
        } else {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void showContractLinkDialog(String msg, List<OptionItem> options){
        if(linkDialog != null){
            linkDialog.release();
        }
        linkDialog = new com.hm.iou.jietiao.business.detail.view.dialog.ShareDialog(this);
        linkDialog.setItems(options);
        // The message shared is a fixed invitation sentence with the presenter-supplied text (msg)
        // appended after it.
        linkDialog.setShareUrl("有一份电子合同需要你通过【示例应用】APP在线确认，点击链接查看 " + msg);
        linkDialog.show();
    }
}
