/*
 * A horizontal row for one image entry in the rich editor. It holds a delete button, a cover
 * image, a divider, a tap area for adding text, and a "封面" badge, all built in code and placed
 * with RelativeLayout rules keyed on view ids. Every setter both updates the visible views and
 * records the same values in a RichItemData, which getRichItemData hands out as the model for this
 * row. Taps on the delete button and the cover are reported through OnImageActionListener. The
 * add-text area switches its own state and reports through OnCursorListener when that state is
 * cleared.
 */
package com.hm.iou.create.business.debtbook.widget.richedittext.itemview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hm.iou.create.R;
import com.hm.iou.create.dict.DebtEditContentTypeEnum;
import com.hm.iou.create.dict.DebtEditImageTypeEnum;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.tools.ImageLoader;

public class RichImageItemView extends RelativeLayout {

    private Context context;
    private ContentImageView coverImageView;
    private ImageView deleteButton;
    private ImageView divider;
    private TextView coverLabel;
    private TextView addTextView;
    private OnImageActionListener listener;
    private boolean textEditing = false;
    private OnCursorListener cursorListener;

    /**
     * Replaced by a fresh instance in initData, so the object created here is never the one that
     * is returned.
     */
    RichItemData data = new RichItemData();

    public RichImageItemView(Context context) {
        super(context);
        init();
    }

    public RichItemData getRichItemData() {
        return data;
    }

    //设置封面
    public void setCoverPic(String coverPic) {
        // A null or empty address becomes "", so srcCover is stored as "" rather than null. The
        // loader then falls back to its placeholder or error drawable.
        if (TextUtils.isEmpty(coverPic)) {
            coverPic = "";
        }
        ImageLoader.getInstance(context).loadWithPlaceholderAndError(coverPic, coverImageView,
                R.drawable.imagePlaceholderColor, R.mipmap.icon_default_image);
        data.setSrcCover(coverPic);
    }


    public void setImageType(DebtEditImageTypeEnum imageType) {
        // A null type leaves both the badge and the stored type unchanged.
        if (imageType == null)
            return;

        // Only the content and cover types change the badge's visibility. Any other type keeps its
        // current visibility but still has its int code stored.
        if (DebtEditImageTypeEnum.TypeContentImage.equals(imageType)) {
            coverLabel.setVisibility(View.INVISIBLE);
        } else if (DebtEditImageTypeEnum.TypeCoverImage.equals(imageType)) {
            coverLabel.setVisibility(View.VISIBLE);
        }
        data.setImageType(imageType.getType());
    }


    //移动光标
    public void setOnCursorListener(OnCursorListener listener) {
        cursorListener = listener;
    }

    public void setOnRevImageListener(OnImageActionListener listener) {
        this.listener = listener;
    }

    private void init() {
        // The views are built first; initData then creates the model and marks it as image
        // content.
        initViews();
        initData();
    }

    private void initData() {
        data = new RichItemData();
        data.setContentType(DebtEditContentTypeEnum.TypeImage.getType());
    }

