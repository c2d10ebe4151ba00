/*
 * Full-width dialog anchored to the screen bottom, offering three choices that it reports to a
 * listener as 0, 1 or 2. The builder collects a title and message, creates the dialog, and applies
 * them to the views found in the constructor. Every button press dismisses the dialog first and
 * then reports the choice if a listener is set.
 */
package com.hm.iou.jietiao.business.detailv2.elec.receive;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hm.iou.jietiao.R;

public class ElecReceiveOptionDialog extends Dialog implements View.OnClickListener {

    /**
     * Optional; without it, button presses only close the dialog.
     */
    private ElecReceiveOptionListener listener;

    private TextView titleView;
    private TextView messageView;

    public void setMessage(String message) {
        // A null or empty value leaves the layout's own text in place, so the builder can pass
        // fields that were never set.
        if (messageView != null && !TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    public void setTitle(String title) {
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }


    @Override
    public void onClick(View v) {
        // Dismissing before the listener check means a press always closes the dialog, even with
        // no listener.
        dismiss();

        if (listener == null)
            return;

        // The call button reports 0, the middle button 1 and cancel 2; any other id reports
        // nothing.
        if (v.getId() == R.id.btn_call) {
            listener.onOptionSelected(0);
        } else if (v.getId() == 2131296396) {
            listener.onOptionSelected(1);
        } else if (v.getId() == R.id.btn_cancel) {
            listener.onOptionSelected(2);
        }
    }

    /**
     * Private, so instances come only from the builder.
     */
    private ElecReceiveOptionDialog(Context context) {
        super(context, R.style.hm_iou_no_title_dialog);
        setContentView(R.layout.dialog_elec_receive_option);
        Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp;
            // Bottom-left gravity with zero offsets, plus a width equal to the screen width in
            // pixels, makes the dialog span the bottom edge.
            dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            lp = dialogWindow.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            lp.width = getContext().getResources().getDisplayMetrics().widthPixels; // 宽度
            dialogWindow.setAttributes(lp);
        }

        titleView = findViewById(R.id.tv_title);
        messageView = findViewById(R.id.tv_message);

        findViewById(R.id.btn_call).setOnClickListener(this);
        findViewById(2131296396).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }


    public void setListener(ElecReceiveOptionListener listener) {
        this.listener = listener;
    }

    public interface ElecReceiveOptionListener {
        void onOptionSelected(int which);
    }

    public static class ElecReceiveOptionDialogBuilder {
        private Context context;
        private String title;
        private String message;

        public ElecReceiveOptionDialogBuilder(Context context) {
            this.context = context;
        }

        public ElecReceiveOptionDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public ElecReceiveOptionDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ElecReceiveOptionDialog build() {
            ElecReceiveOptionDialog dialog = new ElecReceiveOptionDialog(this.context);
            // Applied after construction, so the views already exist; empty values are ignored by
            // the setters.
            dialog.setTitle(title);
            dialog.setMessage(message);
            return dialog;
        }
    }
}
