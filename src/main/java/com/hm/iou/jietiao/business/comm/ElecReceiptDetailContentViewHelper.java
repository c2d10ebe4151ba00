/*
 * Inflates the electronic receipt layout and fills it from one IouData record about something
 * handed over: the money amount or physical item, the receiving and delivering parties, the
 * evidence type, a QR code and attached photos. As in the borrow helper, the constructor inflates
 * the layout and binds the views through ButterKnife, and fillData writes everything. The context
 * is kept because fillData needs it to measure the screen, create image views and load images.
 * When the amount or the evidence type cannot be parsed, fillData falls back to the raw or default
 * text instead of throwing.
 */
package com.hm.iou.jietiao.business.comm;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.bean.dict.ThingsTypeEnum;
import com.hm.iou.scancode.QrCodeUtil;
import com.hm.iou.sharedata.dict.SubmitThingEvidenceTypeEnum;
import com.hm.iou.tools.DensityUtil;
import com.hm.iou.tools.ImageLoader;

import java.util.List;

public class ElecReceiptDetailContentViewHelper {

    private View rootView;

    @BindView(R.id.tv_justice_id_top)
    TextView mTvJusticeIdTop;
    @BindView(R.id.tv_things_type)
    TextView mTvThingsType;
    @BindView(R.id.tv_borrow_amount)
    TextView mTvBorrowAmount;
    @BindView(R.id.tv_yuan)
    TextView mTvYuan;
    @BindView(R.id.tv_legal_origination_name)
    TextView mTvLegalOriginationName;
    @BindView(R.id.tv_voucher_time)
    TextView mTvVoucherTime;
    @BindView(R.id.tv_thing_evidence_type)
    TextView mTvThingEvidenceType;

    @BindView(R.id.tv_remark)
    TextView mTvRemark;

    @BindView(R.id.tv_signer_person_name)
    TextView mTvSignerPersonName;
    @BindView(R.id.tv_signer_person_mobile)
    TextView mTvSignerPersonMobile;
    @BindView(R.id.tv_signer_time)
    TextView mTvSignerTime;

    @BindView(R.id.tv_submit_person_name)
    TextView mTvSubmitPersonName;
    @BindView(R.id.tv_submit_person_mobile)
    TextView mTvSubmitPersonMobile;
    @BindView(R.id.tv_submit_time)
    TextView mTvSubmitTime;

    @BindView(R.id.tv_justice_id_bottom)
    TextView mTvJusticeIdBottom;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;

    @BindView(R.id.ll_image)
    LinearLayout mLlImage;

    /**
     * Kept from the constructor so that fillData can build image views and resolve pixel sizes.
     */
    private Context context;

