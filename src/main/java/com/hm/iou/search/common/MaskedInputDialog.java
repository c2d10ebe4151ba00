/*
 * A dialog that takes one character of input and substitutes it into a mask string. The nested
 * builder collects the context, mask, title and listener, and show2 builds the dialog through
 * create and shows it. The close icon dismisses the dialog. Confirm instead hands the dialog and
 * the filled-in mask to the listener, leaving dismissal to the listener. The mask's text after its
 * first character is shown beside the input.
 */
package com.hm.iou.search.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import com.hm.iou.search.R;

import io.reactivex.functions.Consumer;

public class MaskedInputDialog extends Dialog {

    public MaskedInputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The listener receives the dialog so that the caller decides whether to dismiss it.
     */
    public interface InputConfirmListener {
        void onConfirm(DialogInterface dialog, String maskedText);
    }

    public static class MaskedInputDialogBuilder {

        private Context context;
        private String mask;
        private String title;
        private InputConfirmListener listener;

        public MaskedInputDialogBuilder(Context context) {
            this.context = context;
        }

        public MaskedInputDialogBuilder setMask(String mask) {
            this.mask = mask;
            return this;
        }

        public MaskedInputDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MaskedInputDialogBuilder setListener(InputConfirmListener listener) {
            this.listener = listener;
            return this;
        }


        /**
         * The builder's fields are read when create runs, so every setter call must come before
         * show2.
         */
        private MaskedInputDialog create() {

            final MaskedInputDialog dialog = new MaskedInputDialog(context, R.style.BaseDialogTheme);

            View view = LayoutInflater.from(context).inflate(R.layout.search_dialog_masked_input, null);
            View resultView = view.findViewById(R.id.dialog_panel);
            final TextView titleView = (TextView) view.findViewById(R.id.tv_maskedInputDialog_title);
            final EditText inputEdit = (EditText) view.findViewById(R.id.et_input);
            TextView maskView = (TextView) view.findViewById(R.id.tv_mask);

            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String lastName = inputEdit.getText().toString();
                    if (!TextUtils.isEmpty(mask)) {
                        // Every '*' in the mask is replaced by the input. For example, mask "*AB"
                        // with input "X" gives "XAB", and empty input gives "AB". With an empty
                        // mask, confirm does nothing and the dialog stays open.
                        listener.onConfirm(dialog, mask.replace("*", lastName));
                    }
                }
            });

            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }

            if (!TextUtils.isEmpty(mask)) {
                // Drops only the mask's first character. For example, "*AB" displays "AB".
                maskView.setText(mask.substring(1, mask.length()));
            }

            // Keep the input to a single character
            com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(inputEdit).subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
                @Override
                public void accept(TextViewAfterTextChangeEvent event) throws Exception {
                    String text = inputEdit.getText().toString();
                    // Pasting "XY" trims the text to "X" and moves the cursor to the end. The
                    // setText triggers this handler again, but the length is now 1, so the handler
                    // does not loop.
                    if (!TextUtils.isEmpty(text) && text.length() > 1) {
                        text = text.substring(0, 1);
                        inputEdit.setText(text);
                        inputEdit.setSelection(inputEdit.length());
                    }
                }
            });

            //弹出软键盘
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    // The keyboard request is posted 300 ms after the dialog shows, once the
                    // dialog window is up. The soft input is shown for the input field.
                    inputEdit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.showSoftInput(inputEdit, 0);
                        }
                    }, 300);

                }
            });

            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setContentView(view);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay();
            // The panel takes 80% of the display width, truncated to an int, with height wrapping
            // its content. For example, a 1080 px wide display gives an 864 px panel.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (d.getWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            resultView.setLayoutParams(lp);

            return dialog;

        }

        public void show2() {
            MaskedInputDialog dialog = create();
            dialog.show();
        }

    }
}
