/*
 * Inflates the header of a paper borrow record, fills it from the record, and can draw it into a
 * bitmap for sharing. The constructor inflates the layout and binds the annotated TextViews and
 * the action click. bindData writes the record's fields into those views and keeps the record for
 * the click handler. createShareBitmap draws the laid-out view into a bitmap at full size and
 * tries half size if that fails. The action button shows a tips dialog whose message depends on
 * whether the record is for an item.
 */
package com.hm.iou.jietiao.business.detailv2.paperborrow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.hm.iou.jietiao.bean.dict.ThingsTypeEnum;
import com.hm.iou.jietiao.business.comm.DateUtil;
import com.hm.iou.jietiao.business.comm.IouDisplayUtils;
import com.hm.iou.jietiao.business.comm.MoneyFormatter;
import com.hm.iou.log.LogHelper;
import com.hm.iou.sharedata.dict.ReturnWayEnumV2;
import com.hm.iou.tools.ScreenUtil;
import com.hm.iou.uikit.dialog.CommonDialog;

public class PaperBorrowDetailHeaderViewHelper {

    private Context context;
    private View rootView;
    @BindView(R2.id.tv_modify_time)
    TextView mTvModifyTime;
    @BindView(R2.id.tv_return_way)
    TextView mTvReturnWay;
    @BindView(R2.id.tv_return_thins)
    TextView mTvReturnThings;
    @BindView(R2.id.tv_yuan)
    TextView mTvYuan;
    @BindView(R2.id.tv_latest_repay_day)
    TextView mTvLatestRepayDay;
    @BindView(R2.id.tv_borrower_label)
    TextView mTvBorrowerLabel;
    @BindView(R2.id.tv_borrower)
    TextView mTvBorrower;
    @BindView(R2.id.tv_loaner)
    TextView mTvLoaner;
    @BindView(R2.id.tv_lend_things)
    TextView mTvLendThings;
    @BindView(R2.id.tv_end_date)
    TextView mTvEndDate;
    @BindView(R2.id.tv_return_way2)
    TextView mTvReturnWay2;
    @BindView(R2.id.tv_remark)
    TextView mTvRemark;

    private IouData iouData;

    public PaperBorrowDetailHeaderViewHelper(Context context) {
        this.context = context;
        // The view is inflated with no parent and gets its layout params only when the adapter
        // adds it as a header.
        rootView = LayoutInflater.from(context).inflate(R.layout.jietiao_paper_borrow_detail_header2, null);
        // This must follow inflation: it fills the @BindView fields and routes tv_action clicks to
        // onClick.
        ButterKnife.bind(this, rootView);
    }

    public View getRootView() {
        return rootView;
    }

    public Bitmap createShareBitmap() {
        int width = rootView.getWidth();
        int height = rootView.getHeight();
        // Both sizes are zero until the view has been laid out, so a call made too early returns
        // null.
        if (width == 0 || height == 0) {
            return null;
        }
        LogHelper.logInfo("Width: %d, height: %d", width, height);
        // ARGB_8888 uses 4 bytes per pixel, so a 1080x3000 view needs about 13 MB. At scale 2 the
        // bitmap is 540x1500, about 3.2 MB, which is a quarter of that.
        Bitmap bitmap = captureView(width, height, 1);
        if (bitmap != null) {
            return bitmap;
        }
        // retry at half size if the full-size bitmap could not be created
        return captureView(width, height, 2);
    }

    @OnClick({R2.id.tv_action})
    void onClick(View view) {
        if (view.getId() == R.id.tv_action) {
            // Clicks that come before the first bindData do nothing.
            if (iouData == null) {
                return;
            }
            // Material records get the second tips message, centred. Every other type gets the
            // first message. Neither dialog sets a button action here.
            if (iouData.getThingsType() == ThingsTypeEnum.Material.getValue()) {
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
                builder.setTitleRes(R.string.iou_detail_add_tips_title);
                builder.setMessageRes(R.string.iou_detail_add_template_tips2);
                builder.setButtonTextRes(R.string.iou_continue_add);
                builder.setMessageGravity(Gravity.CENTER);
                builder.create().show();
            } else {
                CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(context);
                builder.setTitleRes(R.string.iou_detail_add_tips_title);
                builder.setMessageRes(R.string.iou_detail_add_template_tips);
                builder.setButtonTextRes(R.string.iou_continue_add);
                builder.create().show();
            }
        }
    }

