/*
 * Renders each photo bean as one row, loading its image from the stored path. The image is
 * registered as a child click target, so the activity's item-child listener can open the gallery
 * at that position.
 */
package com.hm.iou.create.business.elecreceive.view.addphoto;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.hm.iou.create.R;
import com.hm.iou.create.bean.ImageFileIdAndUrlBean;
import com.hm.iou.tools.ImageLoader;

public class AddPhotoAdapter extends BaseQuickAdapter<ImageFileIdAndUrlBean,BaseViewHolder> {

    private Context context;
    public AddPhotoAdapter(Context context){
        super(R.layout.elecb_create_layout_photo_view);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ImageFileIdAndUrlBean imageItem) {
        ImageView imageView = baseViewHolder.getView(R.id.iv_image);
        ImageLoader.getInstance(context).load(imageItem.getPath(),imageView);
        // Without this registration, taps on the image would not reach onItemChildClick.
        baseViewHolder.addOnClickListener(R.id.iv_image);
    }
}
