/*
 * Inflates the electronic borrowing contract layout and fills its text views and QR code from one
 * IouData record. The constructor inflates the layout and has ButterKnife assign the @BindView
 * fields through the matching binding class, so those fields are usable only after construction.
 * fillData then writes every displayed value, and getRootView hands the inflated tree to whoever
 * places it on screen. Amounts go through MoneyFormatter and dates through DateUtil with fixed
 * patterns.
 */
package com.hm.iou.jietiao.business.comm;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.R;
import com.hm.iou.scancode.QrCodeUtil;
import com.hm.iou.tools.ChineseAmountUtils;

public class ElecBorrowDetailContentViewHelper {

    /**
     * Inflated with a null parent, so the layout root's layout parameters are not applied until a
     * caller adds this view to a container.
     */
    private View rootView;

    @BindView(R.id.tv_justice_id_top)
    TextView mTvJusticeIdTop;
    @BindView(R.id.tv_borrow_amount)
    TextView mTvBorrowAmount;
    @BindView(R.id.tv_return_amount)
    TextView mTvReturnAmount;
    @BindView(R.id.tv_borrow_time_range)
    TextView mTvBorrowTimeRange;
    @BindView(R.id.tv_interest)
    TextView mTvInterest;
    @BindView(R.id.tv_overdue_rate)
    TextView mTvOverdueRate;
    @BindView(R.id.tv_todo)
    TextView mTvTodo;
    @BindView(R.id.tv_college)
    TextView mTvCollege;
    @BindView(R.id.tv_return_amount_upper)
    TextView mTvReturnAmountUpper;
    @BindView(R.id.tv_borrow_name)
    TextView mTvBorrowName;
    @BindView(R.id.tv_borrow_tool_name)
    TextView mTvBorrowToolName;
    @BindView(R.id.tv_borrow_account)
    TextView mTvBorrowAccount;
    @BindView(R.id.tv_justice_name)
    TextView mTvJusticeName;
    @BindView(R.id.tv_loaner_name)
    TextView mTvLoanerName;
    @BindView(R.id.tv_loaner_tool_name)
    TextView mTvLoanerToolName;
    @BindView(R.id.tv_loaner_account)
    TextView mTvLoanerAccount;
    @BindView(R.id.tv_dead_line)
    TextView mTvDeadLine;
    @BindView(R.id.tv_user_id)
    TextView mTvUserId;
    @BindView(R.id.tv_justice_name_bottom)
    TextView mTvJusticeNameBottom;
    @BindView(R.id.tv_voucher_no)
    TextView mTvVoucherNo;
    @BindView(R.id.tv_voucher_time)
    TextView mTvVoucherTime;
    @BindView(R.id.tv_justice_id_bottom)
    TextView mTvJusticeIdBottom;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;


    public ElecBorrowDetailContentViewHelper(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.jietiao_view_content_elec_borrow_detail, null);
        ButterKnife.bind(this, rootView);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * bean is dereferenced at once, so a null record throws; the contract number is written to
     * both the top and bottom views.
     */
    public void fillData(IouData bean) {
        mTvJusticeIdTop.setText("合同编号:" + bean.getJusticeId());

        mTvBorrowAmount.setText(MoneyFormatter.formatAmount(bean.getAmount()));

        // The borrowing period runs from the transaction deadline to the scheduled return date,
        // both as yyyy.MM.dd and joined by "-". The same transaction deadline also feeds the
        // deadline line further down.
        String scheduleRtnDate = DateUtil.formatDate(bean.getTransDeadLine(), "yyyy.MM.dd") + "-" + DateUtil.formatDate(bean.getScheduleReturnDate(), "yyyy.MM.dd");
        mTvBorrowTimeRange.setText(scheduleRtnDate);

        // Zero or negative interest shows the interest-free label instead of a number; otherwise,
        // for example, 50.5 is shown as "50.5元".
        if (bean.getInterest() <= 0) {
            mTvInterest.setText("免息");
        } else {
            mTvInterest.setText(MoneyFormatter.formatAmount(bean.getInterest()) + "元");
        }

        mTvTodo.setText(bean.getTodo());
        // Repayment is principal plus interest, for example 1000 + 50 shows "1,050".
        mTvReturnAmount.setText(MoneyFormatter.formatAmount(bean.getAmount() + bean.getInterest()));

        // The uppercase amount is built from the sum cast to int, so any fraction is dropped
        // before conversion: 1000.5 + 50 gives "1050".
        String amountStr = (int) (bean.getAmount() + bean.getInterest()) + "";
        mTvReturnAmountUpper.setText("大写：" + ChineseAmountUtils.toChineseAmount(amountStr) + " (圆)");

        // String.format prints "null" when the borrower name or the ID-card tail is missing.
        mTvBorrowName.setText(String.format("%s (身份证尾号%s)", bean.getBorrowerName(), bean.getIdCardNum()));

        mTvBorrowToolName.setText(bean.getRecvWayName());
        mTvBorrowAccount.setText(bean.getBorrowerAccount());

        mTvJusticeName.setText(String.format("%s", bean.getJusticeOrgn()));
        mTvLoanerName.setText(bean.getLoanerName());
        mTvLoanerToolName.setText(bean.getRemitWayName());
        mTvLoanerAccount.setText(bean.getLoanerAccount());

        mTvDeadLine.setText(DateUtil.formatDate(bean.getTransDeadLine(), "yyyy.MM.dd") + " 24点前");

        mTvUserId.setText("ID-" + bean.getJusticeShowId());

        //出证单位名称
        mTvJusticeNameBottom.setText(bean.getJusticeOrgn());
        //出证编号
        mTvVoucherNo.setText(bean.getSceneEvId());
        //出证时间
        mTvVoucherTime.setText(DateUtil.formatDate(bean.getJusticeTime(), "yyyy.MM.dd HH:mm"));
        mTvJusticeIdBottom.setText("合同编号:" + bean.getJusticeId());

        //逾期利率
        String rate = bean.getFieldOne();
        // A null or empty overdue rate falls back to a fixed text saying the rate is negotiated
        // under national rules.
        if (TextUtils.isEmpty(rate)) {
            rate = "按照国家规定协商";
        }
        mTvOverdueRate.setText(rate);

        //法院
        String court = bean.getFieldTwo();
        // The court field uses the same fallback: a fixed court name is shown when fieldTwo is
        // empty.
        if (TextUtils.isEmpty(court)) {
            court = "杭州互联网法院";
        }
        mTvCollege.setText(court);

        //二维码
        String shareUrl = bean.getShareUrl();
        // The QR code encodes the share URL at 300×300 pixels; any failure is only printed, so the
        // image view keeps whatever it already showed.
        try {
            Bitmap bitMap = QrCodeUtil.createQrCode(shareUrl, 300, 300, null);
            mIvQrcode.setImageBitmap(bitMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