    public void bindData(IouData iouData) {
        this.iouData = iouData;
        View vBackground = rootView.findViewById(R.id.v_background);
        // The cast requires v_background to sit directly in a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) vBackground.getLayoutParams();
        int statusBarHeight = ScreenUtil.getStatusBarHeight(context);
        // The margin is left unchanged when the status bar height reads as zero.
        if (statusBarHeight > 0) {
            lp.topMargin = statusBarHeight;
            vBackground.setLayoutParams(lp);
        }

        mTvModifyTime.setText(DateUtil.toDotDate(iouData.getLastModifyTime()));
        String returnWay = iouData.getReturnMode();
        // The constant is on the left, so a null return mode is safe here and falls into the
        // due-date branch. Only OneMonth gets the monthly labels.
        if (ReturnWayEnumV2.OneMonth.getType().equals(returnWay)) {
            mTvReturnWay.setText("按月归还：");
            mTvReturnWay2.setText("按月归还");
        } else {
            mTvReturnWay.setText("到期归还：");
            mTvReturnWay2.setText("到期归还");
        }
        String thingsName = iouData.getThingsName();
        // These are the defaults for non-money records. They are reset on each bind because the
        // same views are reused.
        mTvBorrowerLabel.setText("借物用户：");
        mTvYuan.setVisibility(View.GONE);
        if (iouData.getThingsType() == ThingsTypeEnum.Money.getValue()) {
            try {
                // For money records, thingsName holds the amount as text. If it does not parse,
                // the exception is caught before any view changes, so the item labels stay in
                // place and the two amount fields keep their earlier text.
                String formatMoney = MoneyFormatter.formatAmount(Double.valueOf(thingsName));
                String s = formatMoney + "元";
                mTvBorrowerLabel.setText("借款用户：");
                mTvYuan.setVisibility(View.VISIBLE);
                // With monthly return, the return field shows exAmount. Otherwise it shows the
                // borrowed amount without the unit.
                if (ReturnWayEnumV2.OneMonth.getType().equals(returnWay)) {
                    String startFormatMoney = MoneyFormatter.formatAmount(iouData.getExAmount());
                    mTvReturnThings.setText(startFormatMoney);
                } else {
                    mTvReturnThings.setText(formatMoney);
                }
                // The lend field gets the formatted amount followed by the yuan unit. For example,
                // thingsName "1000" becomes formatAmount(1000.0) with the unit appended.
                mTvLendThings.setText(s);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            mTvReturnThings.setText(thingsName);
            mTvLendThings.setText(thingsName);
        }
        mTvLatestRepayDay.setText(IouDisplayUtils.getDisplayReturnDate(iouData));

        mTvBorrower.setText(iouData.getBorrowerName());
        mTvLoaner.setText(iouData.getLoanerName());
        mTvEndDate.setText(DateUtil.formatShortDate(iouData.getScheduleReturnDate()));
        mTvRemark.setText(TextUtils.isEmpty(iouData.getTodo()) ? "无" : iouData.getTodo());
    }

    /**
     * Returns null when the bitmap cannot be created.
     */
    private Bitmap captureView(int width, int height, int scale) {
        Bitmap bitmap = null;
        try {
            // Integer division, so odd sizes lose one pixel; an out-of-memory error is not an
            // Exception and is caught separately below.
            bitmap = Bitmap.createBitmap(width / scale, height / scale, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Scaling the canvas by 1/scale lets the view draw at its normal coordinates while the
            // whole of it fits in the smaller bitmap.
            canvas.scale(1f / scale, 1f / scale);
            // hide the action button so it does not appear in the screenshot
            View actionView = rootView.findViewById(R.id.tv_action);
            actionView.setVisibility(View.INVISIBLE);
            rootView.draw(canvas);
            actionView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
