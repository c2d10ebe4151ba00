/*
 * Asks the user for a monthly repayment day from 1 to 28 and returns it to the caller as the
 * due_day result. The starting day comes from the due_day extra, and the day picker sheet opens as
 * soon as the screen starts. Choosing an item updates both dueDay and the label, and the OK button
 * returns dueDay.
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

import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.create.R;
import com.hm.iou.uikit.dialog.ListActionSheetDialog;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class InputRepayDayActivity extends BaseActivity implements View.OnClickListener {

    private Button okButton;
    private TextView dayText;
    /**
     * Built once and reused, so its preselected index reflects dueDay at the time it was first
     * created.
     */
    private Dialog dayDialog;

    //还款日
    private int dueDay;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_input_repay_day;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        dueDay = intent.getIntExtra("due_day", 0);
        okButton = (Button) findViewById(R.id.bt_ok);
        dayText = (TextView) findViewById(R.id.tv_day);
        okButton.setOnClickListener(this);
        dayText.setOnClickListener(this);

        // Keeps OK enabled only while the day label has text.
        RxTextView.textChanges(dayText).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                if (TextUtils.isEmpty(charSequence)) {
                    okButton.setEnabled(false);
                } else {
                    okButton.setEnabled(true);
                }
            }
        });

        // Any day outside 1 to 28, including the default 0 when the extra is absent, falls back to
        // 15.
        if (dueDay >= 1 && dueDay <= 28) {
            dayText.setText(dueDay + "日");
        } else {
            dueDay = 15;
        }
        dayText.setText(dueDay + "日");

        showDayPicker();
    }

    private void showDayPicker() {
        if (dayDialog == null) {
            final List<String> items = new ArrayList<>();
            for (int i = 1; i <= 28; i++) {
                items.add(i + "日");
            }
            ListActionSheetDialog.Builder builder = new ListActionSheetDialog.Builder(InputRepayDayActivity.this);
            builder.setTitle("还款日");
            builder.setItems(items);
            builder.setShowCheckMark(false);
            builder.setOnItemSelectedListener(new ListActionSheetDialog.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int position, String itemText) {
                    // Positions start at 0, so position 7 becomes day 8.
                    dueDay = position + 1;
                    dayText.setText(dueDay + "日");
                }
            });
            // Preselects the current day; day 15 maps to position 14.
            builder.setSelectedIndex(dueDay > 0 ? dueDay - 1 : -1);
            dayDialog = builder.create();
        }
        dayDialog.show();
    }


    @Override
    public void onClick(View view) {
        if (view == okButton) {
            // A result is set only for a day in range. The activity finishes either way.
            if (dueDay >= 1 && dueDay <= 28) {
                Intent intent = new Intent();
                intent.putExtra("due_day", dueDay);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
        } else if (view == dayText) {
            showDayPicker();
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // This screen works without a presenter.
        return null;
    }
}
