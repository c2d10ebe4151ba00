/*
 * Shows one fun-borrow template image at a time. From it the user can move to the next template,
 * start an IOU from it, save it or share it. The presenter drives the content: init and paging
 * call back showTemplate, showLoading, hideLoading or showError, while button clicks and a long
 * press on the image are forwarded to presenter methods. templateUrl holds the image currently
 * shown and keys the share dialog cache. Each template URL gets its own ShareDialog, which is
 * reused for later shares and released when the activity is destroyed.
 */
package com.hm.iou.create.business.funborrow.template;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.create.business.funborrow.ConfirmDialog;
import com.hm.iou.create.business.funborrow.SizeCaptureTransformation;
import com.hm.iou.socialshare.bean.PlatFormBean;
import com.hm.iou.socialshare.ui.dialog.ShareDialog;
import com.hm.iou.socialshare.dict.PlatformEnum;
import com.hm.iou.tools.ImageLoader;
import com.hm.iou.uikit.HMLoadingView;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TemplateActivity extends BaseActivity<TemplatePresenterImpl> implements TemplateView {

    @BindView(R2.id.rl_fun_template)
    RelativeLayout mRlFunTemplate;

    @BindView(R2.id.iv_fun_template)
    ImageView mIvFunTemplate;

    @BindView(R2.id.loadingView)
    HMLoadingView mLoadingView;

    /**
     * Empty until the first template arrives. showTemplate uses that to pick its sizing path, and
     * both sharing and saving read the current value.
     */
    private String templateUrl;  //当前显示的模板地址

    /**
     * Built on the first long press and reused after that.
     */
    private ConfirmDialog operationDialog;

    /**
     * Share dialogs keyed by template URL, so a template seen again reuses its dialog; all of them
     * are released in onDestroy.
     */
    private Map<String, ShareDialog> shareDialogs = new HashMap<>();

    @Override
    protected void initEventAndData(Bundle bundle) {
        initView();
        // The long-press listener is set first; init then shows the loading view and requests the
        // first list.
        mPresenter.init();
    }

    private void initView() {
        mIvFunTemplate.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true marks the long press as handled, so no ordinary click follows it.
                showOperationDialog();
                return true;
            }
        });
    }

    @Override
    public void showTemplate(String url, String userName) {
        // Only the first template measures the image and resizes the view to fit. Later templates
        // reuse that layout and just load with a placeholder.
        if (TextUtils.isEmpty(templateUrl)) {
            templateUrl = url;
            ImageLoader loader = ImageLoader.getInstance(mContext);
            loader.loadWithTransformation(url, mIvFunTemplate, 2131231276, new SizeCaptureTransformation(new SizeCaptureTransformation.OnSizeCaptureListener() {
                @Override
                public void onSizeCaptured(float w, float h) {
                    // Scale the image view to the screen width, keeping the image's aspect ratio
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    // Keeps the image's aspect ratio at full screen width. For example, an
                    // 800×1200 image on a 1080-pixel-wide screen gets 1080×1620.
                    int screenHeight = (int) (screenWidth * h / w);
                    ImageView imageView = mIvFunTemplate;
                    // The view field is set to null when the bindings are cleared, so a size
                    // callback that arrives late skips the resize.
                    if (imageView != null) {
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = screenWidth;
                        layoutParams.height = screenHeight;
                        mIvFunTemplate.setLayoutParams(layoutParams);
                    }
                }
            }));
        } else {
            templateUrl = url;
            ImageLoader loader = ImageLoader.getInstance(mContext);
            loader.loadWithPlaceholder(templateUrl, mIvFunTemplate, 2131231276);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the activity result to finish a share that left this app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending image load into the view before the activity tears down.
        Picasso.with(mContext).cancelRequest(mIvFunTemplate);
        super.onDestroy();
        // Releases every cached share dialog, then empties the map.
        for (Map.Entry<String, ShareDialog> entry : shareDialogs.entrySet()) {
            ShareDialog shareDialog = entry.getValue();
            if (shareDialog != null) {
                shareDialog.release();
            }
        }
        shareDialogs.clear();
    }

    @Override
    public void showError(String msg) {
        mLoadingView.setVisibility(View.VISIBLE);
        // Retry calls init again, which rebuilds the list from the first request.
        mLoadingView.showDataFail(msg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.init();
            }
        });
    }

    @Override
    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.showDataLoading();
    }

    @Override
    public void hideLoading() {
        mLoadingView.setVisibility(View.GONE);
    }

    @OnClick({R2.id.btn_custom, R2.id.btn_next, R2.id.btn_share})
    public void onClick(View v) {
        // Ids are compared with if rather than switch, because in a library module R ids are not
        // compile-time constants.
        int id = v.getId();
        if (R.id.btn_custom == id) {
            AnalyticsUtils.onEvent(mContext, "fun_custom_click");
            goToCreate();
        } else if (R.id.btn_share == id) {
            AnalyticsUtils.onEvent(mContext, "fun_share_click");
            showShareDialog();
        } else if (R.id.btn_next == id) {
            AnalyticsUtils.onEvent(mContext, "fun_next_click");
            mPresenter.showNextTemplate();
        }
    }

    @Override
    protected int getLayoutId() {
        return 2131493144;
    }

    @Override
    protected TemplatePresenterImpl initPresenter() {
        return new TemplatePresenterImpl(this, this);
    }

    private void showShareDialog() {
        // There is nothing to share until a template has been shown.
        if (TextUtils.isEmpty(templateUrl)) {
            return;
        }
        // Reuses the dialog already built for this exact URL.
        ShareDialog shareDialog = shareDialogs.get(templateUrl);
        if (shareDialog != null) {
            shareDialog.show();
            return;
        }

        // Five targets: saving to the device plus four social platforms.
        List<PlatFormBean> platForms = new ArrayList<>();
        platForms.add(new PlatFormBean(PlatformEnum.SAVE));//保存到本地
        platForms.add(new PlatFormBean(PlatformEnum.WEIXIN_CIRCLE));//朋友圈
        platForms.add(new PlatFormBean(PlatformEnum.QQ));//QQ
        platForms.add(new PlatFormBean(PlatformEnum.WEIBO));//微博
        platForms.add(new PlatFormBean(PlatformEnum.WEIXIN));//微信

        ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder(mContext);
        builder.setUrl(templateUrl);
        builder.setEvent("fun_share");
        builder.setPlatforms(platForms);
        builder.setShareListener(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // Every outcome is reported with the same first argument, 7. The result code is 1
                // here, 2 on cancel, and 3 on error together with the error message.
                ShareReporter.report(7, platform, 1, null);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ShareReporter.report(7, share_media, 3, throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ShareReporter.report(7, share_media, 2, null);
            }
        });

        ShareDialog dialog = builder.build();
        // Stored under the current URL, so the next share of the same template reuses it and
        // onDestroy can release it.
        shareDialogs.put(templateUrl, dialog);
    }

    private void goToCreate() {
        mPresenter.createFromTemplate();
    }

    /**
     * 长按图片时操作的Dialog
     */
    private void showOperationDialog() {
        // The first long press builds the dialog; builder.show both displays it and returns it for
        // reuse.
        if (operationDialog == null) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(mContext);
            builder.setLeftClickListener(new ConfirmDialog.OnLeftClickListener() {
                @Override
                public void onClick(DialogInterface dialog) {
                    dialog.dismiss();
                    AnalyticsUtils.onEvent(mContext, "fun_alert_custom_click");
                    goToCreate();
                }
            });
            builder.setRightClickListener(new ConfirmDialog.OnRightClickListener() {
                @Override
                public void onClick(DialogInterface dialog) {
                    dialog.dismiss();
                    AnalyticsUtils.onEvent(mContext, "fun_alert_save_click");
                    // Reads templateUrl at tap time, so the reused dialog always saves the
                    // template shown now, not the one shown when the dialog was built.
                    mPresenter.saveImage(templateUrl);
                }
            });
            operationDialog = builder.show();
        } else {
            operationDialog.show();
        }
    }

}
