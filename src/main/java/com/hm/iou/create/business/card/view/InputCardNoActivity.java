/*
 * Collects a four-character card number through four single-character boxes fed by an in-app
 * keyboard. currentIndex points at the next box to fill, moving up on a character key and down on
 * delete, and the current box gets a highlighted background. A watcher on the last box joins all
 * four boxes into cardNo and enables submit only at four characters. Submit returns cardNo under
 * "extra_result_no".
 */
package com.hm.iou.create.business.card.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.R;
import com.hm.iou.R2;
import com.hm.iou.base.BaseActivity;
import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.uikit.keyboard.view.KeyboardHost;
import com.hm.iou.uikit.keyboard.input.KeyboardInput;

public class InputCardNoActivity extends BaseActivity {

    @BindView(R2.id.tv_code1) TextView mTvCode1;
    @BindView(R2.id.tv_code2) TextView mTvCode2;
    @BindView(R2.id.tv_code3) TextView mTvCode3;
    @BindView(R2.id.tv_code4) TextView mTvCode4;
    @BindView(R2.id.btn_submit) Button mBtnSubmit;

    /**
     * The four boxes in entry order, built in initEventAndData after the view fields are bound.
     */
    private TextView[] codeViews;
    private KeyboardInput keyboard;
    /**
     * Index of the next box to fill, from 0 (none filled) to 4 (all filled).
     */
    private int currentIndex = 0;
    private String cardNo;

    @Override
    protected int getLayoutId() {
        return R.layout.create_card_activity_input_card_no;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        codeViews = new TextView[]{mTvCode1, mTvCode2, mTvCode3, mTvCode4};
        KeyboardHost keyboardHost = new KeyboardHost(this);
        keyboard = new KeyboardInput(this, this.getWindow(), keyboardHost);
        keyboard.show();

        keyboard.setOnKeyListener(new KeyboardInput.OnKeyListener() {
            @Override
            public void onKey(int keycode, int[] keyCodes) {
                // Delete key: clear the previous digit and move the highlight back
                if (keycode == getResources().getInteger(R.integer.keycode_delete)) {
                    // Nothing to delete when currentIndex is 0. With three boxes filled (index 3),
                    // delete moves to index 2, clears that box and highlights it.
                    if (currentIndex >= 1 && currentIndex <= codeViews.length) {
                        currentIndex--;
                        codeViews[currentIndex].setText("");
                        for (int i = 0; i < codeViews.length; i++) {
                            if (i == currentIndex) {
                                highlightView(codeViews[i]);
                            } else {
                                unhighlightView(codeViews[i]);
                            }
                        }
                    }
                } else if (keycode != getResources().getInteger(R.integer.keycode_blank)) {
                    // Any key other than delete and blank is taken as a character whose keycode is
                    // its char value. Input past the fourth box is ignored; once the fourth is
                    // filled currentIndex becomes 4 and the loop below highlights no box.
                    if (currentIndex >= 0 && currentIndex < codeViews.length) {
                        String value = Character.toString((char) keycode);
                        codeViews[currentIndex].setText(value);
                        currentIndex++;
                        for (int i = 0; i < codeViews.length; i++) {
                            if (i == currentIndex) {
                                highlightView(codeViews[i]);
                            } else {
                                unhighlightView(codeViews[i]);
                            }
                        }
                    }
                }
            }
        });

        // cardNo is rebuilt only when the last box changes, which happens when the fourth
        // character is typed, deleted or set from the intent.
        codeViews[codeViews.length-1].addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // One character in the last box means all four were entered in order; clearing it
                // disables submit.
                if (s.length() == 1) {
                    StringBuilder sb = new StringBuilder();
                    for (TextView tv : codeViews) {
                        sb.append(tv.getText().toString().trim());
                    }
                    String card = sb.toString();
                    cardNo = card;
                    mBtnSubmit.setEnabled(cardNo != null && cardNo.length() == 4);
                } else {
                    mBtnSubmit.setEnabled(false);
                }
            }
        });

        // A prefilled four-character number is split into the boxes; setting the last box fires
        // the watcher above, which rebuilds cardNo and enables submit.
        cardNo = getIntent().getStringExtra("card_no");
        if (cardNo != null && cardNo.length() == codeViews.length) {
            for (int i = 0; i < codeViews.length; i++) {
                codeViews[i].setText(cardNo.substring(i, i + 1));
            }
            highlightView(codeViews[codeViews.length - 1]);
            // Marks all boxes as filled, so character keys are ignored until a delete.
            currentIndex = codeViews.length;
        } else {
            highlightView(codeViews[0]);
            mBtnSubmit.setEnabled(false);
        }
    }

    @OnClick({R2.id.tv_clear, R2.id.btn_submit})
    void onClick(View v) {
        if (v.getId() == R.id.tv_clear) {
            keyboard.show();
        } else if (v.getId() == R.id.btn_submit) {
            // Guards against a submit click while cardNo is not four characters.
            if (cardNo == null || cardNo.length() != 4) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("extra_result_no", cardNo);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void highlightView(TextView tv) {
        tv.setBackgroundResource(R.drawable.create_shape_card_code_num_current_bg);
    }

    private void unhighlightView(TextView tv) {
        tv.setBackgroundResource(R.drawable.create_bg_card_code_num_normal);
    }
}
