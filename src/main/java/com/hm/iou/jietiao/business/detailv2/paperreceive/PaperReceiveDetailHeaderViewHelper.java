/*
 * Inflates the status header of the paper receipt page, fills its text views from an IouData
 * record, and can draw the header into a bitmap for sharing. The views are bound once in the
 * constructor, so bindData and captureBitmap can be called any number of times after that.
 */
package com.hm.iou.jietiao.business.detailv2.paperreceive;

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

import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.R2;
import com.hm.iou.jietiao.bean.dict.ThingsTypeEnum;
import com.hm.iou.jietiao.business.comm.DateUtil;
import com.hm.iou.jietiao.business.comm.MoneyFormatter;
import com.hm.iou.log.LogHelper;
import com.hm.iou.tools.ScreenUtil;

public class PaperReceiveDetailHeaderViewHelper {

    private Context context;
    private View rootView;

    @BindView(R2.id.tv_modify_time)
    TextView mTvModifyTime;
    @BindView(R2.id.tv_return_things)
    TextView mTvReturnThings;
    @BindView(R2.id.tv_yuan)
    TextView mTvYuan;
    @BindView(R2.id.tv_receive_time)
    TextView mTvRecevieTime;
    @BindView(R2.id.tv_loaner)
    TextView mTvLoaner;
    @BindView(R2.id.tv_borrower)
    TextView mTvBorrower;
    @BindView(R2.id.tv_remark)
    TextView mTvRemark;

    public PaperReceiveDetailHeaderViewHelper(Context context) {
        this.context = context;
        // Inflated with no parent, so the view has no size until the caller adds it to a container
        // that is laid out.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.view_paper_receive_status, null);
        ButterKnife.bind(this, rootView);
    }

    public View getRootView() {
        return rootView;
    }


    public Bitmap captureBitmap() {
        int width = rootView.getWidth();
        int height = rootView.getHeight();
        // A zero dimension means the header is not laid out yet, and the null return lets the
        // caller show a message instead.
        if (width == 0 || height == 0) {
            return null;
        }
        LogHelper.logInfo("Width: %d, height: %d", width, height);
        Bitmap bitmap = drawToBitmap(width, height, 1);
        if (bitmap != null) {
            return bitmap;
        }
        // Fallback at half scale. A 1080x1920 view needs about 8.3 MB in ARGB_8888 at scale 1, but
        // at scale 2 it is 540x960, about 2.1 MB.
        return drawToBitmap(width, height, 2);
    }

    public void bindData(IouData iouData) {
        //状态栏高度
        View statusBarView = rootView.findViewById(R.id.view_status_bar);
        LinearLayout.LayoutParams slp = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        int statusHeight = ScreenUtil.getStatusBarHeight(context);
        // A zero height from ScreenUtil leaves the layout's own margin in place.
        if (statusHeight > 0) {
            slp.topMargin = statusHeight;
            statusBarView.setLayoutParams(slp);
        }

        mTvModifyTime.setText(DateUtil.toDotDate(iouData.getLastModifyTime()));

        String price = iouData.getThingsName();
        // Hidden first, so rebinding a record that is not money, or an amount that fails to parse,
        // does not leave the unit label showing.
        mTvYuan.setVisibility(View.GONE);
        if (iouData.getThingsType() != ThingsTypeEnum.Material.getValue()
                && iouData.getThingsType() == ThingsTypeEnum.Money.getValue()) {
            // For money, thingsName holds the amount text. For example, a name of abc makes
            // Double.valueOf throw, so the raw text is shown without the unit.
            try {
                price = MoneyFormatter.formatAmount(Double.valueOf(price));
                mTvYuan.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mTvReturnThings.setText(price);

        mTvRecevieTime.setText(DateUtil.formatShortDate(iouData.getOpDate()));

        mTvLoaner.setText(iouData.getLoanerName());
        mTvBorrower.setText(iouData.getBorrowerName());
        mTvRemark.setText(TextUtils.isEmpty(iouData.getMemo()) ? "无" : iouData.getMemo());
    }


    private Bitmap drawToBitmap(int width, int height, int scale) {
        Bitmap bitmap = null;
        try {
            // Integer division rounds odd sizes down, for example 1081/2 = 540. The canvas is
            // scaled by 1/scale so the whole view fits into the smaller bitmap.
            bitmap = Bitmap.createBitmap(width / scale, height / scale, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(1f / scale, 1f / scale);
            rootView.draw(canvas);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
