/*
 * Builds a bottom-anchored, full-width dialog with one vertical column of buttons, one for each
 * label/style pair given to the Builder. Each button closes the dialog and then reports its index
 * in that array to the listener. All configuration is read from the Builder once, inside the
 * private constructor, so the Builder must be filled in before build() is called.
 */
package com.hm.iou.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.hm.iou.R;

import kotlin.Pair;

/**
 * 底部按钮弹窗：一列按钮，点击后关闭弹窗并回调按钮的位置
 */
public class HMButtonActionSheetDialog extends Dialog {

    public enum ButtonStyle {
        Yellow, BlackBordered
    }

    public interface ButtonClickListener {
        void onButtonClick(int position);
    }

    /**
     * Button positions follow array order: for setButtons(("Camera", Yellow), ("Album",
     * BlackBordered)), tapping the second button calls onButtonClick(1).
     */
    private HMButtonActionSheetDialog(Builder builder) {
        super(builder.context, R.style.common_dialog);
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < builder.buttons.length; i++) {
            final int position = i;
            Button button = new Button(builder.context);
            button.setText(builder.buttons[i].getFirst());
            // Only Yellow gets the yellow fill; every other style value, including null, takes the
            // white branch.
            if (builder.buttons[i].getSecond() == ButtonStyle.Yellow) {
                button.setBackgroundColor(0xFFFFD54F);
                button.setTextColor(0xFF111111);
            } else {
                button.setBackgroundColor(Color.WHITE);
                button.setTextColor(0xFF111111);
            }
            // The listener is captured per button at construction, so changing the Builder's
            // listener after build() does not reach this dialog.
            final ButtonClickListener listener = builder.listener;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the callback runs, so a listener that opens
                    // another dialog or screen does so with this one already closing.
                    dismiss();
                    if (listener != null) {
                        listener.onButtonClick(position);
                    }
                }
            });
            layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(layout);
        getWindow().setGravity(Gravity.BOTTOM);
        // The params object is changed and then written back through setAttributes, which gives
        // the sheet the full screen width at the bottom edge.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    public static final class Builder {
        private Context context;
        /**
         * Starts empty, so a Builder that never calls setButtons builds a dialog with no buttons.
         */
        private Pair<String, ButtonStyle>[] buttons = new Pair[0];
        private ButtonClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        @SafeVarargs
        public final Builder setButtons(Pair<String, ButtonStyle>... buttons) {
            this.buttons = buttons;
            return this;
        }

        public Builder setOnClickListener(ButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        public HMButtonActionSheetDialog build() {
            return new HMButtonActionSheetDialog(this);
        }
    }
}
