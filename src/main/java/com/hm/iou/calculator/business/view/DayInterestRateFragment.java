/*
 * Computes an interest rate from a principal, a period and an interest amount, and shows the
 * result in a large text view. Three text watchers keep the latest text of each field and blank
 * out zero or unparsable entries. The submit button is enabled only when all three fields hold
 * positive integers. Submit, the keyboard's done action and picking a mode in the recalc dialog
 * all send the raw strings and the current mode (daily or yearly) to the presenter, which calls
 * back showRate and the warning methods. The warning flag then decides how keyboard events from
 * EventBus swap the submit button with the suggestion text, and EventBus registration lasts from
 * onViewCreated to onDestroyView.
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
import com.hm.iou.calculator.dialog.CalcDialog;
import com.hm.iou.calculator.dict.InterestTypeEnum;
import com.hm.iou.calculator.contract.DayInterestRateView;
import com.hm.iou.calculator.contract.impl.DayInterestRatePresenter;
import com.hm.iou.calculator.settings.CalculatorDefaults;
import com.hm.iou.calculator.settings.CalculatorFlag;
import com.hm.iou.log.LogHelper;
import com.hm.iou.tools.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DayInterestRateFragment extends BaseFragment<DayInterestRatePresenter> implements DayInterestRateView {

    /**
     * Filled in by DayInterestRateFragment_ViewBinding, which writes these fields directly, so
     * they cannot be private.
     */
    @BindView(R.id.et_money)
    EditText mEtMoney;

    @BindView(R.id.et_time)
    EditText mEtTime;

    @BindView(R.id.et_interest)
    EditText mEtInterest;

    @BindView(R.id.btn_submit)
    Button mBtnSubmit;


    @BindView(R.id.tv_interest)
    TextView mTvInterest;


    @BindView(R.id.tv_calc_by_month)
    TextView mTvCalcByMonth;

    @BindView(R.id.tv_suggest)
    TextView mTvSuggest;

    /**
     * Latest text of each input, copied in by the watchers set up in initView; null until the
     * first edit, which updateSubmitState treats the same as empty.
     */
    private String mMoneyText;
    private String mTimeText;
    private String mInterestText;

    /**
     * Sent with every calculation and changed only by the recalc dialog's item listener.
     */
    private InterestTypeEnum mInterestType = InterestTypeEnum.INTEREST_BY_DAY;//日利率和年利率，默认为日利率

    /**
     * Built on the first recalc click and reused on later clicks.
     */
    private CalcDialog mCalcDialog;

    /**
     * Set by the warning methods and cleared by clearWarning; onEventSoftkeyboard reads it to
     * choose between showing the suggestion and showing submit.
     */
    private boolean mSuggestShown = false;//是否显示建议，默认不显示

    /**
     * The binding class routes both buttons here, and the view id picks the branch.
     */
    @OnClick({R.id.btn_submit, R.id.btn_recalc})
    void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            hideSoftKeyboard();
            // Sends the raw field text with the current mode, so the result follows whatever was
            // picked last in the recalc dialog.
            mPresenter.calculateRate(mEtMoney.getText().toString(), mEtTime.getText().toString(), mEtInterest.getText().toString(), mInterestType);
        } else if (view.getId() == R.id.btn_recalc) {
            if (mCalcDialog == null) {
                CalcDialog.CalcDialogBuilder builder = new CalcDialog.CalcDialogBuilder(getActivity());
                builder.setTitle("重新换算");
                builder.setButton("清空", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calls the EventBus handler directly with a fresh CalculatorDefaults,
                        // whose contents the handler ignores, so clearing works without posting an
                        // event.
                        onEventClearInput(new CalculatorDefaults());
                    }
                });
                builder.addItem("日利率", "日利率=合计利息/本金/月数*12/360");
                builder.addItem("年利率", "年利率=合计利息/本金/月数*12");
                // Index 0 matches the daily default of mInterestType, and since the builder runs
                // only once this preselection applies to the first show.
                builder.setSelectedIndex(0);
                builder.setItemClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resets to daily first so any index other than 1 falls back to daily;
                        // e.g. which = 1 ends as yearly, which = 0 stays daily.
                        mTvCalcByMonth.setText("日 利 率");
                        mInterestType = InterestTypeEnum.INTEREST_BY_DAY;
                        if (1 == which) {
                            mTvCalcByMonth.setText("年 利 率");
                            mInterestType = InterestTypeEnum.INTEREST_BY_YEAR;
                        }
                        // Recalculates at once, so the shown result matches the newly chosen mode
                        // without pressing submit.
                        mPresenter.calculateRate(mEtMoney.getText().toString(), mEtTime.getText().toString(), mEtInterest.getText().toString(), mInterestType);
                    }
                });
                mCalcDialog = builder.create();
            }
            mCalcDialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so a recreated view registers again after
        // this one is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClearInput(CalculatorDefaults event) {
        mEtMoney.setText("");
        mEtTime.setText("");
        mEtInterest.setText("");
        showRate("--");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSoftkeyboard(CalculatorFlag event) {
        // Events can arrive when the fragment has no activity; the view updates below are skipped
        // then.
        if (getActivity() == null) {
            return;
        }
        if (mSuggestShown) {
            if (event.enabled) {
                //软键盘打开，隐藏建议！
                mTvSuggest.setVisibility(View.GONE);
                mBtnSubmit.setVisibility(View.VISIBLE);
            } else {
                //软键盘隐藏，显示建议！
                mBtnSubmit.setVisibility(View.GONE);
                mTvSuggest.setVisibility(View.VISIBLE);
            }
        } else {
            // With no suggestion shown, submit is visible only while the keyboard is open: enabled
            // true gives VISIBLE, false gives GONE.
            mBtnSubmit.setVisibility(!event.enabled ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered only after the views exist, since both handlers write to bound views.
        EventBus.getDefault().register(this);
        mEtMoney.requestFocus();
    }

    @Override
    public void clearWarning() {
        // Clearing the flag with the view stops later keyboard events from bringing the suggestion
        // back.
        mSuggestShown = false;
        mTvSuggest.setVisibility(View.GONE);
    }

    @Override
    public void showDailyRateWarning() {
        // The flag makes onEventSoftkeyboard keep swapping this text with the submit button as the
        // keyboard opens and closes.
        mSuggestShown = true;
        mTvSuggest.setVisibility(View.VISIBLE);
        mTvSuggest.setText("建议【日利率】不要超过1‰ （千分号）");
    }

    @Override
    public void showYearlyRateWarning() {
        mSuggestShown = true;
        mTvSuggest.setVisibility(View.VISIBLE);
        mTvSuggest.setText("建议【年利率】不要超过360‰ （千分号）");
    }

    @Override
    public void showRate(String interest) {
        LogHelper.logInfo("interest rate : " + interest);
        mTvInterest.setText(interest);
        // getWidth is 0 before the first layout pass; then the text keeps its current size and no
        // fitting is done.
        int measureWidth = mTvInterest.getWidth();
        if (measureWidth > 0) {
            int size = fitTextSize(interest, measureWidth);
            mTvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * Starts from DensityUtil.dp2px for 30 and lowers the size one pixel at a time until the
     * measured text fits maxWidth. Example: with a start of 90 and text measuring 400 against a
     * maxWidth of 300, the loop keeps shrinking and re-measuring until the width is 300 or less.
     */
    private int fitTextSize(String text, int maxWidth) {
        TextPaint textPaint = new TextPaint();
        int textSize = DensityUtil.dp2px(getActivity(), 30);
        textPaint.setTextSize(textSize);
        float textWidth = textPaint.measureText(text);

        while (textWidth > maxWidth) {
            textSize--;
            if (textSize <= 0) {
                break;
            }
            textPaint.setTextSize(textSize);
            textWidth = textPaint.measureText(text);
        }

        // Reached when even size 1 is too wide or the start size was not positive; the fallback is
        // a plain 30, which showRate applies as pixels.
        if (textSize <= 0) {
            textSize = 30;
        }
        return textSize;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.calculator_fragment_day_interest_rate;
    }

    @Override
    protected DayInterestRatePresenter createPresenter() {
        return new DayInterestRatePresenter(getActivity(), this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Done on the interest field acts like submit; returning true consumes that action, while
        // other actions return false for default handling.
        mEtInterest.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftKeyboard();
                    mPresenter.calculateRate(mEtMoney.getText().toString(), mEtTime.getText().toString(), mEtInterest.getText().toString(), mInterestType);
                    return true;
                }
                return false;
            }
        });
        mEtMoney.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mMoneyText = s.toString();
                // On zero or unparsable text clearIfZero empties the field, and that setText fires
                // this watcher again with empty text, which runs updateSubmitState; returning here
                // avoids a second check with the stale value.
                if (clearIfZero(mEtMoney, mMoneyText)) {
                    return;
                }
                updateSubmitState();
            }

        });

        mEtTime.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTimeText = s.toString();
                if (clearIfZero(mEtTime, mTimeText)) {
                    return;
                }
                updateSubmitState();
            }

        });

        mEtInterest.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mInterestText = s.toString();
                if (clearIfZero(mEtInterest, mInterestText)) {
                    return;
                }
                updateSubmitState();
            }

        });
    }

    /**
     * Enables submit only when all three saved texts parse as int and each is above zero. Example:
     * "1000", "12", "5" enables; "1000", "", "5" disables, and so does a value too large for int,
     * whose exception is caught.
     */
    private void updateSubmitState() {
        if (!TextUtils.isEmpty(mMoneyText) && !TextUtils.isEmpty(mTimeText) && !TextUtils.isEmpty(mInterestText)) {
            try {
                int money = Integer.valueOf(mMoneyText);
                int time = Integer.valueOf(mTimeText);
                int interest = Integer.valueOf(mInterestText);
                if (money > 0 && time > 0 && interest > 0) {
                    mBtnSubmit.setEnabled(true);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mBtnSubmit.setEnabled(false);
    }

    /**
     * Returns true after emptying the field when non-empty content is 0 or cannot be parsed,
     * because a failed parse leaves money at 0; e.g. "0", "00", "1.5" and "99999999999" are all
     * cleared, while "" returns false and the field is left alone.
     */
    private boolean clearIfZero(EditText editText, String content) {
        if (!TextUtils.isEmpty(content)) {
            int money = 0;
            try {
                money = Integer.valueOf(content);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (money == 0) {
                editText.setText("");
                return true;
            }
        }
        return false;
    }


}
