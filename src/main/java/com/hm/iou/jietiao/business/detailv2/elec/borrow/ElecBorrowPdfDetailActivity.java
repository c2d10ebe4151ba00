/*
 * Shows an electronic contract in a WebView and offers two floating actions, sign logs and
 * sharing, which it hands to ElecBorrowPresenterImpl. The IOU id, contract id and document URL
 * arrive as intent extras, are replaced by saved state after recreation, and are written back in
 * onSaveInstanceState. A URL whose path ends in .pdf opens through the pdf.js viewer page in the
 * app assets, while other http or https URLs load directly. Clicks call the presenter, which
 * answers through the ElecBorrowView callbacks showSignLogs and showShareDialog implemented here.
 */
package com.hm.iou.jietiao.business.detailv2.elec.borrow;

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
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.business.common.view.request.PendingRequest;
import com.hm.iou.jietiao.business.detailv2.base.OptionItem;
import com.hm.iou.jietiao.business.detailv2.base.OptionListDialog;
import com.hm.iou.socialshare.bean.PlatFormBean;
import com.hm.iou.socialshare.ui.dialog.ShareDialog;
import com.hm.iou.socialshare.dict.PlatformEnum;
import com.hm.iou.tools.ScreenUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子合同预览
 */


public class ElecBorrowPdfDetailActivity extends BaseActivity<ElecBorrowPresenterImpl> implements ElecBorrowView {

    /**
     * Identifiers passed to the presenter on each click. Either may be empty, but when both are
     * empty the floating actions are hidden and the presenter requests return at once.
     */
    protected String iouId;
    protected String contractId;
    protected String pdfUrl;

    @BindView(R.id.web_contract)
    public WebView mWebView;

    @BindView(R.id.iv_float_share)
    public ImageView mIvShare;
    @BindView(R.id.iv_float_more)
    public ImageView mIvMore;

    @BindView(R.id.btn_jietiaoDetail_action)
    public Button mBtnAction;
    @BindView(R.id.tv_jietiaoDetail_countDown)
    public TextView mTvCountDown;
    @BindView(R.id.tv_jietiaoDetail_statusLabel)
    public TextView mTvStatusLabel;

    /**
     * Created on the first sign-log result and then reused, so later calls only replace its items.
     */
    private OptionListDialog signLogDialog;
    /**
     * Holds the latest share dialog so it can be released before a replacement is built and when
     * the activity is destroyed.
     */
    private ShareDialog shareDialog;
    private PendingRequest pendingRequest;


    /**
     * Must run before any loadUrl call in initEventAndData. JavaScript and DOM storage let the
     * bundled viewer page run, and setting a plain WebViewClient keeps navigation inside this
     * WebView instead of passing it to another app.
     */
    protected void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setBuiltInZoomControls(true);
        mWebView.setWebViewClient(new WebViewClient());
        // The cast assumes the WebView's parent is a LinearLayout. The top margin equal to the
        // status bar height keeps the page below the status bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
        params.topMargin = ScreenUtil.getStatusBarHeight(this);
        mWebView.setLayoutParams(params);
        // Appends a fixed marker to the default user agent rather than replacing it, so the
        // device's own identification is kept.
        String userAgentString = webSettings.getUserAgentString() + ";HMAndroidWebView";
        webSettings.setUserAgentString(userAgentString);
    }

    @Override
    public void showSignLogs(List<OptionItem> list) {
        if (signLogDialog == null) {
            signLogDialog = new OptionListDialog(ElecBorrowPdfDetailActivity.this);
        }
        signLogDialog.setItems(list);
        signLogDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jietiao_activity_detail_elec_pdf;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        iouId = getIntent().getStringExtra("iou_id");
        contractId = getIntent().getStringExtra("contract_id");
        pdfUrl = getIntent().getStringExtra("pdf_url");
        // After recreation, saved state replaces the intent extras. The keys match those written
        // in onSaveInstanceState.
        if (savedInstanceState != null) {
            iouId = savedInstanceState.getString("iou_id");
            contractId = savedInstanceState.getString("contract_id");
            pdfUrl = savedInstanceState.getString("pdf_url");
        }

        //加载pdf
        initWebView();
        if (!TextUtils.isEmpty(pdfUrl)) {
            Uri uri = Uri.parse(pdfUrl);
            String path = uri.getPath();
            if (path.endsWith(".pdf")) {
                mWebView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + Uri.encode(pdfUrl));
            } else if (isWebScheme(uri)) {
                mWebView.loadUrl(pdfUrl);
            }
        }

        //初始化界面
        if (TextUtils.isEmpty(contractId) && TextUtils.isEmpty(iouId)) {
            // 都为空就不显示按钮
            mIvMore.setVisibility(View.GONE);
            mIvShare.setVisibility(View.GONE);
        } else {
            // This branch only makes the more button visible, and the share button keeps the
            // visibility it already has.
            mIvMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The check ignores case, so HTTPS also counts. A URI without a scheme gives null, which
     * matches neither string and returns false.
     */
    private static boolean isWebScheme(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void showShareDialog(String shareContent) {
        // Releasing the old dialog before building a new one keeps only one share dialog alive
        // when share is tapped repeatedly.
        if (shareDialog != null) {
            shareDialog.release();
        }
        // The share sheet offers these platforms in this order: WeChat, QQ, email, SMS.
        List<PlatFormBean> list = new ArrayList<PlatFormBean>();
        list.add(new PlatFormBean(PlatformEnum.WEIXIN));
        list.add(new PlatFormBean(PlatformEnum.QQ));
        list.add(new PlatFormBean(PlatformEnum.EMAIL));
        list.add(new PlatFormBean(PlatformEnum.SMS));
        ShareDialog.ShareDialogBuilder shareDialogBuilder = new ShareDialog.ShareDialogBuilder(ElecBorrowPdfDetailActivity.this);
        shareDialogBuilder.setContent(shareContent);
        shareDialogBuilder.setPlatforms(list);
        shareDialogBuilder.setShareListener(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // The third argument records the outcome of each callback: 1 on result, 2 on
                // cancel, 3 on error with the throwable's message. onStart reports nothing.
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
        });
        shareDialog = shareDialogBuilder.show();
    }

    /**
     * One handler serves back, more and share. The identifiers may be empty here, because the
     * presenter returns early when both are.
     */
    @OnClick({R.id.iv_float_back, R.id.iv_float_more, R.id.iv_float_share})
    void onClick(View v) {
        if (v.getId() == R.id.iv_float_back) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_float_more) {
            //签约记录
            mPresenter.loadSignLogs(iouId, contractId);
        } else if (v.getId() == R.id.iv_float_share) {
            //分享合同
            mPresenter.loadContractLink(iouId, contractId);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Released after the base cleanup so neither the dialog nor the pending request outlives
        // the activity.
        if (shareDialog != null) {
            shareDialog.release();
            shareDialog = null;
        }
        if (pendingRequest != null) {
            pendingRequest.release();
            pendingRequest = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("iou_id", iouId);
        outState.putString("contract_id", contractId);
        outState.putString("pdf_url", pdfUrl);
    }

    @Override
    protected ElecBorrowPresenterImpl initPresenter() {
        // The presenter keeps this activity as its ElecBorrowView and calls it back with results.
        return new ElecBorrowPresenterImpl(mContext, this);
    }
}
