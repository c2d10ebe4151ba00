/*
 * Computes interest money, either per month or in total, from a principal, a period and an
 * interest figure, and shows the result in a large text view. Watchers on the three inputs save
 * their text, blank out zero or unparsable values and enable submit only when all three are
 * positive integers. Submit, the keyboard's done action and a mode pick in the recalc dialog all
 * pass the raw strings and the current mode to the presenter. The presenter answers through
 * showMoney, showMonthWarning and clearWarning, and the resulting warning flag steers how EventBus
 * keyboard events swap submit with the suggestion. EventBus registration lasts from onViewCreated
 * to onDestroyView.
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
import com.hm.iou.calculator.contract.InterestMoneyView;
import com.hm.iou.calculator.contract.impl.InterestMoneyPresenter;
import com.hm.iou.calculator.settings.CalculatorDefaults;
import com.hm.iou.calculator.settings.CalculatorFlag;
import com.hm.iou.log.LogHelper;
import com.hm.iou.tools.DensityUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 计算利息
 */
public class InterestMoneyFragment extends BaseFragment<InterestMoneyPresenter> implements InterestMoneyView {


    /**
     * Written directly by InterestMoneyFragment_ViewBinding, so these fields are package-visible.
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
     * Last text seen by each field's watcher; null before any edit, which updateSubmitState counts
     * as empty.
     */
    private String mMoneyText;
    private String mTimeText;
    private String mInterestText;

    /**
     * Passed on every calculation; only the recalc dialog's item listener changes it.
     */
    private InterestTypeEnum mInterestType = InterestTypeEnum.INTEREST_BY_MONTH; // 月利息和合计利息，默认为月利息。

    /**
     * Created lazily on the first recalc click, then shown again on later clicks.
     */
    private CalcDialog mCalcDialog;

    /**
     * true only between showMonthWarning and clearWarning; onEventSoftkeyboard reads it.
     */
    private boolean mSuggestShown = false;//是否显示建议，默认不显示

    /**
     * Reached from both buttons through the binding class; the id decides which action runs.
     */
    @OnClick({R.id.btn_submit, R.id.btn_recalc})
    void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            hideSoftKeyboard();
            // Uses the field text as typed together with the mode last chosen in the dialog.
            mPresenter.calculateMoney(mEtMoney.getText().toString(), mEtTime.getText().toString(), mEtInterest.getText().toString(), mInterestType);
        } else if (view.getId() == R.id.btn_recalc) {
            if (mCalcDialog == null) {
                CalcDialog.CalcDialogBuilder builder = new CalcDialog.CalcDialogBuilder(getActivity());
                builder.setTitle("重新换算");
                builder.setButton("清空", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reuses the EventBus handler by a direct call; the CalculatorDefaults
                        // instance is only there to satisfy the signature.
                        onEventClearInput(new CalculatorDefaults());
                    }
                });
                builder.addItem("每月利息", "借款本金x每月利率");
                builder.addItem("合计利息", "借款本金x每月利率x周期");
                // Preselects the monthly entry to match the default mode; the builder runs only
                // once, so this affects the first show.
                builder.setSelectedIndex(0);
                builder.setItemClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Monthly is set first and replaced only for which = 1, so index 0 gives
                        // monthly and index 1 gives total.
                        mTvCalcByMonth.setText("每月利息");
                        mInterestType = InterestTypeEnum.INTEREST_BY_MONTH;
                        if (1 == which) {
                            mTvCalcByMonth.setText("合计利息");
                            mInterestType = InterestTypeEnum.INTEREST_BY_TOTAL;
                        }
                        // Recomputes straight away so the result reflects the new mode.
                        mPresenter.calculateMoney(mEtMoney.getText().toString(), mEtTime.getText().toString(), mEtInterest.getText().toString(), mInterestType);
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
        // Balances the register call in onViewCreated, so a new view for this fragment can
        // register again.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventClearInput(CalculatorDefaults event) {
        mEtMoney.setText("");
        mEtTime.setText("");
        mEtInterest.setText("");
        showMoney("--");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSoftkeyboard(CalculatorFlag event) {
        // Skips the view changes when the fragment is no longer attached to an activity.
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
            // Without a suggestion, submit shows only while the keyboard is open (enabled true)
            // and is hidden when it closes.
            mBtnSubmit.setVisibility(!event.enabled ? View.GONE : View.VISIBLE);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration waits until the views are bound, because both handlers update them.
        EventBus.getDefault().register(this);
        mEtMoney.requestFocus();
    }

    @Override
    public void clearWarning() {
        // With the flag false, later keyboard events leave the suggestion hidden.
        mSuggestShown = false;
        mTvSuggest.setVisibility(View.GONE);
    }

    @Override
    public void showMonthWarning() {
        // While this flag is true, closing the keyboard shows this text in place of submit and
        // opening it swaps them back.
        mSuggestShown = true;
        mTvSuggest.setVisibility(View.VISIBLE);
        mTvSuggest.setText("建议【月利率】不要超过30‰ （千分号）");
    }

    @Override
    public void showMoney(String interest) {
        LogHelper.logInfo("interest money : " + interest);
        mTvInterest.setText(interest);
        // Before layout the width is 0, and the size is then left as it was.
        int measureWidth = mTvInterest.getWidth();
        if (measureWidth > 0) {
            int size = fitTextSize(interest, measureWidth);
            mTvInterest.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    /**
     * Shrinks from the size DensityUtil.dp2px gives for 30, one pixel per step, until the text
     * measures no wider than maxWidth. Example: starting at 90 with text 450 wide and maxWidth
     * 300, it re-measures at 89, 88 and so on until the width drops to 300 or below.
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

        // Used when the loop ran down to 0 or the start was not positive; showMoney applies the
        // fallback 30 as pixels.
        if (textSize <= 0) {
            textSize = 30;
        }
        return textSize;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.calculator_fragment_interest_money;
    }

    @Override
    protected InterestMoneyPresenter createPresenter() {
        return new InterestMoneyPresenter(getActivity(), this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mEtInterest.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The done key on the last field triggers a calculation; only IME_ACTION_DONE is
                // consumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftKeyboard();
                    mPresenter.calculateMoney(mEtMoney.getText().toString(), mEtTime.getText().toString(), mEtInterest.getText().toString(), mInterestType);
                    return true;
                }
                return false;
            }
        });
        mEtMoney.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mMoneyText = s.toString();
                // A cleared field re-enters this watcher with empty text, which already updates
                // submit, so the stale value is not checked here.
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
     * Submit is enabled only if all three texts are non-empty, parse as int and are positive.
     * Example: "5000", "6", "2" enables; "5000", "0", "2" or any unparsable text leaves it
     * disabled.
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
     * Non-empty text that parses to 0 or fails to parse (money stays 0) empties the field and
     * returns true; e.g. "000" and "abc" are cleared, "12" and "" return false.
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
