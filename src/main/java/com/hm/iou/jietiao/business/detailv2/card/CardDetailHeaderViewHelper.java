/*
 * Inflates the credit-card header layout, binds its views through ButterKnife and fills them from
 * a record in bindData, which the host calls on every load. captureShareBitmap renders the
 * laid-out view into a bitmap for sharing. It hides the remind icon during the render and retries
 * at half size when the full-size render fails. Tapping the remind icon opens a dialog explaining
 * how the dynamic latest repayment date is derived.
 */
package com.hm.iou.jietiao.business.detailv2.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.R2;
import com.hm.iou.jietiao.business.comm.DateUtil;
import com.hm.iou.jietiao.business.comm.IouDisplayUtils;
import com.hm.iou.jietiao.business.comm.MoneyFormatter;
import com.hm.iou.log.LogHelper;
import com.hm.iou.tools.ScreenUtil;
import com.hm.iou.tools.StringUtils;
import com.hm.iou.uikit.dialog.CommonDialog;

public class CardDetailHeaderViewHelper {

    @BindView(R2.id.tv_card_name)
    TextView mTvCardName;
    @BindView(R2.id.tv_bank_name)
    TextView mTvBankName;
    @BindView(R2.id.tv_modify_date)
    TextView mTvModifyTime;
    @BindView(R2.id.tv_annual_fee_day)
    TextView mTvAnnualFeeDay;
    @BindView(R2.id.tv_latest_repay_day)
    TextView mTvLatestRepayDay;
    @BindView(R2.id.tv_bill_day)
    TextView mTvBillDay;
    @BindView(R2.id.tv_change_card_day)
    TextView mTvChangeCardDay;
    @BindView(R2.id.tv_repay_day)
    TextView mTvRepayDay;
    @BindView(R2.id.tv_credit_limit)
    TextView mTvCreditLimit;
    @BindView(R2.id.tv_email)
    TextView mTvEmail;
    @BindView(R2.id.tv_card_num)
    TextView mTvCardNo;
    @BindView(R2.id.tv_remark)
    TextView mTvRemark;

    private View rootView;
    private Context context;

    public CardDetailHeaderViewHelper(Context context) {
        this.context = context;
        // Inflated with no parent, so the view has zero width and height until the host adds it
        // and it is laid out.
        rootView = LayoutInflater.from(context).inflate(R.layout.jietiao_layout_iou_detail_header_credit_card, null);
        ButterKnife.bind(this, rootView);
    }

    public View getRootView() {
        return rootView;
    }

    public Bitmap captureShareBitmap() {
        int width = rootView.getWidth();
        int height = rootView.getHeight();
        // Zero means the view has not been measured yet; the null result is treated by the caller
        // the same way as a failed render.
        if (width == 0 || height == 0) {
            return null;
        }
        LogHelper.logInfo("Width: %d, height: %d", width, height);
        // Scale 1 is full size. A 1080×2000 view needs 1080*2000*4 = 8,640,000 bytes in ARGB_8888,
        // while the retry at scale 2 renders 540×1000, a quarter of that.
        Bitmap bitmap = drawToBitmap(width, height, 1);
        if (bitmap == null) {
            //尝试缩放
            bitmap = drawToBitmap(width, height, 2);
        }
        return bitmap;
    }

    @OnClick({R2.id.iv_remind})
    void onClick(View v) {
        if (v.getId() == R.id.iv_remind) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
            builder.setTitleRes(R.string.jietiao_title_smart_reminder);
            builder.setMessage("影响“动态-最近还款日”的因素包含：用户提交的“最近还款日”+“当前北京时间”，通过算法测算最终展示的“动态-最近还款日”，该时间一定“大于或等于今天的时间”。");
            builder.setButtonTextRes(R.string.commonui_dialog_know);
            builder.create().show();
        }
    }

    public void bindData(IouData iou) {

        View vStatusBar = rootView.findViewById(R.id.v_status_bar);
        // The spacer's parent must be a LinearLayout for this cast. The top margin is set only
        // when a positive status bar height is known, pushing the content below the status bar.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vStatusBar.getLayoutParams();
        int statusHeight = ScreenUtil.getStatusBarHeight(context);
        if (statusHeight > 0) {
            lp.topMargin = statusHeight;
            vStatusBar.setLayoutParams(lp);
        }

        mTvModifyTime.setText(DateUtil.toDotDate(iou.getLastModifyTime()));

        // The borrower name value is shown as the card number suffix: "1234" becomes
        // "信用卡（****1234）".
        mTvCardName.setText(String.format("信用卡（****%s）", iou.getBorrowerName()));

        // The loaner name value fills the bank name.
        mTvBankName.setText(iou.getLoanerName());
        mTvLatestRepayDay.setText(IouDisplayUtils.getDisplayReturnDate(iou));
        mTvBillDay.setText(String.format("每月%s日", iou.getFieldThree()));
        mTvRepayDay.setText(String.format("每月%d日", iou.getReturnDatePerMonth()));
        // An empty field-two value shows "无"; otherwise it is formatted as a short date.
        if (TextUtils.isEmpty(iou.getFieldTwo())) {
            mTvChangeCardDay.setText("无");
        } else {
            mTvChangeCardDay.setText(DateUtil.formatShortDate(iou.getFieldTwo()));
        }
        // nullToEmpty makes the empty check and replace work on null input; any dashes in the
        // value are shown as dots.
        String annualFeeDay = StringUtils.nullToEmpty(iou.getFieldOne());
        if (TextUtils.isEmpty(annualFeeDay)) {
            mTvAnnualFeeDay.setText("无");
        } else {
            mTvAnnualFeeDay.setText(annualFeeDay.replace("-", "."));
        }
        mTvCreditLimit.setText(MoneyFormatter.formatAmount(iou.getAmount()));

        mTvCardNo.setText(String.format("****%s", iou.getBorrowerName()));
        // Null or empty email and memo both show "无".
        mTvEmail.setText(TextUtils.isEmpty(iou.getBorrowerEmail()) ? "无" : iou.getBorrowerEmail());
        mTvRemark.setText(TextUtils.isEmpty(iou.getMemo()) ? "无" : iou.getMemo());
    }

    private Bitmap drawToBitmap(int width, int height, int scale) {
        Bitmap bitmap = null;
        try {
            // Integer division truncates odd sizes: 1081 / 2 gives 540.
            bitmap = Bitmap.createBitmap(width / scale, height / scale, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            // Scaling the canvas lets the full-size view draw into the smaller bitmap without
            // clipping.
            canvas.scale(1f / scale, 1f / scale);
            View ivRemind = rootView.findViewById(R.id.iv_remind);
            // Hidden so the remind icon does not appear in the shared image, then restored after
            // drawing.
            ivRemind.setVisibility(View.INVISIBLE);
            rootView.draw(canvas);
            ivRemind.setVisibility(View.VISIBLE);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
