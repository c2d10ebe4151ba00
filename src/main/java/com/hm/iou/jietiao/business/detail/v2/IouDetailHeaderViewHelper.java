/*
 * Builds the IOU contract header. The constructor inflates its layout once and binds the annotated
 * fields, getView hands the root to a caller to place, and fillData copies one IouData record into
 * those views. Amounts go through MoneyFormatter, dates through DateUtil as yyyy.MM.dd, and the
 * payable total is also spelled out by ChineseAmountUtils. Loaner rows and the QR block are shown
 * or hidden depending on the record's content. Every call sets those visibilities both ways, so
 * calling fillData again with another record leaves none over from the last one.
 */
package com.hm.iou.jietiao.business.detail.v2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.business.comm.DateUtil;
import com.hm.iou.jietiao.business.comm.MoneyFormatter;
import com.hm.iou.scancode.QrCodeUtil;
import com.hm.iou.sharedata.dict.IOUStatusEnum;
import com.hm.iou.sharedata.dict.ReturnWayEnumV2;
import com.hm.iou.tools.ChineseAmountUtils;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.tools.ScreenUtil;

public class IouDetailHeaderViewHelper {

    /**
     * Annotated fields stay null until the constructor's ButterKnife.bind call and must be used
     * only after it.
     */
    @BindView(2131427908)
    TextView mTvJusticeIdTop;
    @BindView(2131427870)
    TextView mTvBorrowAmount;
    @BindView(2131427883)
    TextView mTvBorrowTimeRange;
    @BindView(2131427907)
    TextView mTvInterest;
    @BindView(2131427927)
    TextView mTvOverdueRate;
    @BindView(2131427955)
    TextView mTvTodo;
    @BindView(2131427871)
    TextView mTvReturnAmount;
    @BindView(2131427896)
    TextView mTvCollege;
    @BindView(2131427605)
    LinearLayout mLlCollege;
    @BindView(2131427944)
    TextView mTvReturnWay;
    @BindView(2131427957)
    TextView mTvReturnAmountUpper;

    @BindView(2131427879)
    TextView mTvBorrowName;
    @BindView(2131427878)
    TextView mTvBorrowMobile;
    @BindView(2131427877)
    TextView mTvBorrowEmail;
    @BindView(2131427884)
    TextView mTvBorrowToolName;
    @BindView(2131427876)
    TextView mTvBorrowAccount;

    @BindView(2131427910)
    TextView mTvJusticeName;

    @BindView(2131427922)
    TextView mTvLoanerName;
    @BindView(2131427921)
    TextView mTvLoanerMobile;
    /**
     * The mLl* row containers are toggled together by fillData, depending on whether the loaner
     * account is empty.
     */
    @BindView(2131427615)
    LinearLayout mLlLoanerMobile;
    @BindView(2131427919)
    TextView mTvLoanerEmail;
    @BindView(2131427614)
    LinearLayout mLlLoanerEmail;

    @BindView(2131427924)
    TextView mTvLoanerToolName;
    @BindView(2131427616)
    LinearLayout mLlLoanerType;
    @BindView(2131427918)
    TextView mTvLoanerAccount;
    @BindView(2131427613)
    LinearLayout mLlLoanerAccount;

    @BindView(2131427900)
    TextView mTvDeadLine;

    @BindView(2131427909)
    TextView mTvJusticeIdBottom;

    @BindView(2131427926)
    TextView mTvMustRead;

    /**
     * fillData also reaches the title bar and QR views through this root by id.
     */
    private View rootView;
    private Context context;

    public IouDetailHeaderViewHelper(Context context) {
        this.context = context;
        // Inflating with a null parent leaves the view unattached; getView returns it for the
        // caller to add.
        rootView = LayoutInflater.from(context).inflate(2131493341, null);
        ButterKnife.bind(this, rootView);
    }

    public View getView() {
        return rootView;
    }

