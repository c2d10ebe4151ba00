/*
 * Builds a view holding a vertical list of images and a close button. setImages hides the whole
 * view for a null or empty list. Otherwise it rebuilds the container with one ImageView per URL,
 * loads each picture through ImageLoader, and makes a tap open a gallery at that image's index.
 * recycleImages cancels pending Picasso loads for the container's images. The close button only
 * notifies the callback.
 */
package com.hm.iou.jietiao.business.detailv2.base;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hm.iou.jietiao.IouNavigator;
import com.hm.iou.jietiao.R;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.tools.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PhotoListView implements View.OnClickListener {

    private View mRootView;
    private Context mContext;
    private LinearLayout mImageContainer;
    private PhotoListCallback mCallback;

    public interface PhotoListCallback {
        void onClose();
    }

    public PhotoListView(Context context) {
        mContext = context;
        // Inflated with no parent; the caller adds getView() to its own layout.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.jietiao_item_detail_photo_list, null);
        View btnClose = mRootView.findViewById(R.id.iv_close);
        btnClose.setOnClickListener(this);
        mImageContainer = mRootView.findViewById(R.id.ll_imgContainer);
    }

    /**
     * Cancels the pending load for each ImageView child and skips other child types; the views
     * themselves stay in place.
     */
    public void recycleImages() {
        if (null != mImageContainer) {
            int childCount = mImageContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (mImageContainer.getChildAt(i) instanceof ImageView) {
                    Picasso.with(mImageContainer.getContext()).cancelRequest((ImageView) mImageContainer.getChildAt(i));
                }
            }
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            if (null != mCallback) {
                mCallback.onClose();
            }
        }
    }

    public View getView() {
        return mRootView;
    }

    /**
     * 设置图片列表
     */
    public void setImages(final List<String> images) {
        if (null == images || images.isEmpty()) {
            mRootView.setVisibility(View.GONE);
            return;
        }
        mRootView.setVisibility(View.VISIBLE);
        // Old images are removed first, so repeated calls replace the list instead of appending to
        // it.
        mImageContainer.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            String imgUrl = images.get(i);
            // The index is stored as a tag so a tap opens the shared list at that position; for
            // example, the third image has tag 2, so the gallery starts at index 2.
            imageView.setTag(2131755051, i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer tagPos = (Integer) v.getTag(2131755051);
                    IouNavigator.openImageGallery(mContext, images, tagPos);
                }
            });
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            // Width is the screen width minus 60dp, and adjustViewBounds with WRAP_CONTENT makes
            // the height follow the image's aspect ratio. Example: a 1080px screen at density 3
            // gives 1080 − 180 = 900px.
            int imgWidth = dm.widthPixels - DensityUtil.dp2px(mContext, 60);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imgWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 15dp top margin separates consecutive images.
            lp.setMargins(0, DensityUtil.dp2px(mContext, 15), 0, 0);
            imageView.setLayoutParams(lp);
            imageView.setAdjustViewBounds(true);
            ImageLoader.getInstance(mContext).loadWithPlaceholderAndError(imgUrl, imageView, 2131231277, 2131231276);
            mImageContainer.addView(imageView);
        }
    }

    /**
     * Null is allowed; the close click checks the callback before calling it.
     */
    public void setCallback(PhotoListCallback callback) {
        mCallback = callback;
    }
}
