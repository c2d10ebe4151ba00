/*
 * Shows one debt note's rich content and time in a scrollable layout, then turns that layout into
 * a bitmap the user can save to a file or pass to a share dialog. The id arrives as the
 * "debt_book_id" extra or from saved state, and DetailPresenterImpl loads the record and calls
 * back into showRichContent and showDebtTime to fill the views. Both save and share draw
 * mLlContent at click time, so they capture whatever has been laid out by then. The share dialog
 * is created once and released in onDestroy, and share results from the social SDK come back
 * through onActivityResult.
 */
package com.hm.iou.create.business.debtbook.screen.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.comm.ShareReporter;
import com.hm.iou.base.file.FileUtils;
import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.create.business.debtbook.detail.DetailView;
import com.hm.iou.create.business.debtbook.detail.presenter.DetailPresenterImpl;
import com.hm.iou.create.business.debtbook.widget.richedittext.HMRichTextView;
import com.hm.iou.create.business.debtbook.widget.richedittext.itemview.RichItemData;
import com.hm.iou.log.LogHelper;
import com.hm.iou.socialshare.bean.PlatFormBean;
import com.hm.iou.socialshare.ui.dialog.ShareDialog;
import com.hm.iou.socialshare.dict.PlatformEnum;
import com.hm.iou.uikit.dialog.CommonDialog;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class DebtScreenShotActivity extends BaseActivity<DetailPresenterImpl> implements DetailView {

    @BindView(R2.id.scrollview)
    ScrollView mScrollView;
    @BindView(R2.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R2.id.rt_text_view)
    HMRichTextView mRichTextView;
    @BindView(R2.id.tv_time)
    TextView mTvTime;

    @BindView(R2.id.iv_close)
    ImageView mIvClose;
    /**
     * Id of the record on show; it survives process death through onSaveInstanceState so the
     * presenter can reload it.
     */
    private String debtBookId;

    /**
     * Built on the first share click and reused afterwards; it stays null until then, which is why
     * onDestroy checks it.
     */
    ShareDialog shareDialog;

    /**
     * Renders the whole content layout into a bitmap.
     */
    private Bitmap createContentBitmap() {
        // Size comes from the last layout pass of the inner content, not the ScrollView, so the
        // bitmap covers the full scrolled height. Before layout both are zero, and createBitmap
        // then throws IllegalArgumentException, which the callers turn into the failure dialog. At
        // ARGB_8888 each pixel takes 4 bytes, so a 1080 by 6000 layout needs 1080 × 6000 × 4 =
        // 25,920,000 bytes.
        int width = mLlContent.getWidth();
        int height = mLlContent.getHeight();
        LogHelper.logInfo("width = " + width + ", height = " + height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // draw paints the whole laid-out view tree onto the canvas, whatever part is scrolled into
        // sight.
        mLlContent.draw(c);

        return bitmap;
    }

    /**
     * Tells the user that the image could not be created, e.g. because the page is too long.
     */
    private void showCreateFailedDialog() {
        CommonDialog.CommonDialogBuilder builer = new CommonDialog.CommonDialogBuilder(mContext);
        builer.setTitle("温馨提示");
        builer.setMessage("由于页面过长，当前设备内存有限，无法生成，十分抱歉～");
        builer.setNegativeButton("知道了");
        builer.create().show();
    }

    @Override
    public void showDebtTime(String time) {
        mTvTime.setText(time);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The saved bundle wins over the intent when present; if it lacks the key, getString
        // yields null and the empty check below closes the screen.
        debtBookId = getIntent().getStringExtra("debt_book_id");
        if (savedInstanceState != null) {
            debtBookId = savedInstanceState.getString("debt_book_id");
        }
        // Without an id there is nothing to load, so the activity shows a toast and finishes
        // instead of calling the presenter.
        if (!TextUtils.isEmpty(debtBookId)) {
            mPresenter.loadDetail(debtBookId);
        } else {
            toastErrorMessage("发生异常，请稍后再试..");
            finish();
        }
        // Tints the close icon white, in line with the light status bar icons forced in
        // initStatusBarDarkFont.
        mIvClose.setColorFilter(Color.WHITE);
    }

    @Override
    protected void initStatusBarDarkFont(boolean darkFont) {
        // Ignores the requested value and always asks for light status bar content.
        super.initStatusBarDarkFont(false);
    }

    @Override
    public void showRichContent(List<RichItemData> richContent) {
        // Clears earlier items so a repeated presenter callback replaces the content rather than
        // appending to it.
        mRichTextView.removeAllViews();
        mRichTextView.addRichItems(richContent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK needs the result coming back from the other app to fire the
        // UMShareListener callbacks; without this forward they would not be delivered.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R2.id.btn_save, R2.id.btn_share, R2.id.iv_close})
    public void onClick(View view) {
        int vid = view.getId();
        if (R.id.iv_close == vid) {
            onBackPressed();
        } else if (R.id.btn_save == vid) {
            try {
                // Any exception while drawing or saving leads to the same failure dialog.
                Bitmap bitmap = createContentBitmap();
                FileUtils.saveBitmap(mContext, bitmap);
            } catch (Exception e) {
                showCreateFailedDialog();
            }
        } else if (R.id.btn_share == vid) {
            // The bitmap is captured only when the dialog is first built; later clicks reuse that
            // thumbnail even if the content has changed since.
            if (null == shareDialog) {
                try {
                    Bitmap bitmap = createContentBitmap();
                    List<PlatFormBean> list = new ArrayList<>();
                    list.add(new PlatFormBean(PlatformEnum.WEIXIN_CIRCLE));
                    list.add(new PlatFormBean(PlatformEnum.QQ));
                    list.add(new PlatFormBean(PlatformEnum.WEIBO));
                    list.add(new PlatFormBean(PlatformEnum.WEIXIN));
                    ShareDialog.ShareDialogBuilder shareDialogBuilder = new ShareDialog.ShareDialogBuilder(mContext);
                    shareDialogBuilder.setThumbnail(bitmap);
                    shareDialogBuilder.setPlatforms(list);
                    shareDialogBuilder.setShareListener(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            // Each callback reports with the same first argument and its own
                            // status: 1 on result, 2 on cancel, 3 on error together with the
                            // throwable's message.
                            ShareReporter.report(9, share_media, 1, null);
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            ShareReporter.report(9, share_media, 3, throwable.getMessage());

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            ShareReporter.report(9, share_media, 2, null);

                        }
                    });
                    shareDialog = shareDialogBuilder.build();
                } catch (Exception e) {
                    showCreateFailedDialog();
                }
            } else {
                shareDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != shareDialog) {
            // Lets the dialog release what it holds when the activity goes away; skipped if
            // sharing was never opened.
            shareDialog.release();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the savedInstanceState read in initEventAndData under the same key.
        outState.putString("debt_book_id", debtBookId);
    }

    @Override
    protected DetailPresenterImpl initPresenter() {
        // The activity serves as both the context and the DetailView that receives callbacks.
        return new DetailPresenterImpl(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_debt_time_line;
    }
}
