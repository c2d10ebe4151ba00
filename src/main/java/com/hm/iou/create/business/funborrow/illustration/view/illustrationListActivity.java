/*
 * Lists illustrations for a template and lets the user pick one or add their own. A presenter
 * loads pages of items and the activity feeds them to IllustrationAdapter. A tap marks the row at
 * once and passes the position to the presenter 300 ms later. Adding a custom picture runs a
 * chain: route to a picture selector with request code 100, then crop the returned path to screen
 * width with a 13:25 height ratio. The crop is saved as a JPEG in the disk cache and compressed,
 * and the file goes to the presenter for upload; the uploaded item replaces the first row and is
 * selected.
 */
package com.hm.iou.create.business.funborrow.illustration.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.hm.iou.R;
import com.hm.iou.R2;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.file.FileUtils;
import com.hm.iou.base.photo.PhotoPicker;
import com.hm.iou.base.photo.PhotoPicker3;
import com.hm.iou.base.utils.AnalyticsUtils;
import com.hm.iou.create.business.funborrow.illustrationselect.IllustrationPresenterImpl;
import com.hm.iou.create.business.funborrow.illustrationselect.IllustrationView;
import com.hm.iou.log.LogHelper;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.uikit.EmptyLoadMoreView;
import com.hm.iou.uikit.HMLoadingView;

import java.io.File;
import java.util.List;

public class illustrationListActivity extends BaseActivity<IllustrationPresenterImpl> implements IllustrationView {

    @BindView(R2.id.ll_add_illustration)
    LinearLayout mLlAddIllustration;
    @BindView(R2.id.loading_init)
    HMLoadingView mLoadingInit;
    @BindView(R2.id.rv_picture_list)
    RecyclerView mRvPictureList;

    private IllustrationAdapter illustrationAdapter;
    /**
     * Crop size in pixels, set once by initPhotoPicker and reused by every crop.
     */
    private int imageWidth, imageHeight;
    /**
     * Created lazily on the first crop and kept, so the same callback serves later picks.
     */
    private PhotoPicker3 photoPicker;

    /**
     * Template and current illustration come from the intent or restored state and are passed to
     * the presenter on each load and retry.
     */
    private int templateId;
    private String illustrationId;
    private String illustrationUrl;

    private void initPhotoPicker() {
        // The guard builds the picker only once and keeps imageWidth and imageHeight from being
        // recomputed.
        if (photoPicker == null) {
            imageWidth = getResources().getDisplayMetrics().widthPixels;
            // Integer division: on a 1080-pixel-wide screen 1080 * 13 = 14040, and / 25 gives a
            // 1080 x 561 crop.
            imageHeight = imageWidth * 13 / 25;
            // Picker height is limited to the screen height minus 53dp, converted to pixels for
            // this device.
            int maxHeight = getResources().getDisplayMetrics().heightPixels - DensityUtil.dp2px(this, 53f);
            PhotoPicker3.PhotoPickerBuilder builder = PhotoPicker3.PhotoPickerBuilder.with(this);
            builder.setMaxHeight(maxHeight);
            photoPicker = builder.build();
            photoPicker.setCallback(new PhotoPicker3.PhotoPickCallback() {
                @Override
                public void onPhotoPicked(Bitmap bitmap, String photoPath) {
                    // The name is the current time in milliseconds, so each crop normally gets a
                    // new file in the cache directory.
                    String cutPicPath = FileUtils.getDiskCacheDir(mContext) + File.separator + System.currentTimeMillis() + ".jpg";
                    File cutPicFile = new File(cutPicPath);
                    PhotoPicker.saveBitmapToFile(cutPicFile, bitmap, Bitmap.CompressFormat.JPEG);
                    // The compressed copy of the saved crop is what goes on to upload.
                    compressPhoto(cutPicFile.getAbsolutePath());
                }
            });
        }
    }

    private void cropPhoto(String photoPath) {
        // Must come before startCrop because the crop size and the result callback are set there.
        initPhotoPicker();
        photoPicker.startCrop(photoPath, imageWidth, imageHeight, false, "pic");
    }

