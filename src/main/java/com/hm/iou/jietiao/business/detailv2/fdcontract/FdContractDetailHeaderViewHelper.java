/*
 * Inflates and fills the header card for one record and can render it into a bitmap for sharing.
 * The constructor inflates the layout and binds the annotated fields, so bindData and
 * captureBitmap can be called right after it. captureBitmap tries a full-size ARGB_8888 bitmap
 * first and falls back to half size, hiding the action button while drawing so it is left out of
 * the image.
 */
package com.hm.iou.jietiao.business.detailv2.fdcontract;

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
import com.hm.iou.jietiao.business.comm.DateUtil;
import com.hm.iou.jietiao.business.comm.IouDisplayUtils;
import com.hm.iou.jietiao.business.comm.MoneyFormatter;
import com.hm.iou.log.LogHelper;
import com.hm.iou.sharedata.dict.ReturnWayEnumV2;
import com.hm.iou.tools.ScreenUtil;
import com.hm.iou.uikit.dialog.CommonDialog;

public class FdContractDetailHeaderViewHelper {
    /**
     * These fields are filled by ButterKnife.bind in the constructor and are null before it runs.
     */
    @BindView(R.id.tv_iou_modify_time)
    TextView mTvIouModifyTime;
    @BindView(R.id.ttv_iou_every_time_back_money)
    TextView mTtvIouEveryTimeBackMoney;
    @BindView(R.id.tv_iou_recent_back_time)
    TextView mTvIouRecentBackTime;
    @BindView(R.id.tv_iou_platform_name)
    TextView mTvIouPlatformName;
    @BindView(R.id.tv_iou_fd_contract_borrower)
    TextView mTvIouFdContractBorrower;
    @BindView(R.id.tv_iou_fd_contract_endTime)
    TextView mTvIouFdContractEndTime;
    @BindView(R.id.tv_iou_back_way)
    TextView mTvIouBackWay;
    @BindView(R.id.tv_iou_total_money)
    TextView mTvIouTotalMoney;
    @BindView(R.id.tv_iou_remark)
    TextView mTvIouRemark;

    private Context context;
    private View rootView;

    public FdContractDetailHeaderViewHelper(Context context) {
        this.context = context;
        // Inflated with a null parent, so the root's XML layout params are not applied at
        // inflation time.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.jietiao_layout_detail_v2_header_fd_contract, null);
        ButterKnife.bind(this, rootView);
    }

    public View getRootView() {
        return rootView;
    }

    public Bitmap captureBitmap() {
        int w = rootView.getWidth();
        int h = rootView.getHeight();

        // Width or height is zero before the view has been laid out, so no screenshot is possible
        // yet.
        if (w == 0 || h == 0) {
            return null;
        }
        LogHelper.logInfo("Width: %d, height: %d", w, h);

        // Retry at half size if the full-size bitmap could not be allocated
        Bitmap bmp = createBitmap(w, h, 1);
        if (bmp != null) {
            return bmp;
        } else {
            return createBitmap(w, h, 2);
        }
    }

    private Bitmap createBitmap(int w, int h, int scale) {
        Bitmap bmp = null;
        try {
            // Integer division drops odd pixels: a 1081 by 2001 view at scale 2 gives a 540 by
            // 1000 bitmap. OutOfMemoryError is caught so the caller sees null and can retry
            // smaller.
            bmp = Bitmap.createBitmap(w / scale, h / scale, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            canvas.scale(1f / scale, 1f / scale);
            View btnDetail = rootView.findViewById(R.id.tv_iou_action);
            // The action button is hidden only for the draw and made visible again right after.
            btnDetail.setVisibility(View.INVISIBLE);
            // The canvas is scaled with the bitmap, so at scale 2 the whole view fits in it.
            rootView.draw(canvas);
            btnDetail.setVisibility(View.VISIBLE);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bmp;
    }

    @OnClick(R.id.tv_iou_action)
    void onClick(View view) {
        // Shows a one-button informational dialog whose texts all come from string resources.
        if (view.getId() == R.id.tv_iou_action) {
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
            builder.setTitleRes(R.string.jietiao_densang_effect);
            builder.setMessageRes(R.string.jietiao_finance_loan_6);
            builder.setButtonTextRes(R.string.jietiao_know);
            builder.create().show();
        }
    }

    public void bindData(IouData iouData) {
        View mainLayout = rootView.findViewById(R.id.llyt_main);
        // The cast requires llyt_main to sit inside a LinearLayout; adding the status bar height
        // as top margin pushes the content below the status bar, while a zero or negative height
        // leaves the margin unchanged.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)mainLayout.getLayoutParams();
        int statusHeight = ScreenUtil.getStatusBarHeight(context);
        if (statusHeight > 0) {
            param.topMargin = statusHeight;
            mainLayout.setLayoutParams(param);
        }

        //更新时间
        mTvIouModifyTime.setText(DateUtil.toDotDate(iouData.getLastModifyTime()));
        mTvIouRecentBackTime.setText(IouDisplayUtils.getDisplayReturnDate(iouData));
        //每期应还
        mTtvIouEveryTimeBackMoney.setText(MoneyFormatter.formatAmount(iouData.getExAmount()));
        //放贷平台
        mTvIouPlatformName.setText(iouData.getLoanerName());
        //借款人
        mTvIouFdContractBorrower.setText(iouData.getBorrowerName());
        //截止时间
        mTvIouFdContractEndTime.setText(DateUtil.formatShortDate(iouData.getEndAlertDate()));
        //回款方式
        ReturnWayEnumV2 returnWayEnum = ReturnWayEnumV2.getInstance(iouData.getReturnMode());
        // getInstance maps the stored return mode to an enum whose name is displayed.
        mTvIouBackWay.setText(returnWayEnum.getName());
        //借款总额
        mTvIouTotalMoney.setText(MoneyFormatter.formatAmount(iouData.getAmount()) + "元");
        //备注信息
        mTvIouRemark.setText(TextUtils.isEmpty(iouData.getMemo()) ? "无" : iouData.getMemo());

    }
}
