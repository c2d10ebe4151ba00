/*
 * Builds the status header for the rental contract detail page: it inflates a layout, binds its
 * text views, fills them from an IouData record and can draw itself into a bitmap for sharing. The
 * activity creates one instance, adds getRootView to its list, calls bindData on each refresh and
 * calls takeScreenshot when sharing. The close icon opens an information dialog and is hidden
 * while a screenshot is drawn.
 */
package com.hm.iou.jietiao.business.detailv2.zfcontract;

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
import com.hm.iou.sharedata.dict.ReturnWayEnumV2;
import com.hm.iou.tools.ScreenUtil;
import com.hm.iou.uikit.dialog.CommonDialog;

/**
 * 描述: 租房合同详情页的头部辅助类
 */

public class ZfContractDetailHeaderViewHelper {

    @BindView(R2.id.tv_iou_modify_time)
    TextView mTvIouModifyTime;
    @BindView(R2.id.tv_iou_every_time_pay_money)
    TextView mTvIouEveryTimePayMoney;
    @BindView(R2.id.tv_iou_recent_pay_time)
    TextView mTvIouRecentPayTime;
    @BindView(R2.id.tv_iou_landlord_name)
    TextView mTvIouLandlordName;
    @BindView(R2.id.tv_iou_zf_contract_borrower)
    TextView mTvIouZfContractBorrower;
    @BindView(R2.id.tv_iou_zf_contract_end_time)
    TextView mTvIouZfContractEndTime;
    @BindView(R2.id.tv_iou_pay_way)
    TextView mTvIouPayWay;
    @BindView(R2.id.tv_iou_every_month_pay_money)
    TextView mTvIouEveryMonthPayMoney;
    @BindView(R2.id.tv_iou_remark)
    TextView mTvIouRemark;

    /**
     * Inflated with no parent; its width and height stay zero until the list lays it out.
     */
    private View rootView;
    private Context context;

    
    public ZfContractDetailHeaderViewHelper(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.widget_iou_zf_contract_status, null);
        // Binding has to follow inflation because the annotated fields are looked up inside
        // rootView.
        ButterKnife.bind(this, rootView);
    }


    public View getRootView() {
        return rootView;
    }


    /**
     * Tries full size first, then half size, and returns null if the view has not been laid out or
     * both attempts fail. For a 1081x2000 view, the retry makes a 540x1000 bitmap, because integer
     * division drops the remainder.
     */
    public Bitmap takeScreenshot() {
        int width = rootView.getWidth();
        int height = rootView.getHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        LogHelper.logInfo("Width: %d, height: %d", width, height);

        Bitmap bitmap = drawViewToBitmap(width, height, 1);
        if (bitmap != null) {
            return bitmap;
        }
        // 原尺寸生成失败时，缩小一半再试
        bitmap = drawViewToBitmap(width, height, 2);
        return bitmap;
    }

    @OnClick(R2.id.iv_common_header_close)
    void onClick(View view) {
        int viewID = view.getId();
        // Only the close icon is bound to this handler; it shows an information dialog with a
        // single button.
        if (viewID == R.id.iv_common_header_close) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
            builder.setTitleRes(R.string.jtd_information);
            builder.setMessageRes(R.string.jtd_you_have_seen_receipt_truly);
            builder.setNegativeButton(context.getString(R.string.jtd_know_on));
            builder.create().show();
        }
    }

    public void bindData(IouData iouData) {
        View headerView = rootView.findViewById(R.id.view_iou_status_bg);
        // The cast requires the status background's parent to be a LinearLayout; when the status
        // bar height is zero, the margin from the layout is left as it is.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        int statusBarH = ScreenUtil.getStatusBarHeight(context);
        if (statusBarH > 0) {
            params.topMargin = statusBarH;
            headerView.setLayoutParams(params);
        }

        mTvIouModifyTime.setText(DateUtil.toDotDate(iouData.getLastModifyTime()));
        mTvIouEveryTimePayMoney.setText(MoneyFormatter.formatAmount(iouData.getExAmount()));
        mTvIouRecentPayTime.setText(IouDisplayUtils.getDisplayReturnDate(iouData));
        mTvIouLandlordName.setText(iouData.getLoanerName());
        mTvIouZfContractBorrower.setText(iouData.getBorrowerName());
        mTvIouZfContractEndTime.setText(DateUtil.formatShortDate(iouData.getEndAlertDate()));

        ReturnWayEnumV2 returnWayEnum = ReturnWayEnumV2.getInstance(iouData.getReturnMode());

        mTvIouPayWay.setText(returnWayEnum.getName());
        // The monthly amount gets a 元 suffix, while the per-payment amount above is shown without
        // one.
        mTvIouEveryMonthPayMoney.setText(MoneyFormatter.formatAmount(iouData.getAmountPerMonth()) + "元");

        // A null or empty memo shows 无 instead of a blank field.
        mTvIouRemark.setText(TextUtils.isEmpty(iouData.getMemo()) ? "无" : iouData.getMemo());
    }

    private Bitmap drawViewToBitmap(int viewW, int viewH, int scale) {
        Bitmap bitmap = null;
        try {
            // ARGB_8888 uses 4 bytes per pixel, so a 1080x1920 view needs about 8 MB. Exceptions
            // and out-of-memory errors are caught here, and whatever bitmap was created so far is
            // returned.
            bitmap = Bitmap.createBitmap(viewW / scale, viewH / scale, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Scaling the canvas by 1/scale fits the whole view into the smaller bitmap: with
            // scale 2, a 1000-pixel-wide view is drawn into 500 pixels.
            canvas.scale(1f / scale, 1f / scale);
            View closeView = rootView.findViewById(R.id.iv_common_header_close);
            // The close icon is hidden only while drawing, so it does not appear in the shared
            // image, and is shown again right after.
            closeView.setVisibility(View.INVISIBLE);
            rootView.draw(canvas);
            closeView.setVisibility(View.VISIBLE);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    
    
}
