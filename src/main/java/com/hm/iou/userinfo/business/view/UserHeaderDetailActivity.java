/*
 * Displays the current avatar and lets the user replace it with an image from the system picker.
 * Setup asks the presenter to show the avatar, which comes back through showUserAvatar. Tapping
 * the top-bar text starts ACTION_PICK for images. The picked content is copied into a fixed file
 * in the cache directory, and only after a complete copy is that file passed to the presenter's
 * uploadAvatar.
 */
package com.hm.iou.userinfo.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.tools.ImageLoader;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.userinfo.R;
import com.hm.iou.userinfo.avatar.UserAvatarPresenter;
import com.hm.iou.userinfo.business.AvatarView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 头像详情：查看头像，从相册选择图片更换
 */
public class UserHeaderDetailActivity extends BaseActivity<UserAvatarPresenter> implements AvatarView {

    /**
     * Request code that ties the picker's result back to this screen in onActivityResult.
     */
    private static final int REQ_PICK_IMAGE = 100;

    HMTopBarView mTopBar;
    ImageView mIvHeader;

    @Override
    protected int getLayoutId() {
        return R.layout.userinfo_activity_user_header_detail;
    }

    @Override
    protected UserAvatarPresenter initPresenter() {
        return new UserAvatarPresenter(this, this);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTopBar.setRightText("更换");
        mTopBar.setOnMenuClickListener(new HMTopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQ_PICK_IMAGE);
            }

            @Override
            public void onClickImageMenu() {
            }
        });
        mPresenter.showAvatar();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a content URI all return here
        // without touching the cache file.
        if (requestCode != REQ_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        //将选中的图片复制到缓存目录后上传
        File file = new File(getCacheDir(), "avatar.jpg");
        // Copies in 8 KB chunks, and try-with-resources closes both streams even when the copy
        // fails. A null stream from openInputStream would throw on the first read and land in the
        // catch like any other error.
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            // On any read or write failure the upload is skipped, so a partly written file is
            // never sent.
            toastMessage("图片读取失败");
            return;
        }
        mPresenter.uploadAvatar(file);
    }

    @Override
    public void showUserAvatar(String url, int defaultRes) {
        // The default resource is passed as the placeholder, so it shows until the URL loads.
        ImageLoader.getInstance(this).loadWithPlaceholder(url, mIvHeader, defaultRes);
    }
}
