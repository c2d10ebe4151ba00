/*
 * Shows a full-width dialog pinned to the bottom of the screen with three rows, and marks the
 * selected row with an indicator image. Builder creates the dialog and passes its starting index
 * through setSelectedIndex, which redraws the indicators. A tap on a row always dismisses the
 * dialog first. Only when the tapped row differs from the current selection does onClick store the
 * new index, redraw and report 0, 1 or 2 to the listener. selectedIndex is the state shared by
 * Builder, setSelectedIndex and onClick.
 */
package com.hm.iou.jietiao.business.detailv2.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.hm.iou.jietiao.R;

/**
 * 类名：三项选择对话框
 * <p>
 */

public class ChoiceDialog extends Dialog implements View.OnClickListener {

    public interface OnChoiceListener {

        void onItemSelected(int pos);
    }

    private ImageView indicator0;
    private ImageView indicator1;
    private ImageView indicator2;
    private ImageView[] indicators;

    /**
     * Only 0 to 2 mark a row; any other value, such as the Builder default of -1, leaves every row
     * unmarked.
     */
    private int selectedIndex;

    private OnChoiceListener listener;

    public void setOnChoiceListener(OnChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes before the index check, so tapping the row that is already selected
        // still closes the dialog but reports nothing.
        dismiss();
        if (v.getId() == R.id.ll_0) {
            if (selectedIndex == 0) {
                return;
            }
            selectedIndex = 0;
            refreshIndicators();
            if (listener != null) {
                listener.onItemSelected(0);
            }
        } else if (v.getId() == R.id.ll_1) {
            if (selectedIndex == 1) {
                return;
            }
            selectedIndex = 1;
            refreshIndicators();
            if (listener != null) {
                listener.onItemSelected(1);
            }
        } else if (v.getId() == R.id.ll_2) {
            if (selectedIndex == 2) {
                return;
            }
            selectedIndex = 2;
            refreshIndicators();
            if (listener != null) {
                listener.onItemSelected(2);
            }
        }
    }

    private ChoiceDialog(Context context) {
        super(context, R.style.jietiao_full_screen_dialog);
        setContentView(R.layout.jietiao_dialog_choice_icon);
        Window window = getWindow();
        if (window != null) {
            // Bottom-left gravity with zero offsets, plus a width equal to the screen width in
            // pixels, makes the dialog span the whole bottom edge.
            window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(lp);
        }
        // All three rows share this one listener, and onClick tells them apart by view id.
        findViewById(R.id.ll_0).setOnClickListener(this);
        findViewById(R.id.ll_1).setOnClickListener(this);
        findViewById(R.id.ll_2).setOnClickListener(this);

        indicator0 = (ImageView) findViewById(R.id.iv_indicator_0);
        indicator1 = (ImageView) findViewById(R.id.iv_indicator_1);
        indicator2 = (ImageView) findViewById(R.id.iv_indicator_2);
        indicators = new ImageView[] { indicator0, indicator1, indicator2 };
        refreshIndicators();
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        refreshIndicators();
    }

    /**
     * Clears all three images first (resource 0 removes the image), then sets the icon on the
     * selected one. For example, index 1 marks only the middle row, while index 3 or -1 leaves all
     * three empty.
     */
    private void refreshIndicators() {
        // Returns early while the indicator views have not yet been looked up, so nothing is drawn
        // into missing views.
        if (indicator0 == null) {
            return;
        }
        for (ImageView iv : indicators) {
            iv.setImageResource(0);
        }
        if (selectedIndex >= 0 && selectedIndex < indicators.length) {
            indicators[selectedIndex].setImageResource(R.drawable.jietiao_icon_indicator);
        }
    }

    public static class Builder {

        private Context context;
        /**
         * Stays -1 unless setSelectedIndex is called, so the dialog starts with no marked row and
         * every row tap is reported.
         */
        private int selectedIndex = -1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            return this;
        }

        public ChoiceDialog build() {
            ChoiceDialog dialog = new ChoiceDialog(context);
            dialog.setSelectedIndex(selectedIndex);
            return dialog;
        }
    }

}
