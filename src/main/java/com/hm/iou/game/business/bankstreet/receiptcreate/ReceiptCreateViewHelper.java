/*
 * Drives the loan-creation form in the bank-street fragment: the amount, purpose and days inputs,
 * a dropdown of purposes, and a success dialog. setBankLimit resets the form and records the
 * bank's maximum and code. Text watchers clamp the amount to 1..max(maxAmount,1) and the days to
 * 1..30 while caching the parsed numbers. Submit checks that the three fields are non-empty and
 * passes the cached numbers to the presenter, whose success callback calls showDialog. Confirming
 * that dialog switches the fragment to the receipt list.
 */
package com.hm.iou.game.business.bankstreet.receiptcreate;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hm.iou.game.R;
import com.hm.iou.game.R2;
import com.hm.iou.game.bean.req.CreateReceiptReqBean;
import com.hm.iou.game.business.bankstreet.index.BankStreetIndexFragment;
import com.hm.iou.game.dialog.CustomViewDialog;
import com.hm.iou.game.dict.CreateReceiptTodoType;
import com.hm.iou.game.listener.TextWatcherAdapter;
import com.hm.iou.game.mvp.BaseCustomView;

public class ReceiptCreateViewHelper extends BaseCustomView<ReceiptCreatePresenter, BankStreetIndexFragment> implements ReceiptCreateView {

    @BindView(R2.id.et_borrow_money)
    EditText mEtBorrowMoney;
    @BindView(R2.id.tv_select_borrow_todo)
    TextView mTvSelectBorrowTodo;
    @BindView(R2.id.et_borrow_time)
    EditText mEtBorrowTime;

    /**
     * Created on the first tap on the purpose label and reused after that.
     */
    private SelectInvestTypePopWindow popWindow;

    /**
     * Upper bound for the amount, set by setBankLimit. It is 0 until then, and the amount watcher
     * treats 0 as 1.
     */
    private int maxAmount;
    /**
     * Updated by the amount watcher on every non-empty change, including the call that re-enters
     * after clamping, so it ends equal to the clamped text. submitReceipt sends this value, not
     * the text.
     */
    private int borrowAmount;
    private int borrowDays;
    private String bankCode;
    /**
     * Built and shown on the first success, then re-shown on later successes.
     */
    private CustomViewDialog dialog;

    public ReceiptCreateViewHelper(BankStreetIndexFragment view) {
        super(view.getContext(), view);
    }

