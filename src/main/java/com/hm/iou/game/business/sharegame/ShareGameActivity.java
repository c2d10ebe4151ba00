/*
 * Prepares a share dialog for the game's web page and turns the share outcome into this activity's
 * result. initEventAndData reads the sex type and URL, from the launching intent or from saved
 * state, tags the URL with a type parameter chosen by package name, then calls showShareDialog.
 * Both the share listener and the dismiss listener end the activity. onActivityResult hands
 * platform results to the share SDK so that the listener gets called. The two fields are written
 * back in onSaveInstanceState, so a recreated activity reuses the URL that already carries its
 * suffix.
 */
package com.hm.iou.game.business.sharegame;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.game.dict.SexType;
import com.hm.iou.log.LogHelper;
import com.hm.iou.socialshare.bean.PlatFormBean;
import com.hm.iou.socialshare.ui.dialog.ShareDialog;
import com.hm.iou.socialshare.dict.PlatformEnum;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareGameActivity<T extends BasePresenter> extends BaseActivity<T> {

    /**
     * Compared only against SexType.WOMAN; any other value selects the men's share text.
     */
    private int sexType;

    /**
     * Holds the URL that is shared and saved; once initEventAndData has run it already ends with
     * the type suffix.
     */
    private String webUrl;

    /**
     * Created in showShareDialog and released in onDestroy; stays null if the activity is
     * destroyed before the dialog is built.
     */
    private ShareDialog shareDialog;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected T initPresenter() {
        return null;
    }

    /**
     * Reads the bundled icon from assets for the dialog thumbnail; an open failure is only
     * printed, not rethrown.
     */
    private Bitmap loadShareIcon() {
        InputStream is = null;
        try {
            is = getAssets().open("game_icon_social_share.png");
            is.available();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return BitmapFactory.decodeStream(is);
    }

    private void showShareDialog() {
        //男人与女人的显示文案不一样
        String shareContent = "";
        // Only an exact match on the woman code picks the first text; the default MAN code and any
        // unknown code fall to the else branch.
        if (sexType == SexType.WOMAN.getType()) {
            shareContent = "给你10000金币，一天内豪宅名车应有尽有";
        } else {
            shareContent = "给你10000金币，一天内当上CEO迎娶白富美走上人生巅峰";

        }
        // The order of this list is the order in which the platforms are offered to the dialog.
        List<PlatFormBean> list = new ArrayList<>();
        list.add(new PlatFormBean(PlatformEnum.WEIXIN_CIRCLE));
        list.add(new PlatFormBean(PlatformEnum.QQ));
        list.add(new PlatFormBean(PlatformEnum.WEIBO));
        list.add(new PlatFormBean(PlatformEnum.WEIXIN));

        final ShareDialog.ShareDialogBuilder b = new ShareDialog.ShareDialogBuilder(mContext);
        b.setTitle("信用人生");
        b.setDescription(shareContent);
        b.setUrl(webUrl);
        b.setThumbnail(loadShareIcon());
        b.setPlatforms(list);
        // Success and error both return RESULT_OK to the caller, and only a cancel returns
        // RESULT_CANCELED; every path then finishes the activity.
        b.setListener(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        LogHelper.logInfo("开始分享" + share_media.toString());
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        LogHelper.logInfo("分享完毕" + share_media.toString());
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        LogHelper.logInfo("分享出错" + throwable.getMessage());
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        LogHelper.logInfo("用户取消操作" + share_media.toString());
                        setResult(RESULT_CANCELED);
                        finish();
                    }
                });

        shareDialog = b.create();
        // Dismissing finishes without calling setResult, so the caller gets whatever result the
        // share listener set, or Android's default RESULT_CANCELED if none was set.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();

            }
        });
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Without extras, the sex type defaults to MAN and the URL is null.
        sexType = getIntent().getIntExtra("sex_type", SexType.MAN.getType());
        webUrl = getIntent().getStringExtra("web_url");
        // On recreation the saved values replace the intent values; a missing saved sex type falls
        // back to MAN.
        if (savedInstanceState != null) {
            sexType = savedInstanceState.getInt("sex_type", SexType.MAN.getType());
            webUrl = savedInstanceState.getString("web_url");
        }

        // The suffix is appended only on a fresh launch, because the saved webUrl already has it.
        // A null webUrl becomes the text "null?type=…".
        if (savedInstanceState == null && "com.hm.iou.professional".equals(getPackageName())) {
            webUrl += "?type=1";
        } else if (savedInstanceState == null && "com.hm.iou".equals(getPackageName())) {
            webUrl += "?type=0";
        }
        showShareDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from apps launched for sharing to UMShareAPI, which dispatches them to
        // the share listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareDialog != null) {
            shareDialog.release();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("sex_type", sexType);
        outState.putString("web_url", webUrl);
    }

}
