/*
 * A read-only text view whose look is switched between two presets by setTextType. Colors are
 * parsed once into static constants that all instances share.
 */
package com.hm.iou.create.business.debtbook.widget.richedittext.itemview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.hm.iou.create.dict.DebtEditTextTypeEnum;

public class DataTextView extends AppCompatTextView {

    private static final int textColor = Color.parseColor("#ff111111");
    private static final int hintColor = Color.parseColor("#ff9b9b9b");

    public DataTextView(Context context) {
        super(context);
    }

    public DataTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DataTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TypeA gives normal 16sp grey text centred vertically, and TypeH gives bold 20sp near-black
     * text centred both ways. Any other value, including null, returns without a change, so the
     * previous style stays in place.
     */
    public void setTextType(DebtEditTextTypeEnum textType) {
        if (DebtEditTextTypeEnum.TypeA.equals(textType)) {
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            setGravity(Gravity.CENTER_VERTICAL);
            setTextColor(hintColor);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else if (DebtEditTextTypeEnum.TypeH.equals(textType)) {
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            setGravity(Gravity.CENTER);
            setTextColor(textColor);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
    }

}
