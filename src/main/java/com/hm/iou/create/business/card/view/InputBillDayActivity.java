/*
 * Lets the user pick a bill day from 1 to 28 and returns it to the caller. The incoming "due_day"
 * extra seeds dueDay, which falls back to the 15th when out of range, is shown in tvDay and
 * preselects the list dialog. Picking an item updates dueDay and the text, and confirming returns
 * the day under the same "due_day" key with RESULT_OK.
 */
package com.hm.iou.create.business.card.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.hm.iou.R;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.uikit.dialog.ListActionSheetDialog;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class InputBillDayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Day of month: 1 to 28 once initEventAndData has run, 0 when the extra is absent.
     */
    private int dueDay;
    private Button btnConfirm;
    private TextView tvDay;
    private Dialog dialog;

    private void showDayPicker() {
        // The dialog is built once and reused, so the preselected index below reflects dueDay only
        // at first build, which happens at the end of initEventAndData after the fallback.
        if (dialog == null) {
            List<String> list = new ArrayList<>();
            for (int i = 1; i <= 28; i++) {
                list.add(i + "日");
            }

            ListActionSheetDialog.Builder builder = new ListActionSheetDialog.Builder(this);
            builder.setTitle("账单日");
            builder.setItems(list);
            builder.setCancelable(false);
            builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position, String item) {
                    // Positions are zero-based while days start at 1, so position 14 gives day 15.
                    dueDay = position + 1;
                    tvDay.setText(dueDay + "日");
                }
            });
            // Maps the day back to its list index, e.g. day 15 to index 14, or -1 when no day is
            // set.
            int hasSelected = dueDay > 0 ? dueDay - 1 : -1;
            builder.setSelectedIndex(hasSelected);
            dialog = builder.create();
        }
        dialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.create_card_activity_input_day;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        dueDay = getIntent().getIntExtra("due_day", 0);
        btnConfirm = findViewById(R.id.btn_confirm);
        tvDay = findViewById(R.id.tv_day);
        btnConfirm.setOnClickListener(this);
        tvDay.setOnClickListener(this);

        // Keeps the confirm button enabled only while the day text is non-empty.
        RxTextView.textChanges(tvDay).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if (TextUtils.isEmpty(charSequence)) {
                    btnConfirm.setEnabled(false);
                } else {
                    btnConfirm.setEnabled(true);
                }
            }
        });
        // Fall back to the 15th when no valid day was passed in
        if (dueDay < 1 || dueDay > 28) {
            dueDay = 15;
        }
        tvDay.setText(dueDay + "日");
        showDayPicker();
    }


    @Override
    public void onClick(View v) {
        if (v == btnConfirm) {
            // Only a day within 1 to 28 is returned; otherwise the screen closes without setting a
            // result.
            if (dueDay >= 1 && dueDay <= 28) {
                Intent intent = new Intent();
                intent.putExtra("due_day", dueDay);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        } else if (v == tvDay) {
            showDayPicker();
        }
    }
}
