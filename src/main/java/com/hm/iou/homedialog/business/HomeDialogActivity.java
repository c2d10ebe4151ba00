/*
 * Shows one home dialog built entirely from intent extras and picks its layout by the dialog_type
 * string. Type 4 turns it into a tappable ad image, the update codes show an update button, and
 * anything else becomes a plain notice with a single OK button. The type is kept in a field
 * because onBackPressed checks it again to block closing a forced update.
 */
package com.hm.iou.homedialog.business;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hm.iou.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.hmreceipt.main.dict.DialogType;
import com.hm.iou.router.Router;
import com.hm.iou.tools.ImageLoader;

/**
 * 首页弹窗：升级提示（dialog_type 2/3）、广告图片（4）、其他为文字通知
 */
public class HomeDialogActivity extends BaseActivity {

    /**
     * Null when no dialog_type extra is given, which falls through to the plain notice branch.
     */
    private String mType;

    @Override
    protected int getLayoutId() {
        return R.layout.homedialog_activity_dialog;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mType = getIntent().getStringExtra("dialog_type");
        final String linkUrl = getIntent().getStringExtra("dialog_ad_link_url");
        final String downUrl = getIntent().getStringExtra("dialog_file_down_url");
        ImageView ivAd = findViewById(R.id.homedialog_iv_ad);
        Button btnOk = findViewById(R.id.homedialog_btn_ok);
        Button btnCancel = findViewById(R.id.homedialog_btn_cancel);
        ((TextView) findViewById(R.id.homedialog_tv_title)).setText(getIntent().getStringExtra("dialog_title"));
        ((TextView) findViewById(R.id.homedialog_tv_content)).setText(getIntent().getStringExtra("dialog_content"));
        ((TextView) findViewById(R.id.homedialog_tv_sub_content)).setText(getIntent().getStringExtra("dialog_sub_content"));
        // Cancel always just closes; the branches below decide whether it stays visible.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if ("4".equals(mType)) {
            //广告图片弹窗，点击图片打开链接
            findViewById(R.id.homedialog_ll_text).setVisibility(View.GONE);
            ivAd.setVisibility(View.VISIBLE);
            ImageLoader.getInstance(this).load(getIntent().getStringExtra("dialog_ad_image_url"), ivAd);
            ivAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or missing link only closes the dialog.
                    if (!TextUtils.isEmpty(linkUrl)) {
                        Router.getInstance().resolve(linkUrl).navigate(mContext);
                    }
                    finish();
                }
            });
        } else if (DialogType.Update.getValue().equals(mType) || DialogType.MustUpdate.getValue().equals(mType)) {
            //升级弹窗，强制更新时不能关闭
            btnOk.setText(R.string.homedialog_update);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The update button does not close the dialog, so a forced update stays on
                    // screen after the link is followed.
                    Router.getInstance().resolve(downUrl).navigate(mContext);
                }
            });
            if (DialogType.MustUpdate.getValue().equals(mType)) {
                btnCancel.setVisibility(View.GONE);
                // Together with the hidden cancel button and onBackPressed, this leaves no way to
                // dismiss a forced update.
                setFinishOnTouchOutside(false);
            }
        } else {
            // A plain notice keeps only the OK button, which closes it.
            btnCancel.setVisibility(View.GONE);
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed only for the forced update code 3; every other type closes normally.
        if (!DialogType.MustUpdate.getValue().equals(mType)) {
            super.onBackPressed();
        }
    }
}