    private void initView() {
        illustrationAdapter = new IllustrationAdapter(mContext);
        illustrationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // The position is captured as final so the delayed task uses the tapped row even
                // if more taps follow.
                illustrationAdapter.setSelectedPosition(position);//立即设置选中状态
                mRvPictureList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //延时执行
                        mPresenter.selectIllustration(position);
                    }
                }, 300);
            }
        });

        // Paging: onLoadMoreRequested asks the presenter for the next page, which answers through
        // showMoreIllustrations plus hideLoadMore or showLoadMoreError.
        illustrationAdapter.setLoadMoreView(new EmptyLoadMoreView());
        illustrationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.loadMore();
            }
        }, mRvPictureList);

        mRvPictureList.setLayoutManager(new LinearLayoutManager(mContext));
        mRvPictureList.setAdapter(illustrationAdapter);
    }

    @Override
    public void showIllustrations(List<FunBorrowIllustrationItem> dataList) {
        // Replaces the whole list, as for the first page; later pages are appended by
        // showMoreIllustrations.
        illustrationAdapter.setNewData(dataList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_illustration;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // Intent extras are read first and overridden by saved state when the activity is
        // recreated; template_id falls back to -1 if absent.
        templateId = getIntent().getIntExtra("template_id", -1);
        illustrationId = getIntent().getStringExtra("illustration_id");
        illustrationUrl = getIntent().getStringExtra("illustration_url");
        if (savedInstanceState != null) {
            templateId = savedInstanceState.getInt("template_id", -1);
            illustrationId = savedInstanceState.getString("illustration_id");
            illustrationUrl = savedInstanceState.getString("illustration_url");
        }

        // The adapter must exist before the load starts, because the presenter's callbacks write
        // into it.
        initView();
        mPresenter.loadIllustrations(templateId, illustrationId, illustrationUrl);
    }

    @Override
    protected IllustrationPresenterImpl initPresenter() {
        return new IllustrationPresenterImpl(this, this);
    }

    @Override
    public void showError(String errorMsg) {
        mLoadingInit.setVisibility(View.VISIBLE);
        // The retry action repeats the initial load with the same template and illustration
        // values.
        mLoadingInit.showDataFail(errorMsg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadIllustrations(templateId, illustrationId, illustrationUrl);
            }
        });
    }

    @Override
    public void showMoreIllustrations(List<FunBorrowIllustrationItem> dataList) {
        illustrationAdapter.addData(dataList);
    }

    @Override
    public void showLoading() {
        mLoadingInit.setVisibility(View.VISIBLE);
        mLoadingInit.showDataLoading();
    }

    @Override
    public void hideLoading() {
        // The add-your-own entry becomes visible only when loading ends.
        mLlAddIllustration.setVisibility(View.VISIBLE);
        mLoadingInit.setVisibility(View.GONE);
    }

    @Override
    public void showLoadMoreError() {
        illustrationAdapter.loadMoreFail();
    }

    @Override
    public void hideLoadMore() {
        illustrationAdapter.loadMoreComplete();
    }

    @Override
    public void showUploadedIllustration(FunBorrowIllustrationItem data) {
        // The uploaded item overwrites position 0 rather than being inserted, then is selected
        // after the same 300 ms delay as a tap.
        illustrationAdapter.setData(0, data);
        mRvPictureList.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.selectIllustration(0);
            }
        }, 300);
    }

    @OnClick(R2.id.ll_add_illustration)
    public void onClick(View v) {
        AnalyticsUtils.onEvent(mContext, "fun_sel_pic_custom_click");
        RouteRequest request = Router.getInstance().resolve("hmiou://m.54jietiao.com/select_pic/index");
        // The selector is told to allow one picture; its result returns to onActivityResult under
        // request code 100.
        request.putExtra("enable_select_max_num", String.valueOf(1));
        request.navigate(mContext, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results for code 100 are handled; the first selected path is read from
        // the extra and sent to cropping.
        if (100 == requestCode && Activity.RESULT_OK == resultCode) {
            Log.d("Photo", "拍照返回结果....");
            String pickedImagePath = data.getStringExtra("extra_result_selection_path_first");
            Log.d("Photo", "camera path: " + pickedImagePath);
            cropPhoto(pickedImagePath);
        }
    }

    private void compressPhoto(String imagePath) {
        // Only the success callback is handled, and it starts the upload with the compressed file.
        PhotoPicker.compressPic(this, imagePath, new PhotoPicker.OnCompressListener() {
            @Override
            public void onCompressPicSuccess(File picFile) {
                LogHelper.logInfo("图片压缩成功...");
                mPresenter.uploadIllustration(picFile);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the three values initEventAndData reads back, so a recreated screen reloads with
        // the same template and selection.
        outState.putInt("template_id", templateId);
        outState.putString("illustration_id", illustrationId);
        outState.putString("illustration_url", illustrationUrl);
    }

}
