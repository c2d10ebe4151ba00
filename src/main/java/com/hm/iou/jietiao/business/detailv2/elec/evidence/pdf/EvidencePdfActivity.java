/*
 * Shows one electronic evidence document in a WebView and offers rename, delete and share actions
 * for it. The evidence id, name and URL arrive as intent extras and are written back in
 * onSaveInstanceState, so a recreated activity reads them from the saved bundle instead. Delete
 * and share go through the presenter, which calls back into setEvidenceName and showShareView.
 * Rename starts ChangeEvidenceNameActivity, and the new name comes back through the presenter's
 * event subscription, not an activity result.
 */
package com.hm.iou.jietiao.business.detailv2.elec.evidence.pdf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.R2;
import com.hm.iou.jietiao.business.detailv2.elec.evidence.comment.ChangeEvidenceNameActivity;
import com.hm.iou.log.LogHelper;
import com.hm.iou.socialshare.bean.PlatFormBean;
import com.hm.iou.socialshare.ui.dialog.ShareDialog;
import com.hm.iou.socialshare.dict.PlatformEnum;
import com.hm.iou.tools.ScreenUtil;
import com.hm.iou.tools.StringUtils;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.hm.iou.uikit.dialog.ListActionSheetDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class EvidencePdfActivity extends BaseActivity<EvidencePdfPresenterImpl> implements EvidencePdfView {

    protected String pdfUrl;
    protected String evidenceName;
    protected String evidenceId;

    @BindView(R2.id.webview_pdf)
    WebView mWebViewPdf;

    @BindView(R2.id.tv_evidence_name)
    TextView mTvEvidenceName;

    /**
     * Built on the first tap of the more button and reused afterwards; its listener reads
     * evidenceId when an item is picked, not when the sheet is built.
     */
    private ListActionSheetDialog actionSheet;

    /**
     * Holds the latest share dialog so it can be released before a new one replaces it, and again
     * when the activity is destroyed.
     */
    private ShareDialog shareDialog;

    /**
     * Called by the presenter when a rename event arrives; only the label changes, and the
     * evidenceName field keeps its earlier value, so onSaveInstanceState still stores that earlier
     * name.
     */
    @Override
    public void setEvidenceName(String evidenceName) {
        mTvEvidenceName.setText(evidenceName);
    }

    protected void initWebView() {
        WebSettings settings = mWebViewPdf.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setBuiltInZoomControls(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        mWebViewPdf.setWebViewClient(new WebViewClient());

        ViewGroup.LayoutParams layoutParams = mWebViewPdf.getLayoutParams();
        // The cast requires the WebView's direct parent to be a LinearLayout; a top margin of
        // status-bar height starts the page below the status bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
        params.topMargin = ScreenUtil.getStatusBarHeight(this);
        mWebViewPdf.setLayoutParams(params);

        // Appends a marker to the default user agent so pages loaded here can tell this WebView
        // apart from other browsers.
        String customUserAgent = settings.getUserAgentString() + ";HMAndroidWebView";
        settings.setUserAgentString(customUserAgent);
    }

    public void showMoreDialog() {
        if (actionSheet == null) {
            // The position in this list picks the action below: 0 renames, 1 asks to confirm a
            // delete, and 2, the cancel entry, matches neither branch.
            List<String> stringList = new ArrayList<>();
            stringList.add("重命名");
            stringList.add("删除");
            stringList.add("取消");
            ListActionSheetDialog.Builder builder = new ListActionSheetDialog.Builder(this);
            builder.setItems(stringList);
            builder.setShowCheckMark(false);
            builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position, String item) {
                    if (position == 0) {//重命名
                        Intent intent = new Intent(mContext, ChangeEvidenceNameActivity.class);
                        intent.putExtra("evidence_id", evidenceId);
                        startActivity(intent);
                    } else if (1 == position) {
                        // A delete needs a second confirmation; only the positive button reaches
                        // the presenter.
                        CommonDialog.CommonDialogBuilder builder1 = new CommonDialog.CommonDialogBuilder(mContext);
                        builder1.setMessage("您确定删除吗？");
                        builder1.setNegativeButton("取消");
                        builder1.setPositiveButtonText("删除");
                        builder1.setOnClickListener(new CommonDialog.DialogClickListener() {
                            @Override
                            public void onPosClick() {
                                LogHelper.logInfo("确定删除");
                                mPresenter.deleteEvidence(evidenceId);
                            }

                            @Override
                            public void onNegClick() {
                            }
                        });
                        CommonDialog dialog = builder1.create();
                        dialog.show();
                    }
                }
            });

            actionSheet = builder.create();
        }
        actionSheet.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jietiao_activity_evidence_pdf;
    }

    @Override
    protected EvidencePdfPresenterImpl initPresenter() {
        return new EvidencePdfPresenterImpl(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        pdfUrl = getIntent().getStringExtra("pdf_url");
        evidenceName = getIntent().getStringExtra("evidence_name");
        evidenceId = getIntent().getStringExtra("evidence_id");
        // The saved bundle replaces all three intent values at once, so a key missing from the
        // bundle becomes null even if the intent had it.
        if (savedInstanceState != null) {
            pdfUrl = savedInstanceState.getString("pdf_url");
            evidenceName = savedInstanceState.getString("evidence_name");
            evidenceId = savedInstanceState.getString("evidence_id");
        }
        mTvEvidenceName.setText(StringUtils.nullToEmpty(evidenceName));

        initWebView();
        // An empty URL, or one whose scheme is not http or https, leaves the WebView set up but
        // blank.
        if (!TextUtils.isEmpty(pdfUrl)) {
            Uri uri = Uri.parse(pdfUrl);
            if (!isWebUrl(uri)) {
                return;
            }
            // Only the path is checked, so a URL whose path ends in .pdf still counts as a PDF
            // when it carries a query string; the whole original URL, encoded, becomes the
            // viewer's file parameter.
            String url = uri.getPath();
            if (url.endsWith(".pdf")) {
                // PDF files are rendered through the bundled pdf.js viewer
                mWebViewPdf.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + Uri.encode(pdfUrl));
            } else {
                mWebViewPdf.loadUrl(pdfUrl);
            }
        }
    }

    /**
     * Compares the scheme case-insensitively; a URI with no scheme yields null, which returns
     * false.
     */
    private static boolean isWebUrl(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override
    public void showShareView(String shareLink) {
        if (shareDialog != null) {
            shareDialog.release();
        }
        List<PlatFormBean> platFormBeanList = new ArrayList<>();
        platFormBeanList.add(new PlatFormBean(PlatformEnum.WEIXIN));
        platFormBeanList.add(new PlatFormBean(PlatformEnum.QQ));
        platFormBeanList.add(new PlatFormBean(PlatformEnum.EMAIL));
        platFormBeanList.add(new PlatFormBean(PlatformEnum.SMS));
        ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder(this);
        builder.setUrl(shareLink);
        builder.setPlatforms(platFormBeanList);
        // Each outcome is reported with the same first argument and a different status code: 1 for
        // a finished share, 2 for a cancel and 3 for an error, which also passes the error
        // message.
        builder.setShareListener(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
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
        shareDialog = builder.build();
    }

    @OnClick({R2.id.iv_go_back, R2.id.iv_more, R2.id.iv_share})
    void onClick(View view) {
        if (view.getId() == R.id.iv_go_back) {
            onBackPressed();
        } else if (view.getId() == R.id.iv_share) {
            // The presenter fetches a share link on the first tap and reuses it afterwards, then
            // calls showShareView.
            mPresenter.shareEvidence(evidenceId);
        } else if (view.getId() == R.id.iv_more) {
            showMoreDialog();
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

    /**
     * Uses the same keys that initEventAndData reads back from the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pdf_url", pdfUrl);
        outState.putString("evidence_id", evidenceId);
        outState.putString("evidence_name", evidenceName);
    }
}
