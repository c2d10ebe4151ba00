/*
 * A horizontal row for one text entry, with a style icon on the left and a DeleteAwareEditText
 * filling the rest. The icon only reports taps through OnTypeToggleListener. The owner decides
 * whether to call toggleTextType, which flips between the TypeA and TypeH presets and stores the
 * chosen type's int code in the row's RichItemData. Typed text is copied into that model only when
 * setText or getRichItemData is called.
 */
package com.hm.iou.create.business.debtbook.widget.richedittext.itemview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hm.iou.create.R;
import com.hm.iou.create.dict.DebtEditContentTypeEnum;
import com.hm.iou.create.dict.DebtEditTextTypeEnum;
import com.hm.iou.tools.DensityUtil;

public class RichTextItemView extends LinearLayout {

    private static final int hintColor = Color.parseColor("#ff9b9b9b");
    private Context context;
    private RichItemData data;
    private DeleteAwareEditText editText;
    private ImageView imageView;
    private OnTypeToggleListener listener;

    public RichTextItemView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The views are created before the data, so setText and setTextType need init to have
        // finished. The constructor ensures that.
        initViews();
        initData();
    }

    private void initData() {
        data = new RichItemData();
        data.setContentType(DebtEditContentTypeEnum.TypeText.getType());
    }

    private void initViews() {
        context = getContext();

        setOrientation(LinearLayout.HORIZONTAL);
        // LinearLayout params with a 5dp top margin, so this row expects a LinearLayout parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtil.dp2px(context, 5);
        setLayoutParams(layoutParams);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageResource(R.mipmap.icon_text_a);
        // The icon does not change the style itself; it only hands this row to the listener.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTypeToggle(RichTextItemView.this);
                }
            }
        });
        LayoutParams lp = new LayoutParams(DensityUtil.dp2px(context, 34), DensityUtil.dp2px(context, 40));
        lp.topMargin = DensityUtil.dp2px(context, 4);
        addView(imageView, lp);
        editText = new DeleteAwareEditText(context);
        LayoutParams lp2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.gravity = Gravity.CENTER_VERTICAL;
        editText.setLayoutParams(lp2);
        // With the background removed, the field shows no underline or padding drawable.
        editText.setBackground(null);
        editText.setMinHeight(DensityUtil.dp2px(context, 50));
        editText.setMinWidth(DensityUtil.dp2px(context, 100));
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        editText.setTextColor(hintColor);
        editText.setLineSpacing(DensityUtil.dp2px(context, 4), 1);
        addView(editText);
    }

    public DeleteAwareEditText getDataEditText() {
        return editText;
    }

    public RichItemData getRichItemData() {
        // Reads the live text on every call, so the returned model reflects the current edits. An
        // empty text is stored as "".
        String txt = editText.getText().toString();
        if (TextUtils.isEmpty(txt)) {
            txt = "";
        }
        data.setText(txt);
        return data;
    }

    public void setOnRevEditTextListener(OnTypeToggleListener onTypeToggleListener) {
        listener = onTypeToggleListener;
    }

    public void setText(String text) {
        // Null becomes "", so the edit box and the model always agree after this call.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        editText.setText(text);
        data.setText(text);
    }

    public void setTextType(DebtEditTextTypeEnum textType) {
        // TypeA uses normal 16sp grey text with the "A" icon, and TypeH uses bold 20sp black text
        // with the "H" icon. Other types change no views but still store their code.
        if (DebtEditTextTypeEnum.TypeA.equals(textType)) {
            imageView.setImageResource(R.mipmap.icon_text_a);
            editText.setGravity(Gravity.CENTER_VERTICAL);
            editText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            editText.setTextColor(hintColor);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else if (DebtEditTextTypeEnum.TypeH.equals(textType)) {
            imageView.setImageResource(R.mipmap.icon_text_h);
            editText.setGravity(Gravity.CENTER_VERTICAL);
            editText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            editText.setTextColor(Color.BLACK);
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
        data.setTextType(textType.getType());
    }

    public void toggleTextType() {
        // Maps the stored int back through getInstance. For example, a stored TypeA code becomes
        // TypeH. A code that matches neither preset leaves the row unchanged.
        int textType = data.getTextType();
        if (DebtEditTextTypeEnum.TypeA.equals(DebtEditTextTypeEnum.getInstance(textType))) {
            setTextType(DebtEditTextTypeEnum.TypeH);
        } else if (DebtEditTextTypeEnum.TypeH.equals(DebtEditTextTypeEnum.getInstance(textType))) {
            setTextType(DebtEditTextTypeEnum.TypeA);
        }
    }

    public interface OnTypeToggleListener {
        void onTypeToggle(RichTextItemView richTextItemView);
    }

}