    public ElecReceiptDetailContentViewHelper(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.jietiao_view_content_elec_receipt_detail, null);
        ButterKnife.bind(this, rootView);
    }

    public View getRootView() {
        return rootView;
    }

    public void fillData(IouData bean) {
        mTvJusticeIdTop.setText("合同编号:" + bean.getJusticeId());

        // Material items show the item name as plain text and hide the currency label; every other
        // type treats thingsName as a number.
        if (bean.getThingsType() == ThingsTypeEnum.Material.getValue()) {
            mTvThingsType.setText("递交物品（物件）");
            mTvBorrowAmount.setText(bean.getThingsName());
            mTvYuan.setVisibility(View.GONE);
        } else {
            // A non-numeric or null name makes Double.valueOf throw. The raw name is then shown,
            // and the currency label keeps the visibility the layout gave it. For example,
            // "2000.5" becomes "2,000.5" with the label visible.
            try {
                String s = MoneyFormatter.formatAmount(Double.valueOf(bean.getThingsName()));
                mTvBorrowAmount.setText(s);
                mTvYuan.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
                mTvBorrowAmount.setText(bean.getThingsName());
            }
        }

        mTvLegalOriginationName.setText(bean.getJusticeOrgn());
        mTvVoucherTime.setText(DateUtil.formatDate(bean.getJusticeTime(), "yyyy.MM.dd HH:mm"));

        SubmitThingEvidenceTypeEnum thingEvidenceTypeEnum;
        // fieldThree holds the evidence type code as a string; an unparsable value, or any
        // exception from fromValue, falls back to Nothing.
        try {
            int type = Integer.parseInt(bean.getFieldThree());
            thingEvidenceTypeEnum = SubmitThingEvidenceTypeEnum.Companion.fromValue(type);
        } catch (Exception e) {
            thingEvidenceTypeEnum = SubmitThingEvidenceTypeEnum.Nothing;
        }
        // The description is wrapped in brackets and followed by the word for voucher.
        mTvThingEvidenceType.setText(String.format("【%s】凭证", thingEvidenceTypeEnum.getDes()));

        mTvRemark.setText(bean.getMemo());

        //接收方
        String receiverName = bean.getLoanerName();
        // The ID-card tail is appended only when the loaner name is present; otherwise the empty
        // or null name is shown as it is.
        if (!TextUtils.isEmpty(bean.getLoanerName())) {
            receiverName = String.format("%s (身份证尾号%s)", bean.getLoanerName(), bean.getIdCardNum());
        }
        mTvSignerPersonName.setText(receiverName);
        String mobile = bean.getFieldTwo();
        // A missing phone number is shown as the word for "none", here and for the deliverer
        // below.
        if (TextUtils.isEmpty(mobile)) {
            mobile = "无";
        }
        mTvSignerPersonMobile.setText(mobile);
        // The signing date and the submission date both come from opDate, formatted without a
        // time.
        mTvSignerTime.setText(DateUtil.formatDate(bean.getOpDate(), "yyyy.MM.dd"));

        //递送方
        String deliverNo = bean.getFieldOne();
        String deliverName = bean.getBorrowerName();
        // The deliverer is the borrower, with fieldOne used as the ID-card tail. Unlike the
        // receiver, the suffix here depends on whether the tail is present, not on whether the
        // name is.
        if (!TextUtils.isEmpty(deliverNo)) {
            deliverName = String.format("%s (身份证尾号%s)", deliverName, deliverNo);
        }
        mTvSubmitPersonName.setText(deliverName);
        String deliverMobile = bean.getOthersMobile();
        if (TextUtils.isEmpty(deliverMobile)) {
            deliverMobile = "无";
        }
        mTvSubmitPersonMobile.setText(deliverMobile);
        mTvSubmitTime.setText(DateUtil.formatDate(bean.getOpDate(), "yyyy.MM.dd"));
        mTvJusticeIdBottom.setText("合同编号:" + bean.getJusticeId());

        //二维码
        String shareUrl = bean.getShareUrl();
        try {
            // This is the same 300×300 QR code of the share URL as in the borrow contract, and
            // failures are likewise only printed.
            Bitmap bitMap = QrCodeUtil.createQrCode(shareUrl, 300, 300, null);
            mIvQrcode.setImageBitmap(bitMap);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //图片

        List<IouData.FileEntity> files = bean.getImageFiles();
        // Each photo is a square as wide as the screen minus 80dp. For example, on a 1080 px
        // screen where 80dp converts to 240 px, each photo is 840 px on each side.
        int width = context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(context, 80.0F);

        // A null list adds nothing, and entries with empty URLs are skipped.
        if (files != null) {
            for (IouData.FileEntity file : files) {
                String url = file.getValue();
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, width);
                lp.setMargins(0, DensityUtil.dp2px(context, 25.0F), 0, 0);
                iv.setLayoutParams(lp);
                // Views are only appended and never removed here, so calling fillData again adds a
                // second set of photos below the first.
                mLlImage.addView(iv);
                // The default drawable and the error drawable are passed to the loader along with
                // the URL and the target view.
                ImageLoader.getInstance(context).loadWithPlaceholderAndError(url, iv, R.drawable.iou_ic_image_default, R.drawable.iou_ic_image_error);
            }
        }
    }
}
