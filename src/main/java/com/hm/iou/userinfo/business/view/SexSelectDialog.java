/*
 * Bottom-anchored dialog that lets the user pick male, female or neither with two toggle rows that
 * exclude each other, then reports the choice on confirm. The static create factory inflates the
 * layout and wires click handlers that flip the two selection flags and swap the checkbox icons.
 * It also stretches the content to the display width. The OK handler dismisses first and calls the
 * listener only when one flag is set, passing the matching SexEnum value.
 */
package com.hm.iou.userinfo.business.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.hm.iou.sharedata.model.SexEnum;
import com.hm.iou.userinfo.R;

public class SexSelectDialog extends Dialog {

    public static interface OnSexSelectedListener {
        void onSexSelected(int sex);
    }

    /**
     * At most one flag is true, because selecting one side clears the other. Both start false, so
     * pressing OK before any choice reports nothing.
     */
    private boolean maleSelected = false;
    private boolean femaleSelected = false;


    /**
     * Private, so instances come only from create, which wires the views and listeners.
     */
    private SexSelectDialog(Context context, int theme) {
        super(context, theme);
    }


    public static com.hm.iou.userinfo.business.view.SexSelectDialog create(Context context, OnSexSelectedListener listener) {
        final com.hm.iou.userinfo.business.view.SexSelectDialog dialog = new com.hm.iou.userinfo.business.view.SexSelectDialog(context, R.style.StatusDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.uiconm_dialog_change_sex, null);
        final ImageView ivMale = contentView.findViewById(R.id.iv_male);
        final ImageView ivFemale = contentView.findViewById(R.id.iv_female);
        View viewMale = contentView.findViewById(R.id.view_male);
        viewMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a row that is already selected clears it, which leaves neither sex
                // selected.
                if (dialog.maleSelected) {
                    //取消男选择
                    dialog.maleSelected = false;
                    ivMale.setImageResource(R.drawable.uimain_ico_checkbox_unselect);
                } else {
                    //选择男
                    dialog.maleSelected = true;
                    ivMale.setImageResource(R.drawable.uimain_ico_checkbox_selected);

                    // Clearing the female flag and icon here keeps the two choices exclusive; the
                    // female handler mirrors this for male.
                    dialog.femaleSelected = false;
                    ivFemale.setImageResource(R.drawable.uimain_ico_checkbox_unselect);
                }
            }
        });
        View viewFemale = contentView.findViewById(R.id.view_female);
        viewFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.femaleSelected) {
                    //取消女选择
                    dialog.femaleSelected = false;
                    ivFemale.setImageResource(R.drawable.uimain_ico_checkbox_unselect);
                } else {
                    //选择女
                    dialog.femaleSelected = true;
                    ivFemale.setImageResource(R.drawable.uimain_ico_checkbox_selected);

                    dialog.maleSelected = false;
                    ivMale.setImageResource(R.drawable.uimain_ico_checkbox_unselect);
                }
            }
        });

        contentView.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // If neither flag is set, the listener is never called and the dialog just closes.
                if (dialog.maleSelected) {
                    listener.onSexSelected(SexEnum.MALE.getValue());
                } else if (dialog.femaleSelected) {
                    listener.onSexSelected(SexEnum.FEMALE.getValue());
                }
            }
        });


        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        // Pins the window to the bottom edge, and the zero x and y offsets keep it flush there.
        dialogWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        // A minimum width equal to the display width makes the content span the screen
        // horizontally.
        contentView.setMinimumWidth(dialogWindow.getWindowManager().getDefaultDisplay().getWidth());
        // Touching outside dismisses the dialog without calling the listener, because only the OK
        // button reports a choice.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

}
