/*
 * Draws a three-column numeric keypad as a GridLayout at the bottom of the window's content frame
 * and forwards each tap to one listener as a keycode. The grid is built lazily on the first show()
 * and reused after that, and building it also sets the window so the system soft keyboard stays
 * hidden. The listener is read at tap time, so setOnKeyListener and show() can be called in either
 * order.
 */
package com.hm.iou.uikit.keyboard.input;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.TextView;

import com.hm.iou.R;
import com.hm.iou.uikit.keyboard.view.KeyboardHost;

/**
 * 数字键盘：显示在页面底部，系统软键盘保持收起。
 * 数字键的 keycode 即其字符值（'0'-'9'），另有空白键（R.integer.keycode_blank）和删除键（R.integer.keycode_delete）
 */
public class KeyboardInput {

    public interface OnKeyListener {

        void onKey(int keycode, int[] keyCodes);
    }

    /**
     * Twelve entries fill four rows of three; the empty string makes a blank cell and the
     * two-character entry makes the delete key.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    private Context mContext;
    private Window mWindow;
    private GridLayout mKeyboardView;
    private OnKeyListener mListener;

    /**
     * host 是系统软键盘的宿主，数字键盘显示时不再弹出系统软键盘
     */
    public KeyboardInput(Context context, Window window, KeyboardHost host) {
        mContext = context;
        mWindow = window;
    }

    public void setOnKeyListener(OnKeyListener listener) {
        mListener = listener;
    }

    public void show() {
        if (mKeyboardView == null) {
            // This is set only on the first build, together with creating the grid.
            mWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            mKeyboardView = new GridLayout(mContext);
            mKeyboardView.setColumnCount(3);
            mKeyboardView.setBackgroundColor(Color.parseColor("#FFD2D5DB"));
            // 54 dp converted to pixels and truncated; with a density of 2.0 each key is 108 px
            // tall.
            int keyHeight = (int) (54 * mContext.getResources().getDisplayMetrics().density);
            for (String key : KEYS) {
                // "" gives keycode_blank, any label longer than one character gives
                // keycode_delete, and a digit gives its char value, so "7" becomes 55 and "0"
                // becomes 48.
                final int keycode = key.isEmpty() ? mContext.getResources().getInteger(R.integer.keycode_blank)
                        : key.length() > 1 ? mContext.getResources().getInteger(R.integer.keycode_delete) : key.charAt(0);
                TextView keyView = new TextView(mContext);
                keyView.setText(key);
                keyView.setTextSize(22);
                keyView.setTextColor(Color.BLACK);
                keyView.setGravity(Gravity.CENTER);
                // The blank cell is transparent so the grid background shows through it.
                keyView.setBackgroundColor(key.isEmpty() ? Color.TRANSPARENT : Color.WHITE);
                keyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            // The array always carries just this one keycode.
                            mListener.onKey(keycode, new int[]{keycode});
                        }
                    }
                });
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                        GridLayout.spec(GridLayout.UNDEFINED, 1f));
                lp.width = 0;
                lp.height = keyHeight;
                // One-pixel margins leave gaps where the grey grid background shows as divider
                // lines.
                lp.setMargins(1, 1, 1, 1);
                mKeyboardView.addView(keyView, lp);
            }
            // The keypad is added to the window's content FrameLayout with bottom gravity, so it
            // is drawn over the lower part of the page instead of resizing it.
            FrameLayout content = mWindow.findViewById(android.R.id.content);
            content.addView(mKeyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        // Later calls skip the build and only make the existing grid visible again.
        mKeyboardView.setVisibility(View.VISIBLE);
    }
}