    private void initViews() {
        context = getContext();

        // Uses LinearLayout params, so this row assumes a LinearLayout parent; it gets a 10dp top
        // margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtil.dp2px(context, 10);
        setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams lp;

        int deleteButtonWidth = DensityUtil.dp2px(context, 34);
        int deleteButtonHeight = DensityUtil.dp2px(context, 20);
        deleteButton = new ImageView(context);
        deleteButton.setId(R.id.iv_rich_delete);
        lp = new LayoutParams(deleteButtonWidth, deleteButtonHeight);
        deleteButton.setLayoutParams(lp);
        deleteButton.setScaleType(ImageView.ScaleType.CENTER);
        deleteButton.setImageResource(R.mipmap.icon_delete_image);
        // A tap on the delete icon only notifies the listener, which must remove the row itself.
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageClick(RichImageItemView.this);
                }
            }
        });
        addView(deleteButton);

        int coverImageHeight = DensityUtil.dp2px(context, 124);
        int coverImageWidth = DensityUtil.dp2px(context, 220);
        // Margins below are raw density multiples, for example 5 × 2.0 = 10px for the cover's left
        // margin, and are not rounded through dp2px.
        float densitydpi = getResources().getDisplayMetrics().density;
        coverImageView = new ContentImageView(context);
        coverImageView.setId(R.id.iv_rich_cover);
        lp = new LayoutParams(coverImageWidth, coverImageHeight);
        lp.addRule(RelativeLayout.RIGHT_OF, deleteButton.getId());
        coverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        coverImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCoverClick(RichImageItemView.this);
                }
            }
        });
        lp.leftMargin = (int) (densitydpi * 5);
        addView(coverImageView, lp);

        divider = new ImageView(context);
        // A 1dp-wide line as tall as the cover. It stays hidden until the add-text area enters its
        // editing state.
        lp = new LayoutParams((int) (1 * densitydpi), coverImageHeight);
        divider.setBackgroundResource(R.drawable.icon_simple_line);
        lp.addRule(RelativeLayout.RIGHT_OF, coverImageView.getId());
        lp.leftMargin = (int) (densitydpi * 6);
        addView(divider, lp);
        divider.setVisibility(INVISIBLE);

        addTextView = new TextView(context);
        addTextView.setId(R.id.tv_rich_add_text);
        // Fills the width left to the right of the cover, at the cover's height, and sits on top
        // of the divider.
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, coverImageHeight);
        lp.addRule(RelativeLayout.RIGHT_OF, coverImageView.getId());
        addTextView.setGravity(Gravity.CENTER);
        addTextView.setTextColor(Color.parseColor("#ffcfcfd6"));
        addTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        addTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap shows the prompt and the divider. The second tap clears both and
                // notifies cursorListener with this text view as the argument.
                if (!textEditing) {
                    textEditing = true;
                    addTextView.setText("再点\n添加文字");
                    divider.setVisibility(VISIBLE);
                } else {
                    textEditing = false;
                    addTextView.setText("");
                    divider.setVisibility(INVISIBLE);
                    if (cursorListener != null) {
                        cursorListener.onTextClear(v);
                    }
                }
            }
        });
        addView(addTextView, lp);

        coverLabel = new TextView(context);
        coverLabel.setId(R.id.tv_rich_cover_label);
        int coverWidth = DensityUtil.dp2px(context, 40);
        int coverHeight = DensityUtil.dp2px(context, 22);
        lp = new LayoutParams(coverWidth, coverHeight);
        lp.topMargin = DensityUtil.dp2px(context, 10);
        // The badge sits 10dp from the top, aligned to the cover's right edge, and stays invisible
        // until setImageType receives the cover type.
        lp.addRule(RelativeLayout.ALIGN_RIGHT, coverImageView.getId());
        coverLabel.setText("封面");
        coverLabel.setGravity(Gravity.CENTER);
        coverLabel.setTextColor(Color.WHITE);
        coverLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        coverLabel.setPadding(DensityUtil.dp2px(context, 2), 0, 0, 0);
        coverLabel.setBackgroundResource(R.mipmap.bg_cover);
        coverLabel.setVisibility(INVISIBLE);
        addView(coverLabel, lp);
    }


    /**
     * Clears the cover address and reloads the main image from the stored width, height and src. A
     * null src becomes "" in setImageInfo.
     */
    public void refresh() {
        data.setSrcCover("");
        setImageInfo(data.getWidth(), data.getHeight(), data.getSrc());
    }

    /**
     * Loads the image into the cover view and stores the size values as given. The size has no
     * effect on layout here.
     */
    public void setImageInfo(float width, float height, String iconUrl) {
        if (TextUtils.isEmpty(iconUrl)) {
            iconUrl = "";
        }
        ImageLoader.getInstance(context).loadWithPlaceholderAndError(iconUrl, coverImageView,
                R.drawable.imagePlaceholderColor, R.mipmap.icon_default_image);
        data.setWidth(width);
        data.setHeight(height);
        data.setSrc(iconUrl);
    }

    public interface OnImageActionListener {
        void onImageClick(RichImageItemView richImageItemView);

        void onCoverClick(RichImageItemView richImageItemView);
    }

    public interface OnCursorListener {
        void onTextClear(View v);
    }


}
