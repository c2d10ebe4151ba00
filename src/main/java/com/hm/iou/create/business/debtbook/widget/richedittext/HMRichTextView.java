/*
 * Shows rich content read-only, as a vertical list of text views and image views built from
 * RichItemData. Every item that gets added is also recorded in richItems in order, so an image
 * click can report the srcs of every image shown, not only the clicked one. Each image is sized
 * from imageWidth and the item's stored width and height.
 */
package com.hm.iou.create.business.debtbook.widget.richedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hm.iou.R;
import com.hm.iou.create.business.debtbook.widget.richedittext.itemview.DataTextImageView;
import com.hm.iou.create.business.debtbook.widget.richedittext.itemview.DataTextView;
import com.hm.iou.create.business.debtbook.widget.richedittext.itemview.RichItemData;
import com.hm.iou.create.dict.DebtEditContentTypeEnum;
import com.hm.iou.create.dict.DebtEditTextTypeEnum;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.tools.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 富文本呈现
 */
public class HMRichTextView extends LinearLayout {

    /**
     * Stays 0 until setImageWidth is called or the first image is added. After that first
     * computation the value is kept for every later image.
     */
    private int imageWidth;
    private HMRichTextView.OnRtImageClickListener imageListener;

    /**
     * Nothing in this class removes entries. A second call to addRichItems therefore keeps the
     * earlier items in the lists passed to the click listener.
     */
    private List<RichItemData> richItems = new ArrayList<>();

    public HMRichTextView(Context context) {
        super(context);
        initAttributes(null);
    }

    public HMRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public HMRichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    public interface OnRtImageClickListener {
        void onImageClick(List<String> imageList, DataTextImageView imageView);
    }

    public void setImageWidth(int width) {
        imageWidth = width;
    }

    public void setOnRtImageListener(OnRtImageClickListener listener) {
        this.imageListener = listener;
    }

    /**
     * The attributes are read and the array recycled. Only the vertical orientation set here
     * affects the layout.
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, com.hm.iou.create.R.styleable.HMRichEditText);

        a.getDimension(5, 16);

        a.getColor(4, getResources().getColor(R.color.hg));

        a.getDimension(1, 0);
        a.getDimension(2, 0);
        a.getDimension(3, 0);
        a.getDimension(0, 0);
        a.recycle();

        setOrientation(LinearLayout.VERTICAL);
    }

    /*
     * 添加文字
     */
    public void addTextView(RichItemData richItemData) {
        // Items with empty text are neither shown nor recorded.
        if (TextUtils.isEmpty(richItemData.getText())) {
            return;
        }
        richItems.add(richItemData);
        DataTextView myTextView = (DataTextView) LayoutInflater.from(getContext()).inflate(2131493228, this, false);
        myTextView.setText(richItemData.getText());
        myTextView.setTextType(DebtEditTextTypeEnum.getInstance(richItemData.getTextType()));
        addView(myTextView);
    }


    /**
     * For content types other than image, a non-empty src wins over text, matching how the
     * editor's setRichItems sorts items.
     */
    public void addRichItems(List<RichItemData> richItemList) {
        if (richItemList == null) {
            return;
        }
        for (RichItemData richItemData : richItemList) {
            DebtEditContentTypeEnum contentTypeEnum = DebtEditContentTypeEnum.getInstance(richItemData.getContentType());
            if (DebtEditContentTypeEnum.TypeImage.equals(contentTypeEnum)) {
                if (!TextUtils.isEmpty(richItemData.getSrc())) {
                    addImageView(richItemData);
                }
            } else {
                if (!TextUtils.isEmpty(richItemData.getSrc())) {
                    addImageView(richItemData);
                } else if (!TextUtils.isEmpty(richItemData.getText())) {
                    addTextView(richItemData);
                }
            }
        }
    }


    /**
     * 添加图片
     */
    public void addImageView(RichItemData richItemData) {
        String src = richItemData.getSrc();
        if (TextUtils.isEmpty(src)) {
            return;
        }
        richItems.add(richItemData);
        DataTextImageView myTextImageView = (DataTextImageView) LayoutInflater.from(getContext()).inflate(2131493227, this, false);
        myTextImageView.setSrc(src);
        myTextImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (HMRichTextView.this.imageListener != null) {
                    // The src list is built at click time from richItems, so images added after
                    // this one are included as well.
                    List<String> imageList = new ArrayList<>();
                    for (RichItemData itemData : richItems) {
                        if (!TextUtils.isEmpty(itemData.getSrc())) {
                            imageList.add(itemData.getSrc());
                        }
                    }
                    HMRichTextView.this.imageListener.onImageClick(imageList, (DataTextImageView) v);
                }
            }
        });

        // Before layout getWidth() is 0, so the width falls back to 180dp; otherwise the view's
        // own current width is used.
        if (imageWidth == 0) {
            if (getWidth() == 0) {
                imageWidth = DensityUtil.dp2px(getContext(), 180);
            } else {
                imageWidth = getWidth();
            }
        }
        float imageHeight;
        // When either stored dimension is 0, a 16:9 box is used. For example, a width of 720 gives
        // a height of 405.
        if (richItemData.getWidth() == 0 || richItemData.getHeight() == 0) {
            ViewGroup.LayoutParams layoutParams = myTextImageView.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = (imageWidth * 9 / 16);
            myTextImageView.setLayoutParams(layoutParams);
        } else {
            // The stored aspect ratio is kept. For example, a width of 600 and an item of 1200x800
            // give a height of 400.
            imageHeight = imageWidth * richItemData.getHeight() / richItemData.getWidth();

            ViewGroup.LayoutParams layoutParams = myTextImageView.getLayoutParams();
            layoutParams.width = imageWidth;
            layoutParams.height = (int) imageHeight;
            myTextImageView.setLayoutParams(layoutParams);
        }
        ImageLoader.getInstance(getContext()).loadWithPlaceholderAndError(src, myTextImageView, 2131231277, 2131624218);

        // Views are appended, so the display order is the order in which items are added.
        addView(myTextImageView);
    }
}
