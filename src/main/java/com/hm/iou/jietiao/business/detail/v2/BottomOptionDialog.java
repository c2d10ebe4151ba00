/*
 * Shows a full-width dialog pinned to the bottom of the screen with four option rows, and reports
 * the tapped row as an int code to an OptionListener. Instances come only from
 * OptionDialogBuilder, because the constructor is private. The constructor inflates the layout and
 * finds the views first, so build() can then push the stored message and title into them. A tap
 * always closes the dialog before the listener, if one is set, receives the code.
 */
package com.hm.iou.jietiao.business.detail.v2;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hm.iou.jietiao.R;

public class BottomOptionDialog extends Dialog implements View.OnClickListener {

    private TextView messageView;
    private TextView titleView;

    private OptionListener listener;


    /**
     * Overloads Dialog.setTitle for String arguments and writes into the layout's title view
     * instead of the window title. A null or empty value leaves the layout's own text unchanged.
     */
    public void setTitle(String title) {
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setMessage(String message) {
        if (messageView != null && !TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the listener check, so every option closes the dialog even when no
        // listener is set.
        dismiss();
        if (listener == null)
            return;
        // Codes are fixed by row: pay 0, receive 1, evidence 2, none 3. A click from any other
        // view sends nothing.
        if (v.getId() == R.id.tv_option_pay) {
            listener.onOptionSelected(0);
        } else if (v.getId() == R.id.tv_option_receive) {
            listener.onOptionSelected(1);
        } else if (v.getId() == R.id.tv_option_evidence) {
            listener.onOptionSelected(2);
        } else if (v.getId() == R.id.tv_option_none) {
            listener.onOptionSelected(3);
        }
    }

    public interface OptionListener {
        void onOptionSelected(int type);
    }

    public static class OptionDialogBuilder {

        private Context context;
        private String title;
        private String message;

        public OptionDialogBuilder(Context context) {
            this.context = context;
        }

        public OptionDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public OptionDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public BottomOptionDialog build() {
            BottomOptionDialog dialog = new BottomOptionDialog(context);
            dialog.setMessage(message);
            dialog.setTitle(title);
            return dialog;
        }
    }

    private BottomOptionDialog(Context context) {
        super(context, R.style.BottomTransDialog);
        setContentView(R.layout.jietiao_dialog_bottom_option);
        Window window = getWindow();
        if (window != null) {
            // Bottom-left gravity, zero offsets and a width equal to the display width in pixels
            // make the window span the full width of the screen along its bottom edge.
            window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(lp);
        }
        messageView = findViewById(R.id.tv_custom_description);
        titleView = findViewById(R.id.tv_custom_title);
        findViewById(R.id.tv_option_pay).setOnClickListener(this);
        findViewById(R.id.tv_option_receive).setOnClickListener(this);
        findViewById(R.id.tv_option_evidence).setOnClickListener(this);
        findViewById(R.id.tv_option_none).setOnClickListener(this);
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }
}
