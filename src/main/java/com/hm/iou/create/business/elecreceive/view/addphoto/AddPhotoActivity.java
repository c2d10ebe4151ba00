package com.hm.iou.create.business.elecreceive.view.addphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.photo.PhotoPicker3;
import com.hm.iou.base.photo.PhotoPicker;
import com.hm.iou.create.IouCreateNavigator;
import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.create.bean.ImageFileIdAndUrlBean;
import com.hm.iou.create.elecreceive.FaceCheckBaseView;
import com.hm.iou.create.elecreceive2.FaceCheckIntroPresenter;
import com.hm.iou.log.LogHelper;
import com.hm.iou.router.Router;
import com.hm.iou.router.model.RouteRequest;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.tools.StringUtils;
import com.hm.iou.uikit.HMTopBarView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddPhotoActivity extends BaseActivity<FaceCheckIntroPresenter> implements FaceCheckBaseView{

    @BindView(R2.id.top_bar)
    HMTopBarView mTopBar;
    @BindView(R2.id.rv_photo)
    RecyclerView mRecyclerView;

    /**
     * Every addition or removal is followed by updateFooter, which rebuilds the footer and
     * refreshes the adapter.
     */
    List<ImageFileIdAndUrlBean> photoList;
    AddPhotoAdapter adapter;
    /**
     * Footer row that starts photo selection; it is attached only while fewer than two photos are
     * listed.
     */
    View footerView;//底部点击添加图片

    private PhotoPicker3 photoHelper;
    /**
     * Builds the crop helper once, with a maximum height of the screen height minus 53dp. Its
     * callback writes the cropped bitmap to a cache file named by the current time in
     * milliseconds, then compresses and adds it.
     */
    private void initPhotoHelper(){
        if(photoHelper==null){
            int maxHeight = getResources().getDisplayMetrics().heightPixels - DensityUtil.dp2px(this,53.0F);
            PhotoPicker3.PhotoPickerBuilder builder = PhotoPicker3.PhotoPickerBuilder.with(this);
            builder.setMaxHeight(maxHeight);
            photoHelper = builder.build();
            photoHelper.setCallback(new PhotoPicker3.PhotoPickCallback() {
                @Override
                public void onPhotoPicked(Bitmap photoBitmap, String cropFileName) {
                    File photo = new File(getCacheDir().getPath() + File.separator + System.currentTimeMillis() + ".jpg");
                    saveBitmapToFile(photoBitmap,photo.getAbsolutePath());
                    compressAndAddPhoto(photo.getAbsolutePath(),cropFileName);
                }
            });
        }
    }

    /**
     * Side of the square crop: screen width minus 40dp. For example, on a 1080-pixel-wide screen
     * where 40dp is 120px, crops are 960x960.
     */
    int imageSize; //所选择图像的宽度

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        imageSize = getResources().getDisplayMetrics().widthPixels-DensityUtil.dp2px(mContext,40.0F);
        photoList = (List<ImageFileIdAndUrlBean>) getIntent().getSerializableExtra("photo_list");
        // Saved state takes precedence over the intent extra; if neither holds a list, an empty
        // one is used.
        if(savedInstanceState!=null){
            photoList = (List<ImageFileIdAndUrlBean>) savedInstanceState.getSerializable("photo_list");
        }
        if(photoList == null){
            photoList = new ArrayList<>();
        }
        initView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.elecb_create_add_photo_activity;
    }

    @Override
    protected FaceCheckIntroPresenter initPresenter() {
        return null;
    }

    private void initView(){
        mTopBar.setOnMenuClickListener(new HMTopBarView.OnMenuClickListener() {
            @Override
            public void onClickTextMenu() {
                // The text menu behaves like back, so it also returns the current list.
                onBackPressed();
            }

            @Override
            public void onClickImageMenu() {

            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AddPhotoAdapter(mContext);
        footerView = LayoutInflater.from(mContext).inflate(R.layout.elecb_create_layout_no_photo_list_view,null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteRequest request= Router.getInstance().resolve("hmiou://m.54jietiao.com/select_pic/index");
                // Only one picture is chosen per trip; the result comes back as request 100.
                request.putExtra("enable_select_max_num",String.valueOf(1));
                request.navigate(mContext,100);
            }
        });

        adapter.setNewData(photoList);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The gallery receives every stored path and opens at the tapped position;
                // deletions come back as request 101.
                String[] strPhotoList = new String[photoList.size()];
                for(int i=0;i<strPhotoList.length;i++){
                    strPhotoList[i] = photoList.get(i).getPath();
                }
                IouCreateNavigator.openImageGallery(AddPhotoActivity.this,strPhotoList,position,101);
            }
        });


        mRecyclerView.setAdapter(adapter);
        updateFooter();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker or gallery leaves the list unchanged.
        if(RESULT_OK == resultCode){
            if(100 == requestCode){
                if(data!=null){
                    String path = data.getStringExtra("extra_result_selection_path_first");
                    // First compression of the picked file; the result is then cropped to an
                    // imageSize by imageSize square.
                    PhotoPicker.compressPic(this, path, new PhotoPicker.OnCompressListener() {
                        @Override
                        public void onCompressPicSuccess(File file) {
                            LogHelper.logInfo("图片压缩成功....");
                            initPhotoHelper();
                            photoHelper.startCrop(file.getPath(),imageSize,imageSize,false,String.valueOf(requestCode));
                        }
                    });
                }
            }else if(101==requestCode){
                // Removes each bean whose path equals a returned URL, with a null URL compared as
                // "". The break stops a second remove on the same element, which the iterator
                // would reject.
                List<String> deleteList = data.getStringArrayListExtra("delete_urls");
                if(deleteList!=null && !deleteList.isEmpty()){
                    Iterator<ImageFileIdAndUrlBean> beanIterator = photoList.iterator();
                    while(beanIterator.hasNext()){
                        ImageFileIdAndUrlBean imageBean = beanIterator.next();
                        for(String url:deleteList){
                            if(StringUtils.nullToEmpty(url).equals(imageBean.getPath())) {
                                beanIterator.remove();
                                break;
                            }
                        }
                    }
                    // The footer is refreshed only when the gallery actually reported deletions.
                    updateFooter();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("photo_list", (Serializable) photoList);
    }

    private void compressAndAddPhoto(String path,String name){
        PhotoPicker.compressPic(this, path, new PhotoPicker.OnCompressListener() {
            @Override
            public void onCompressPicSuccess(File file) {
                String path = "file:///" + file.getAbsolutePath();
                ImageFileIdAndUrlBean imageItem = new ImageFileIdAndUrlBean();
                imageItem.setPath(path);
                photoList.add(imageItem);
                updateFooter();
            }
        });
    }

    private void updateFooter(){
        TextView tvPoint =footerView.findViewById(R.id.tv_point_photo);
        // Shows the number of the next slot out of two. With no photos it reads (1/2); with one it
        // reads (2/2).
        tvPoint.setText(String.format("点此获取照片\n（%S/%S）",photoList.size()+1,2));
        // The footer is always removed before it may be re-added, so it appears at most once.
        adapter.removeAllFooterView(); //移除底部
        // Once two photos are listed, the footer stays off and no more can be added.
        if(adapter.getData().size()<2){
            adapter.addFooterView(footerView);
        }
        adapter.notifyDataSetChanged();
    }

    private void returnPhotoList(){
        Intent intent = new Intent();
        intent.putExtra("photo_list", (Serializable) photoList);
        setResult(RESULT_OK,intent);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity.
        returnPhotoList();
        super.onBackPressed();
    }

    /**
     * 将图片以JPEG格式写入文件中
     */
    private void saveBitmapToFile(Bitmap bitmap,String fileName) {
        // Writes at quality 100. Exceptions are printed and not rethrown, and the caller goes on
        // to compressAndAddPhoto either way.
        try {
            FileOutputStream out = new FileOutputStream(fileName);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
