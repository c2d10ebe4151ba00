/*
 * Shows a received electronic contract in a WebView, with buttons to close, view the signer's
 * details and share. The iou id, signer name, sign time and document URL come from the launching
 * intent, or from saved state after recreation, and are saved again in onSaveInstanceState. HTTP
 * or HTTPS URLs whose path ends in .pdf open through a PDF viewer page bundled in assets, and
 * other HTTP or HTTPS URLs load directly. Sharing asks the presenter for the text, which calls
 * back into showShareDialog.
 */
package com.hm.iou.jietiao.business.detailv2.elec.receive;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.R2;
import com.hm.iou.jietiao.business.comm.DateUtil;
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

public class ElecReceivePdfDetailActivity extends BaseActivity<ElecReceivePdfPresenter> implements ElecReceivePdfView {
    @BindView(R2.id.wv_container)
    public WebView mWebView;

    /**
     * Passed to the presenter as the share id and restored from saved state when present.
     */
    protected String iouId;

    protected String signName;
    protected String signTime;
    protected String pdfUrl;

    /**
     * Created on first use and then reused, since its single row comes from values that are fixed
     * once the page starts.
     */
    private OptionListDialog signDetailDialog;
    /**
     * The most recently built share dialog, dismissed before another is built and when the
     * activity is destroyed.
     */
    private ShareDialog shareHandle;

    @Override
    protected ElecReceivePdfPresenter initPresenter() {
        return new ElecReceivePdfPresenter<ElecReceivePdfView>(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jtlibrary_activity_elec_receive_signsutc_detail;
    }

    protected void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        //设置是否允许通过 file scheme URL 访问其他的 scheme URL
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setBuiltInZoomControls(true); //设置是否支持变焦
        mWebView.setWebViewClient(new WebViewClient());

        // Every request from this WebView carries the extra ;HMAndroidWebView token appended to
        // the default user agent.
        String rawUA = webSettings.getUserAgentString();
        webSettings.setUserAgentString(rawUA + ";HMAndroidWebView");
        // Pushes the WebView below the status bar. The cast requires the WebView's parent in the
        // layout to be a LinearLayout.
        LinearLayout.LayoutParams lllp = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
        lllp.topMargin = ScreenUtil.getStatusBarHeight(this);
        mWebView.setLayoutParams(lllp);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        iouId = getIntent().getStringExtra("iou_id");
        signName = getIntent().getStringExtra("sign_name");
        signTime = getIntent().getStringExtra("sign_time");
        pdfUrl = getIntent().getStringExtra("pdf_url");
        // When saved state exists, it replaces all four intent values.
        if (null != savedInstanceState) {
            iouId = savedInstanceState.getString("iou_id");
            signName = savedInstanceState.getString("sign_name");
            signTime = savedInstanceState.getString("sign_time");
            pdfUrl = savedInstanceState.getString("pdf_url");
        }

        // Settings are applied before the first load so they take effect on that page.
        initWebView();
        if (!TextUtils.isEmpty(pdfUrl)) {
            Uri uri = Uri.parse(pdfUrl);
            String scheme = uri.getScheme();
            // Only http and https are loaded; any other scheme, or an empty URL, leaves the
            // WebView blank.
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                if (uri.getPath().endsWith(".pdf")) {
                    String u = Uri.encode(pdfUrl);
                    mWebView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + u);
                } else {
                    mWebView.loadUrl(pdfUrl);
                }
            }
        }

    }

    @Override
    public void showShareDialog(String shareText) {
        // Dismissing the old dialog keeps at most one share dialog around.
        if (shareHandle != null) {
            shareHandle.dismiss();
        }

        List<PlatFormBean> list = new ArrayList<>();
        list.add(new PlatFormBean(PlatformEnum.WEIXIN));
        list.add(new PlatFormBean(PlatformEnum.QQ));
        list.add(new PlatFormBean(PlatformEnum.EMAIL));
        list.add(new PlatFormBean(PlatformEnum.SMS));

        ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder(this);
        builder.setTitle(shareText);
        builder.setPlatforms(list);
        builder.setShareListener(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Outcomes are reported as 1 for success, 3 with the error message for failure and
                // 2 for cancel; the first argument is 1 in every case.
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

        shareHandle = builder.build();
    }

    @OnClick({R2.id.tv_close, R2.id.btn_detail, R2.id.btn_share})

    void onClick(View view) {
        // Close goes through onBackPressed, so it follows the normal back handling.
        if (view.getId() == R.id.tv_close) {
            onBackPressed();
        } else if (view.getId() == R.id.btn_share) {
            // The presenter decides whether to reuse cached share text or request it for this id.
            mPresenter.loadShareLink(iouId);
        } else if (view.getId() == R.id.btn_detail) {
            showSignDetail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (shareHandle != null) {
            shareHandle.dismiss();
            shareHandle = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("iou_id", iouId);
        outState.putString("sign_name", signName);
        outState.putString("sign_time", signTime);
        outState.putString("pdf_url", pdfUrl);
    }

    /**
     * Builds a single row from the signer name and sign time, always marked 已签 with color
     * 0xFF575B62. The sign time is reformatted to yyyy.MM.dd HH:mm each time the hint is read.
     */
    private void showSignDetail() {
        if (signDetailDialog == null) {
            List<OptionItem> list = new ArrayList<>();
            OptionItem item = new OptionItem() {

                @Override
                public String getHint() {
                    return DateUtil.formatDate(signTime, "yyyy.MM.dd HH:mm");
                }

                @Override
                public String getTitle() {
                    return signName;
                }

                @Override
                public String getValue() {
                    return "已签";
                }

                @Override
                public int getColor() {
                    return 0xFF575B62;
                }
            };
            list.add(item);
            signDetailDialog = new OptionListDialog(this);
            signDetailDialog.setItems(list);
        }
        signDetailDialog.show();
    }
}
