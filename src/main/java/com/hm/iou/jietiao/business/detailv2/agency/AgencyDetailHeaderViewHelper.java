/*
 * Inflates and fills the header of the agency receipt detail, and can draw that header into a
 * bitmap for sharing. ButterKnife binds the fields in the constructor, so bindData can be called
 * repeatedly on the same views. createScreenshot needs the view to be laid out. It draws at full
 * size first and falls back to half size when that bitmap can't be made, and it hides the action
 * icon while drawing.
 */
package com.hm.iou.jietiao.business.detailv2.agency;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.hm.iou.sharedata.dict.ReturnWayEnumV2;
import com.hm.iou.tools.ScreenUtil;
import com.hm.iou.uikit.dialog.CommonDialog;

public class AgencyDetailHeaderViewHelper {

    private View rootView;
    private Context context;

    @BindView(R2.id.tv_modify_time)
    TextView mTvModifyTime;
    @BindView(R2.id.tv_return_per_month)
    TextView mTvReturnPerMonth;
    @BindView(R2.id.tv_latest_repay_day)
    TextView mTvLatestRepayDay;
    @BindView(R2.id.tv_agency_name)
    TextView mTvAgencyName;
    @BindView(R2.id.tv_borrower)
    TextView mTvBorrower;
    @BindView(R2.id.tv_total_amount)
    TextView mTvTotalAmount;
    @BindView(R2.id.tv_return_way)
    TextView mTvReturnWay;
    @BindView(R2.id.tv_contract_end_date)
    TextView mTvContractEndDate;
    @BindView(R2.id.tv_remark)
    TextView mTvRemark;

    public AgencyDetailHeaderViewHelper(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_header_agency_detail, null);
        ButterKnife.bind(this, rootView);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Returns null before layout, when the width or height is zero. For example, a 1080×2400
     * header first tries a 1080×2400 ARGB_8888 bitmap of about 10 MB; if that returns null, it
     * tries 540×1200.
     */
    public Bitmap createScreenshot() {
        int width = rootView.getWidth();
        int height = rootView.getHeight();
        if (width != 0 && height != 0) {

            LogHelper.logInfo("Width: %d, height: %d", width, height);
            Bitmap bitmap = captureBitmap(width, height, 1);
            if (bitmap != null) {
                return bitmap;
            }
            //1/2 试试
            return captureBitmap(width, height, 2);

        } else {
            return null;
        }
    }

    /**
     * Returns null when createBitmap throws, including OutOfMemoryError, which is caught here. The
     * action icon is hidden just for the draw so that it stays out of the image.
     */
    private Bitmap captureBitmap(int width, int height, int scale) {
        Bitmap bitmap = null;
        try {
            // At scale 2 the bitmap is half size, and the canvas is scaled to match, so draw fills
            // it with the whole view.
            bitmap = Bitmap.createBitmap(width / scale, height / scale, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(1f / scale, 1f / scale);
            View actionView = rootView.findViewById(R.id.iv_action);
            actionView.setVisibility(View.INVISIBLE);

            rootView.draw(canvas);

            actionView.setVisibility(View.VISIBLE);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * The title layout's parent must be a LinearLayout, because its params are cast. A positive
     * status bar height becomes its top margin, set again on each call.
     */
    public void bindData(IouData iouData) {

        View layoutTitle = rootView.findViewById(R.id.layout_title);
        ViewGroup.LayoutParams lp = layoutTitle.getLayoutParams();
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) lp;
        int statusBarHeight = ScreenUtil.getStatusBarHeight(context);
        if (statusBarHeight > 0) {
            lp2.topMargin = statusBarHeight;
            layoutTitle.setLayoutParams(lp2);
        }

        mTvModifyTime.setText(DateUtil.toDotDate(iouData.getLastModifyTime()));

        mTvReturnPerMonth.setText(MoneyFormatter.formatAmount(iouData.getExAmount()));
        mTvLatestRepayDay.setText(IouDisplayUtils.getDisplayReturnDate(iouData));

        mTvAgencyName.setText(iouData.getLoanerName());
        mTvBorrower.setText(iouData.getBorrowerName());
        mTvTotalAmount.setText(MoneyFormatter.formatAmount(iouData.getAmount()) + "元");

        ReturnWayEnumV2 wayEnum = ReturnWayEnumV2.getInstance(iouData.getReturnMode());
        mTvReturnWay.setText(wayEnum.getName());

        String endAlertDate = iouData.getEndAlertDate();
        // An end alert date starting with 1970-01-01, the Unix epoch, is shown blank; any other
        // value, empty included, goes to formatShortDate.
        if (!TextUtils.isEmpty(endAlertDate)
                && endAlertDate.startsWith("1970-01-01")) {
            mTvContractEndDate.setText("");
        } else {
            mTvContractEndDate.setText(DateUtil.formatShortDate(endAlertDate));
        }
        // A null or empty memo shows 无.
        mTvRemark.setText(TextUtils.isEmpty(iouData.getMemo()) ? "无" : iouData.getMemo());
    }

    /**
     * A tap on the action icon only shows a dialog built from string resources, with a single
     * negative button; no data is changed.
     */
    @OnClick({R2.id.iv_action})
    void onClick(View v) {
        if (v.getId() == R.id.iv_action) {
            CommonDialog.CommonDialogBuilder commonDialogBuilder = new CommonDialog.CommonDialogBuilder(context);
            commonDialogBuilder.setTitleRes(R.string.jietiao_agency_forbid_modify_dialog_title);
            commonDialogBuilder.setMessageRes(R.string.jietiao_agency_forbid_modify_dialog_content);
            commonDialogBuilder.setNegativeButton(context.getString(R.string.line_msg_i_know));
            commonDialogBuilder.create().show();
        }
    }
}
