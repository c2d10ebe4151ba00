/*
 * Drives a calculator screen that takes an amount, a period and an interest figure as whole
 * numbers. It hands them, with the chosen month or year mode, to the presenter's calculateDayRate,
 * and shows the result and any rate warnings that the presenter reports back through the view
 * methods. Text watchers store the three raw strings in fields, clear any field whose value reads
 * as zero, and enable submit only when all three parse as positive ints. EventBus events clear the
 * inputs or switch the button and suggestion between shown and hidden, and the fragment is
 * registered only between onViewCreated and onDestroyView.
 */
package com.hm.iou.calculator.business.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseFragment;
import com.hm.iou.create.business.comm.SimpleTextWatcher;
import com.hm.iou.calculator.R;
import com.hm.iou.calculator.R2;
import com.hm.iou.calculator.dialog.CalcDialog;
import com.hm.iou.calculator.dict.InterestTypeEnum;
import com.hm.iou.calculator.contract.InterestRateView;
import com.hm.iou.calculator.contract.impl.InterestRatePresenter;
import com.hm.iou.calculator.settings.CalculatorDefaults;
import com.hm.iou.calculator.settings.CalculatorFlag;
import com.hm.iou.log.LogHelper;
import com.hm.iou.tools.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InterestRateFragment extends BaseFragment<InterestRatePresenter> implements InterestRateView {

    @BindView(R2.id.et_interest_rate_money)
    EditText mEtMoney;
    @BindView(R2.id.et_interest_rate_time)
    EditText mEtTime;
    @BindView(R2.id.et_interest_rate_interest)
    EditText mEtInterest;
    @BindView(R2.id.btn_interest_rate_submit)
    Button mBtnSubmit;
    @BindView(R2.id.tv_interest_rate_interest)
    TextView mTvInterest;
    @BindView(R2.id.tv_interest_rate_calc_by_month)
    TextView mTvCalcByMonth;
    @BindView(R2.id.tv_interest_rate_suggest)
    TextView mTvSuggest;

    /**
     * Built on the first tap of the options icon and reused afterwards, so its selected item
     * survives between openings.
     */
    private CalcDialog optionsDialog;
    /**
     * Sent with every calculation; it starts as monthly to match the first item, which the dialog
     * preselects.
     */
    private InterestTypeEnum interestType = InterestTypeEnum.INTEREST_BY_MONTH;

    /**
     * Latest raw text of each input, written by the text watchers and read by updateSubmitEnabled;
     * each is null until its field is first edited.
     */
    private String moneyText;
    private String timeText;
    private String interestText;

    /**
     * True while a rate warning is on screen; it decides whether a keyboard event swaps the submit
     * button with the suggestion or only toggles the button.
     */
    private boolean suggestionShown = false;

    @Override
    protected int getLayoutId() {
        return R.layout.cl_fragment_interest_rate;
    }

    @Override
    protected InterestRatePresenter createPresenter() {
        return new InterestRatePresenter(getActivity(), this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mEtInterest.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Done in the last field calculates just as the submit button does, even
                // while the button is disabled, so the presenter gets whatever text is present.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftKeyboard();
                    mPresenter.calculateDayRate(mEtMoney.getText().toString(), mEtTime.getText().toString(), mEtInterest.getText().toString(), interestType);
                    return true;
                }
                return false;
            }
        });

        mEtMoney.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                moneyText = s.toString();
                // Clearing the field calls setText(""), which fires this watcher again with empty
                // text; that second pass reaches updateSubmitEnabled and disables the button,
                // while the early return here only skips the first pass.
                if (clearIfZero(mEtMoney, moneyText)) {
                    return;
                }
                updateSubmitEnabled();
            }
        });

        mEtTime.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                timeText = s.toString();
                if (clearIfZero(mEtTime, timeText)) {
                    return;
                }
                updateSubmitEnabled();
            }
        });

        mEtInterest.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                interestText = s.toString();
                if (clearIfZero(mEtInterest, interestText)) {
                    return;
                }
                updateSubmitEnabled();
            }
        });
    }

    @OnClick({R2.id.btn_interest_rate_submit, R2.id.iv_interest_rate_options})
    void onClick(View view) {
        if (view.getId() == R.id.btn_interest_rate_submit) {
            hideSoftKeyboard();
            mPresenter.calculateDayRate(mEtMoney.getText().toString(), mEtTime.getText().toString(), mEtInterest.getText().toString(), interestType);
        } else if (view.getId() == R.id.iv_interest_rate_options) {
            if (optionsDialog == null) {
                CalcDialog.CalcDialogBuilder builder = new CalcDialog.CalcDialogBuilder(getActivity());
                builder.setTitle("重新换算");
                builder.setButton("清空", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls the event handler directly, so clearing from the dialog behaves
                        // the same as a posted CalculatorDefaults event.
                        InterestRateFragment.this.onEventClearInput(new CalculatorDefaults());
                    }
                });
                builder.addItem("月利率", "月利率一般用‰（千分之）表示");
                builder.addItem("年利率", "月利率的12倍，也称“利率”");
                builder.setSelectedIndex(0);
                builder.setItemClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resets to monthly first, so every index other than 1 means monthly:
                        // which 0 keeps month, which 1 switches to year, and the result is
                        // recalculated at once from the current inputs.
                        mTvCalcByMonth.setText("月 利 率");
                        interestType = InterestTypeEnum.INTEREST_BY_MONTH;
                        if (1 == which) {
                            mTvCalcByMonth.setText("年 利 率");
                            interestType = InterestTypeEnum.INTEREST_BY_YEAR;
                        }
                        mPresenter.calculateDayRate(mEtMoney.getText().toString(), mEtTime.getText().toString(), mEtInterest.getText().toString(), interestType);
                    }
                });

                optionsDialog = builder.create();
            }
            optionsDialog.show();
        }
    }

    /**
     * Returns true and empties the field when non-empty text reads as 0. Text that Integer.valueOf
     * rejects, such as "1.5" or "99999999999", leaves value at 0 and is cleared too, while "007"
     * parses to 7 and is kept. Empty text returns false.
     */
    private boolean clearIfZero(EditText editText, String text) {
        if (!TextUtils.isEmpty(text)) {
            int value = 0;
            try {
                value = Integer.valueOf(text);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (value == 0) {
                editText.setText("");
                return true;
            }
        }

        return false;
    }

    /**
     * Submit needs all three texts to parse as ints above zero: "5000", "12" and "3" enable it,
     * while any empty or unparsable text disables it.
     */
    private void updateSubmitEnabled() {
        if (TextUtils.isEmpty(moneyText)
                || TextUtils.isEmpty(timeText)
                || TextUtils.isEmpty(interestText)) {
            mBtnSubmit.setEnabled(false);
        } else {
            try {
                int money = Integer.valueOf(moneyText);
                int time = Integer.valueOf(timeText);
                int rate = Integer.valueOf(interestText);
                if (money > 0 && time > 0 && rate > 0) {
                    mBtnSubmit.setEnabled(true);
                } else {
                    mBtnSubmit.setEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mBtnSubmit.setEnabled(false);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its views exist.
        EventBus.getDefault().register(this);

        mEtMoney.requestFocus();
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEventClearInput(CalculatorDefaults defaults) {
        mEtMoney.setText("");
        mEtTime.setText("");
        mEtInterest.setText("");

        showRate("--");
    }

    @Subscribe(threadMode= ThreadMode.MAIN)
    public void onEventSoftkeyboard(CalculatorFlag flag) {
        // Without an activity the views are left untouched.
        if (getActivity() == null) {
            return;
        }

        if (suggestionShown) {
            // While a warning shows, the button and suggestion take turns: enabled shows the
            // button and hides the suggestion, and otherwise the reverse.
            if (flag.enabled) {
                mTvSuggest.setVisibility(View.GONE);
                mBtnSubmit.setVisibility(View.VISIBLE);
            } else {
                mBtnSubmit.setVisibility(View.GONE);
                mTvSuggest.setVisibility(View.VISIBLE);
            }
        } else {
            mBtnSubmit.setVisibility(flag.enabled ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showRate(String interest) {
        LogHelper.logInfo("interest rate : " + interest);

        mTvInterest.setText(interest);
        // Before the first layout the width is 0, so the text keeps its current size instead of
        // being fitted to no space.
        int tvWidth = mTvInterest.getWidth();
        if (tvWidth > 0) {
            int fittedTextSize = fitTextSize(interest, tvWidth);
            mTvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, fittedTextSize);
        }
    }

    /**
     * Starts at 30dp converted to pixels and shrinks one pixel at a time until the measured text
     * fits viewWidth; at density 3 it starts at 90px. If the size reaches 0 without fitting, the
     * value 30 is returned instead.
     */
    private int fitTextSize(String text, int viewWidth) {
        TextPaint mTextPaint = new TextPaint();
        int textSizeInDp = 30;
        int textSize = DensityUtil.dp2px(getActivity(), textSizeInDp);
        mTextPaint.setTextSize(textSize);
        float textWidth = mTextPaint.measureText(text);
        while(textWidth > viewWidth) {
            if (--textSize <= 0) {
                break;
            }
            mTextPaint.setTextSize(textSize);

            textWidth = mTextPaint.measureText(text);
        }

        return textSize <= 0 ? textSizeInDp : textSize;
    }

    /**
     * Clearing the flag makes later keyboard events toggle only the button.
     */
    @Override
    public void clearWarning() {
        suggestionShown = false;
        mTvSuggest.setVisibility(View.GONE);
    }

    @Override
    public void showMonthWarning() {
        suggestionShown = true;
        mTvSuggest.setVisibility(View.VISIBLE);
        mTvSuggest.setText("建议【月利率】不要超过30‰ （千分号）");
    }

    @Override
    public void showYearlyRateWarning() {
        suggestionShown = true;
        mTvSuggest.setVisibility(View.VISIBLE);
        mTvSuggest.setText("建议【年利率】不要超过360‰ （千分号）");
    }
}