    /**
     * iouData must be non-null, as its getters are called directly.
     */
    public void fillData(IouData iouData) {
        View titleBarView = rootView.findViewById(2131297378);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleBarView.getLayoutParams();
        int statusBarHeight = ScreenUtil.getStatusBarHeight(context);
        // The margin is assigned, not added, so repeated calls keep it equal to the status bar
        // height, and a zero height leaves the layout untouched. The cast assumes the title bar
        // sits in a LinearLayout.
        if (statusBarHeight > 0) {
            layoutParams.topMargin = statusBarHeight;
            titleBarView.setLayoutParams(layoutParams);
        }

        mTvJusticeIdTop.setText("合同编号:" + iouData.getJusticeId());
        mTvBorrowAmount.setText(MoneyFormatter.formatAmount(iouData.getAmount()));
        mTvBorrowTimeRange.setText(DateUtil.formatDate(iouData.getTransDeadLine(), "yyyy.MM.dd") + "-" + DateUtil.formatDate(iouData.getScheduleReturnDate(), "yyyy.MM.dd"));
        // Zero and negative interest both take the interest-free label.
        if (iouData.getInterest() <= 0) {
            //无息
            mTvInterest.setText("免息");
        } else {
            mTvInterest.setText(MoneyFormatter.formatAmount(iouData.getInterest()) + "元");
        }
        mTvTodo.setText(iouData.getTodo());
        // fieldOne carries the overdue-rate text; a null or empty value falls back to a fixed
        // wording.
        String overdueRate = iouData.getFieldOne();
        if (TextUtils.isEmpty(overdueRate)) {
            overdueRate = "按照国家规定协商";
        }
        mTvOverdueRate.setText(overdueRate);

        mTvCollege.setText(iouData.getFieldTwo());
        // Without a return mode, the record's own description is shown as is. Otherwise OneMonth
        // and Full get fixed wordings, and any other mode uses its enum name.
        if (TextUtils.isEmpty(iouData.getReturnMode())) {
            mTvReturnWay.setText(iouData.getReturnWayDesc());
        } else {
            String returnWay = "";
            if (ReturnWayEnumV2.OneMonth.getType().equals(iouData.getReturnMode())) {
                returnWay = "约定【按月分期】还清";
            } else if (ReturnWayEnumV2.Full.getType().equals(iouData.getReturnMode())) {
                returnWay = "约定【到期日前】还清";
            } else {
                returnWay = ReturnWayEnumV2.getInstance(iouData.getReturnMode()).getName();
            }
            mTvReturnWay.setText(returnWay);
        }

        mTvReturnAmount.setText(MoneyFormatter.formatAmount(iouData.getAmount() + iouData.getInterest()));
        // The int cast keeps only the integer part, so a total of 1020.8 would be spelled from
        // "1020" while the line above shows the formatted full sum.
        String p = (int) (iouData.getAmount() + iouData.getInterest()) + "";
        mTvReturnAmountUpper.setText("大写：" + ChineseAmountUtils.toChineseAmount(p) + " (圆)");

        // String.format prints a missing name or id suffix as the text null.
        mTvBorrowName.setText(String.format("%s (身份证尾号%s)", iouData.getBorrowerName(), iouData.getIdCardNum()));
        mTvBorrowMobile.setText(iouData.getBorrowerMobile());
        mTvBorrowEmail.setText(iouData.getBorrowerEmail());
        mTvBorrowToolName.setText(iouData.getRecvWayName());
        mTvBorrowAccount.setText(iouData.getBorrowerAccount());

        mTvJusticeName.setText(iouData.getJusticeOrgn());

        mTvLoanerName.setText(String.format("%s (身份证尾号%s)", iouData.getLoanerName(), iouData.getLoanerIDCardwith()));
        mTvLoanerMobile.setText(iouData.getOthersMobile());
        mTvLoanerEmail.setText(iouData.getLoanerEmail());
        mTvLoanerToolName.setText(iouData.getRemitWayName());
        mTvLoanerAccount.setText(iouData.getLoanerAccount());

        mTvDeadLine.setText(DateUtil.formatDate(iouData.getTransDeadLine(), "yyyy.MM.dd") + " 24点前");

        // An empty loaner account hides the college row along with the four loaner rows.
        if (TextUtils.isEmpty(iouData.getLoanerAccount())) {
            mLlCollege.setVisibility(View.GONE);
            mLlLoanerMobile.setVisibility(View.GONE);
            mLlLoanerEmail.setVisibility(View.GONE);
            mLlLoanerType.setVisibility(View.GONE);
            mLlLoanerAccount.setVisibility(View.GONE);
        } else {
            mLlCollege.setVisibility(View.VISIBLE);
            mLlLoanerMobile.setVisibility(View.VISIBLE);
            mLlLoanerEmail.setVisibility(View.VISIBLE);
            mLlLoanerType.setVisibility(View.VISIBLE);
            mLlLoanerAccount.setVisibility(View.VISIBLE);
        }

        mTvJusticeIdBottom.setText("合同编号:" + iouData.getJusticeId());

        // fieldTwo is inserted into the must-read string resource. The underline covers chars 24
        // to 116, so the formatted text must be at least 117 chars long or setSpan throws
        // IndexOutOfBoundsException.
        String content = String.format(context.getString(2131755481), iouData.getFieldTwo());
        SpannableString text = new SpannableString(content);
        text.setSpan(new UnderlineSpan(), 24, 117, 0);
        mTvMustRead.setText(text);

        String schemeUrl = iouData.getShareUrl();
        // The QR block appears only when the share URL is non-empty and the status is Finish,
        // JustComplete or Offical; any other case hides both containers.
        if (!TextUtils.isEmpty(schemeUrl) && (iouData.getIouStatus() == IOUStatusEnum.Finish.getValue() ||
                iouData.getIouStatus() == IOUStatusEnum.JustComplete.getValue() || iouData.getIouStatus() == IOUStatusEnum.Offical.getValue())) {
            rootView.findViewById(2131297386).setVisibility(View.VISIBLE);
            rootView.findViewById(2131297746).setVisibility(View.VISIBLE);
            ImageView ivQr = (ImageView) rootView.findViewById(2131297013);
            // 90 dp is converted using the screen density, e.g. 270 px at density 3, which gives a
            // square code of that size.
            int px = DensityUtil.dp2px(context, 90.0F);
            Bitmap qrBitmap = QrCodeUtil.createQrCode(schemeUrl, px, px, null);
            ivQr.setImageBitmap(qrBitmap);
        } else {
            rootView.findViewById(2131297386).setVisibility(View.GONE);
            rootView.findViewById(2131297746).setVisibility(View.GONE);
        }

    }

}
