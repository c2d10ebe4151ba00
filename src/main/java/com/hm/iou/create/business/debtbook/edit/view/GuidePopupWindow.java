/*
 * Shows a full-screen, transparent popup with two guide panels in sequence. Tapping the first
 * panel hides it and shows the second, and tapping the second dismisses the popup.
 * adjustTopMargins moves both panels down by an offset the caller gives in pixels. It depends on
 * the panels that the constructor looks up.
 */
package com.hm.iou.create.business.debtbook.edit.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.hm.iou.create.R;
import com.hm.iou.tools.DensityUtil;

/**
 * 引导功能的弹出窗口
 */

public class GuidePopupWindow extends PopupWindow {

    private View contentView;
    private View firstPanel;
    private View secondPanel;
    private Context context;

    public GuidePopupWindow(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated with no parent; the popup sizes its window itself below.
        contentView = inflater.inflate(R.layout.cc_popup_guide_edit_debt_book, null);

        setContentView(contentView);

        // With clipping off, the window may extend over screen areas that system bars would
        // otherwise reserve.
        setClippingEnabled(false);

        //获取屏幕的宽高。
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager manager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics reports the full physical display, system decor included, so the popup
        // covers the entire screen.
        manager.getDefaultDisplay().getRealMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        int screenHeight = outMetrics.heightPixels;

        //设置弹出窗口的宽高,非常重要,要全屏.
        setWidth(screenWidth);
        setHeight(screenHeight);

        // The colour value 0 is fully transparent, so only the panels in the layout are visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);

        firstPanel = contentView.findViewById(R.id.rl_popup_guide_1);
        secondPanel = contentView.findViewById(R.id.rl_popup_guide_2);

        ImageView ivArrow = contentView.findViewById(R.id.iv_popup_guide_2_arrow);
        ivArrow.setColorFilter(Color.WHITE);

        // Each panel's starting visibility comes from the layout; this listener only advances from
        // the first panel to the second.
        firstPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstPanel.setVisibility(View.GONE);
                secondPanel.setVisibility(View.VISIBLE);
            }
        });

        secondPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    /**
     * Both casts require the panels' parent to be a RelativeLayout. For example, with offsetY 200
     * at density 2, the first panel's top margin is 228 px and the second's is 200 + 146 = 346 px.
     */
    public void adjustTopMargins(int offsetY) {
        //调整第一个引导
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) firstPanel.getLayoutParams();
        lp1.topMargin = offsetY + DensityUtil.dp2px(context, 14);
        firstPanel.setLayoutParams(lp1);

        //调整第二个引导
        int height2 = offsetY + DensityUtil.dp2px(context, 14 + 59);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) secondPanel.getLayoutParams();
        lp2.topMargin = height2;
        secondPanel.setLayoutParams(lp2);
    }

}