    @OnClick({R2.id.btn_submit, R2.id.btn_close})
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.btn_submit == id) {
            submitReceipt();
        } else if (R.id.btn_close == id) {
            this.view.onCloseReceiptCreate();
            mEtBorrowMoney.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ReceiptCreateViewHelper.this.view != null) {
                        ReceiptCreateViewHelper.this.view.showReceiptCreate(false);
                    }
                }
            },200);
        }
    }

    private void submitReceipt() {
        //金额
        String money = mEtBorrowMoney.getText().toString();
        String entry = mTvSelectBorrowTodo.getText().toString();
        String time = mEtBorrowTime.getText().toString();
        // Only emptiness is checked here, because the watchers already enforce the numeric ranges.
        // The purpose text is not empty after setBankLimit, which fills it with the investment
        // type's name.
        if (TextUtils.isEmpty(money)) {
            view.toastErrorMessage("请输入借款金额");
            return;
        }else if (TextUtils.isEmpty(entry)) {
            view.toastErrorMessage("请输入借款用途");
            return;
        }else if (TextUtils.isEmpty(time)) {
            view.toastErrorMessage("请输入借款时间");
            return;
        }
        CreateReceiptReqBean reqBean = new CreateReceiptReqBean();
        // Amount and days come from the cached watcher fields. The purpose is sent as the label's
        // displayed text.
        reqBean.setAmount(borrowAmount);
        reqBean.setBankCode(bankCode);
        reqBean.setDays(borrowDays);
        reqBean.setTodo(entry);
       presenter.createReceipt(reqBean);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.custom_create_receipt;
    }

    @Override
    protected void initView() {

        mTvSelectBorrowTodo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(popWindow == null){
                   // The popup takes the label's width. The height argument is passed, but the
                   // popup sets its own height to wrap content.
                   popWindow = new SelectInvestTypePopWindow(context, mTvSelectBorrowTodo.getWidth(), mTvSelectBorrowTodo.getHeight());
                   popWindow.setListener(new TodoTypeListener() {
                       @Override
                       public void onTypeSelected(CreateReceiptTodoType type) {
                           mTvSelectBorrowTodo.setText(type.getName());
                           popWindow.dismiss();
                       }
                   });
               }
               // The -5 y offset shifts the dropdown up slightly so it overlaps the label's bottom
               // edge.
               popWindow.showAsDropDown(mTvSelectBorrowTodo,0,-5);
            }
        });
        mEtBorrowMoney.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty text, such as after setBankLimit clears the field, is skipped, and
                // borrowAmount keeps its previous value.
                if(TextUtils.isEmpty(s)){
                    return;
                }

                // Example with maxAmount 500: typing 800 stores 800, the clamp writes "500", and
                // the re-entered call stores 500 without clamping again.
                borrowAmount = Integer.parseInt(String.valueOf(s));
                // setText re-enters this watcher with the clamped text. The upper bound is never
                // below 1, so a maxAmount of 0 settles the field at 1.
                if(borrowAmount > Math.max(maxAmount, 1)){
                    mEtBorrowMoney.setText(String.valueOf(Math.max(maxAmount, 1)));
                    mEtBorrowMoney.setSelection(mEtBorrowMoney.length());
                }
                // Typing "0" writes "1", which re-enters and stores 1. At most one of the two
                // checks fires per pass, because any value above the upper bound is at least 2.
                if(borrowAmount <1){
                    mEtBorrowMoney.setText(String.valueOf(1));
                    mEtBorrowMoney.setSelection(mEtBorrowMoney.length());
                }
            }
        });
        mEtBorrowTime.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if(TextUtils.isEmpty(s)){
                    return;
                }
                // Days follow the same clamp-and-re-enter pattern with fixed bounds of 1 and 30,
                // so 45 becomes 30 and 0 becomes 1.
                borrowDays = Integer.parseInt(String.valueOf(s));
                if(borrowDays > 30){
                    mEtBorrowTime.setText(String.valueOf(30));
                    mEtBorrowTime.setSelection(mEtBorrowTime.length());
                }

                if(borrowDays < 1){
                    mEtBorrowTime.setText(String.valueOf(1));
                    mEtBorrowTime.setSelection(mEtBorrowTime.length());
                }
            }
        });
    }


    /**
     * Dropdown of the four purposes. Its button clicks are wired by ButterKnife.bind in the
     * constructor and reported to listener as enum values. As an inner class, each instance holds
     * a reference to the helper.
     */
    public class SelectInvestTypePopWindow extends PopupWindow {
        private View contentView;

        TodoTypeListener listener;

        public void setListener(TodoTypeListener listener) {
            this.listener = listener;
        }

        public SelectInvestTypePopWindow(Context context, int width, int height) {
            super(context);
            contentView = LayoutInflater.from(context).inflate(R.layout.pop_select_receipt_todo_type, null);
            this.setContentView(contentView);
            // Binding must come after inflation, because it looks up the four buttons inside
            // contentView.
            ButterKnife.bind(this, contentView);
            this.setWidth(width);
            this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            this.setFocusable(true);
            this.setAnimationStyle(R.style.PopupAnimation);
            // The transparent drawable leaves the content layout's own background visible.
            ColorDrawable dw = new ColorDrawable(0x00000000);
            this.setBackgroundDrawable(dw);
        }

        @OnClick({R2.id.btn_investment, R2.id.btn_appointment,
                R2.id.btn_buy_house, R2.id.btn_expense_every_day})
        public void onClick(View view) {
            // A click does nothing if listener is null.
            int id = view.getId();
            if (R.id.btn_appointment == id) {
                if(listener != null){
                    listener.onTypeSelected(CreateReceiptTodoType.APPOINTMENT);
                }
            } else if (R.id.btn_investment == id) {
                if (listener != null) {
                    listener.onTypeSelected(CreateReceiptTodoType.INVEST);
                }
            } else if (R.id.btn_buy_house == id) {

                if(listener != null){
                    listener.onTypeSelected(CreateReceiptTodoType.BUYHOUSE);
                }
            } else if (R.id.btn_expense_every_day == id) {

                if (listener != null) {
                    listener.onTypeSelected(CreateReceiptTodoType.EXPENSE_EVERY_DAY);
                }
            }
        }
    }

    public interface TodoTypeListener {
        void onTypeSelected(CreateReceiptTodoType type);

    }

    @Override
    protected ReceiptCreatePresenter createPresenter() {
        return new ReceiptCreatePresenter(this, view);
    }

    /**
     * Only the text is cleared here, so borrowAmount and borrowDays keep the previous bank's
     * values until the user types again. submitReceipt's emptiness checks stop those stale values
     * from being sent.
     */
    public void setBankLimit(int maxAmount, String bankCode){
        this.maxAmount = maxAmount;
        this.bankCode = bankCode;
        mEtBorrowMoney.setText("");
        mTvSelectBorrowTodo.setText(CreateReceiptTodoType.INVEST.getName());
        mEtBorrowTime.setText("");
    }

    public void showDialog(){
        // builder.show() builds and displays the dialog on the first call, so the confirm listener
        // is attached only once. Later calls just show the same dialog again.
        if(dialog == null){
            View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_submit_success,null);
            CustomViewDialog.CustomViewDialogBuilder builder = new CustomViewDialog.CustomViewDialogBuilder(context);
            builder.setCustomView(dialogView);
            builder.setCanceledOnTouchOutside(false);
            dialog = builder.show();
            dialogView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   dialog.dismiss();
                    view.hideOtherPages();
                    view.showReceiptList(true);
                }
            });

        }else{
            dialog.show();
        }
    }
}
