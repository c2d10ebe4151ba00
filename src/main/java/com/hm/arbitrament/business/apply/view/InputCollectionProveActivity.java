/*
 * Edits the list of collection proof images. The incoming URL list is copied into mImages, which a
 * three-column grid adapter displays, and mImages is handed to the adapter again after every
 * change. Picking a picture through the router's picture selector uploads it and appends the
 * returned file URL. Tapping a thumbnail opens a detail page, and its result removes that position
 * from the list. The OK button returns the whole list under the same extra key it was read from.
 */
package com.hm.arbitrament.business.apply.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hm.arbitrament.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.file.FileBizType;
import com.hm.iou.base.file.FileUploadResult;
import com.hm.iou.base.file.FileUploader;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.base.utils.ProgressObserver;
import com.hm.iou.base.utils.RxSchedulers;
import com.hm.iou.router.Router;
import com.hm.iou.tools.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.io.File;
import java.util.ArrayList;

import butterknife.BindView;

/**
 * 催收证明：添加催收截图（上传后保存图片地址），点开可查看、删除
 */
public class InputCollectionProveActivity extends BaseActivity<BasePresenter> {

    /**
     * The same key is used for the incoming list and the returned one, so InputApplyInfoActivity
     * reads and writes one name.
     */
    public static final String EXTRA_KEY_IMAGES = "images";

    /**
     * Request codes that separate the picture selector result from the detail page result.
     */
    private static final int REQ_SELECT_PIC = 100;
    private static final int REQ_IMAGE_DETAIL = 101;

    @BindView(R.id.rv_collection_prove)
    RecyclerView mRvCollectionProve;
    @BindView(R.id.ll_add_collection_prove)
    LinearLayout mLlAddCollectionProve;
    @BindView(R.id.ll_collection_prove_detail)
    LinearLayout mLlAddCollectionProveDetail;
    @BindView(R.id.btn_ok)
    Button mBtnOk;

    private ArrayList<String> mImages = new ArrayList<>();
    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.arbitrament_activity_input_collection_prove;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // The list is copied into the field rather than keeping the Intent's list, and a missing
        // extra leaves mImages empty.
        ArrayList<String> images = getIntent().getStringArrayListExtra(EXTRA_KEY_IMAGES);
        if (images != null) {
            mImages.addAll(images);
        }
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.arbitrament_item_collection_prove) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Each item is a URL string, loaded into the cell's image view.
                ImageLoader.getInstance(mContext).load(item, (ImageView) helper.getView(R.id.iv_prove));
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, InputCollectionProveImageDetailActivity.class);
            // Both the URL and the position travel to the detail page. The position comes back
            // unchanged, and it is the index removed on return.
            intent.putExtra(InputCollectionProveImageDetailActivity.EXTRA_KEY_URL, mImages.get(position));
            intent.putExtra(InputCollectionProveImageDetailActivity.EXTRA_KEY_POSITION, position);
            startActivityForResult(intent, REQ_IMAGE_DETAIL);
        });
        // Three thumbnails per row.
        mRvCollectionProve.setLayoutManager(new GridLayoutManager(this, 3));
        mRvCollectionProve.setAdapter(mAdapter);
        mAdapter.setNewData(mImages);
    }

    void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_add_collection_prove) {
            // Passes enable_select_max_num as the string "1". On return, only the path under
            // extra_result_selection_path_first is uploaded, so each round adds at most one image.
            Router.getInstance().resolve("hmiou://m.54jietiao.com/select_pic/index")
                    .putExtra("enable_select_max_num", "1")
                    .navigate(this, REQ_SELECT_PIC);
        } else if (id == R.id.ll_collection_prove_detail) {
            toastMessage(R.string.arbitrament_tip_collection_prove);
        } else if (id == R.id.btn_ok) {
            // Returns the whole current list, even an empty one, so the caller can replace its
            // copy outright.
            Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_KEY_IMAGES, mImages);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the list as it is.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQ_SELECT_PIC) {
            // The picked local path is uploaded first; nothing is added until the upload succeeds.
            uploadImage(data.getStringExtra("extra_result_selection_path_first"));
        } else if (requestCode == REQ_IMAGE_DETAIL) {
            // getIntExtra yields an int, so List.remove(int) removes by index here and not by
            // matching a URL string; e.g. position 1 of three images drops the second.
            mImages.remove(data.getIntExtra(InputCollectionProveImageDetailActivity.EXTRA_KEY_POSITION, -1));
            mAdapter.setNewData(mImages);
        }
    }

    private void uploadImage(String path) {
        // The loading view covers the upload, and the stream is bound to DESTROY, so it ends when
        // the page is destroyed.
        showLoadingView();
        FileUploader.INSTANCE.upload(new File(path), FileBizType.Arbitrament)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.applySchedulers())
                .subscribeWith(new ProgressObserver<FileUploadResult>(this) {
                    @Override
                    public void onHandleSuccess(FileUploadResult result) {
                        dismissLoadingView();
                        // Only the server's file URL is kept, not the local path, so the list
                        // returned to the form holds uploaded addresses.
                        mImages.add(result.getFileUrl());
                        mAdapter.setNewData(mImages);
                    }

                    @Override
                    public void onHandleError(Throwable e, String code, String msg) {
                        // A failed upload only dismisses the loading view; nothing is added to the
                        // list.
                        dismissLoadingView();
                    }
                });
    }
}
