/*
 * Renders one receipt in a detail panel and forwards the panel's button clicks to the owning
 * BankStreetIndexFragment. showReceipt stores the receipt and picks the watermark by status,
 * showing either the back-money button or the paid flag. It then fills the message text from
 * string-resource templates, including a scaled amount and a day count. A click on the back-money
 * button reads the stored receipt to open the fragment's back-money view, so showReceipt must have
 * run first; the close button hides the panel. showPaidState switches the same images to the paid
 * look without touching the text.
 */
package com.hm.iou.game.business.bankstreet.receiptdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.game.R;
import com.hm.iou.game.R2;
import com.hm.iou.game.business.bankstreet.index.BankStreetIndexFragment;
import com.hm.iou.game.business.bankstreet.receiptlist.item.ReceiptInfo;
import com.hm.iou.game.dict.ReceiptStatusType;
import com.hm.iou.game.mvp.BaseCustomView;
import com.hm.iou.game.widget.HMGameImageView;
import com.hm.iou.tools.ChineseAmountUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReceiptDetailViewHelper extends BaseCustomView<ReceiptDetailPresenter, BankStreetIndexFragment>
        implements ReceiptDetailViewContract {

    @BindView(R2.id.iv_title)
    ImageView mIvTitle;
    @BindView(R2.id.tv_msg)
    TextView mTvMsg;
    @BindView(R2.id.tv_borrower_name)
    TextView mTvBorrowerName;
    @BindView(R2.id.tv_lender_name)
    TextView mTvLenderName;
    @BindView(R2.id.tv_receipt_time)
    TextView mTvReceiptTime;
    @BindView(R2.id.iv_back_money)
    HMGameImageView mIvBackMoney;
    @BindView(R2.id.iv_have_back_money_flag)
    ImageView mIvHaveBackMoneyFlag;

    /**
     * Receipt last passed to showReceipt; startRepayment reads it, and it is null until
     * showReceipt has run.
     */
    ReceiptInfo mReceipt;

    /**
     * Groups thousands with commas and drops any fraction, e.g. 50000 becomes "50,000".
     */
    DecimalFormat mDecimalFormat = new DecimalFormat("#,###");

    public ReceiptDetailViewHelper(BankStreetIndexFragment view) {
        super(view.getContext(), view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hmgame_fragment_receipt_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected ReceiptDetailPresenter createPresenter() {
        return null;
    }

    /**
     * Asks the fragment to show its back-money view and hands it the stored receipt's amount,
     * count and remark.
     */
    private void startRepayment() {
        view.showBackMoney(true);
        view.setBackMoneyInfo(mReceipt.getAmount(), mReceipt.getCount(), mReceipt.getRemark());
    }

    public void showReceipt(ReceiptInfo receipt) {
        mReceipt = receipt;
        // Constant-first equals means a null status falls into the else branch. INVISIBLE rather
        // than GONE keeps each hidden image's layout space.
        if (ReceiptStatusType.HAVE_BACK_MONEY.equals(receipt.getStatus())) {
            mIvTitle.setImageResource(R.mipmap.hmgame_bg_watermark_huankuan);
            mIvHaveBackMoneyFlag.setVisibility(View.VISIBLE);
            mIvBackMoney.setVisibility(View.INVISIBLE);
        } else {
            mIvTitle.setImageResource(R.mipmap.hmgame_bg_watermark_shoukuan);
            mIvHaveBackMoneyFlag.setVisibility(View.INVISIBLE);
            mIvBackMoney.setVisibility(View.VISIBLE);
        }

        // The amount is scaled by 10000 before display, e.g. 5 becomes 50000, which is shown as
        // "50,000" and passed as the digit string "50000" to ChineseAmountUtils.toChineseAmount.
        int amount = receipt.getAmount() * 10000;
        // Start and end days come from getLenderName and getReceiptNo; in ReceiptListPresenter's
        // items these return the loan day and the scheduled repay day.
        String startDay = receipt.getLenderName();
        String endDay = receipt.getReceiptNo();

        int days;
        try {
            // Each day string is prefixed with a fixed year and parsed with the year-month-day
            // pattern. The count is the difference of the two days of year, e.g. day 60 to day 74
            // gives 14, and it is negative if the end comes first. A parse failure falls back to 1
            // day.
            String start = "2019年" + startDay;
            String end = "2019年" + endDay;
            SimpleDateFormat s = new SimpleDateFormat("yyyy年MM月dd日");
            Date startDate = s.parse(start);
            Date endDate = s.parse(end);
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(startDate);
            int startDay1 = startCal.get(Calendar.DAY_OF_YEAR);

            Calendar endCal = Calendar.getInstance();
            endCal.setTime(endDate);
            int endDay1 = endCal.get(Calendar.DAY_OF_YEAR);

            days = endDay1 - startDay1;
        } catch (ParseException e) {
            e.printStackTrace();
            days = 1;
        }

        String billNo = receipt.getId();
        String borrowerName = receipt.getBorrowerName();
        String receiptTime = receipt.getCreateTime();

        String formatMsg = context.getString(R.string.hmgame_string_msg_allow_repayment);
        // Arguments fill the template in this order: borrower, create time, id, grouped amount,
        // Chinese amount, start day, end day, day count.
        String msg = String.format(formatMsg, borrowerName, receiptTime, billNo,
                mDecimalFormat.format(amount),
                ChineseAmountUtils.toChineseAmount(String.valueOf(amount)),
                startDay, endDay, String.valueOf(days));
        mTvMsg.setText(msg);

        String formatBorrower = context.getString(R.string.hmgame_string_repay_borrower_name);
        String formatLender = context.getString(R.string.hmgame_string_repay_lender_name);
        String formatTime = context.getString(R.string.hmgame_string_repay_start_day);

        String borrower = String.format(formatBorrower, borrowerName);
        // The lender line is filled from the receipt id, and the time line from the start day.
        String lender = String.format(formatLender, billNo);
        String time = String.format(formatTime, startDay);

        mTvBorrowerName.setText(borrower);
        mTvLenderName.setText(lender);
        mTvReceiptTime.setText(time);
    }

    /**
     * 显示已经还款的状态信息
     */
    public void showPaidState() {
        mIvTitle.setImageResource(R.mipmap.hmgame_bg_watermark_huankuan);
        mIvHaveBackMoneyFlag.setVisibility(View.VISIBLE);
        mIvBackMoney.setVisibility(View.INVISIBLE);
    }

    @OnClick({R2.id.iv_back_money, R2.id.iv_close})
    public void onClick(View v) {
        // Dispatches by id because Butter Knife routes clicks on both bound views to this one
        // method.
        int vId = v.getId();
        if (R.id.iv_back_money == vId) {
            startRepayment();
        } else if (R.id.iv_close == vId) {
            view.showReceiptDetail(false);
        }
    }
}
