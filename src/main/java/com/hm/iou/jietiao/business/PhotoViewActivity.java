/*
 * Full-screen image viewer: the image address comes from the "url" intent extra, is kept across
 * recreation through the saved-instance bundle, and is loaded into a zoomable PhotoView. A long
 * press opens a confirm dialog whose positive button saves that same address to local storage. The
 * activity has no presenter.
 */
package com.hm.iou.jietiao.business;

import android.os.Bundle;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.file.FileUtils;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.jietiao.R;
import com.hm.iou.tools.ImageLoader;
import com.hm.iou.uikit.dialog.CommonDialog;

/**
 * 查看图片
 */
public class PhotoViewActivity extends BaseActivity {

    private PhotoView photoView;

    /**
     * Set in initEventAndData and read again by the save dialog and onSaveInstanceState.
     */
    protected String imageUrl;

    private void showSaveDialog() {
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this);
        builder.setTitle("保存图片");
        builder.setMessage("是否保存当前图片到本地？");
        builder.setPositiveButtonText("保存");
        builder.setNegativeButton("取消");
        builder.setOnClickListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onNegClick() {

            }

            @Override
            public void onPosClick() {
                FileUtils.saveImage(PhotoViewActivity.this, imageUrl);
            }
        });
        builder.create().show();
    }

    /**
     * Public with a single View parameter, the form a layout's android:onClick attribute needs.
     */
    public void clickBack(View view) {
        finish();
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        imageUrl = getIntent().getStringExtra("url");
        // A saved bundle wins over the intent, so a recreated screen keeps the address stored by
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            imageUrl = savedInstanceState.getString("url");
        }

        photoView = findViewById(R.id.photoView);
        ImageLoader.getInstance(this).load(imageUrl, photoView);

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showSaveDialog();
                // Returning true consumes the press, so no ordinary click follows it.
                return true;
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", imageUrl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
