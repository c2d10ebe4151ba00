/*
 * Connects each @BindView field of ElecReceiptDetailContentViewHelper to its view in the inflated
 * receipt layout, including the LinearLayout that holds the photos, and nulls those fields on
 * unbind. ButterKnife.bind in the helper's constructor creates it, and writing the package-private
 * fields directly is why it shares the helper's package. Calling fillData after unbind would hit
 * null fields.
 */
package com.hm.iou.jietiao.business.comm;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hm.iou.jietiao.R;

/**
 * T lets the binding serve the helper or a subclass of it while still writing the fields declared
 * on the helper.
 */
public class ElecReceiptDetailContentViewHelper_ViewBinding<T extends ElecReceiptDetailContentViewHelper> implements Unbinder {
    protected T target;

    /**
     * Each of the 17 lookups throws if the id is missing under source or has the wrong view class,
     * so layout mismatches show up when the helper is constructed. The list must stay in step with
     * the helper's annotated fields and with unbind.
     */
    public ElecReceiptDetailContentViewHelper_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvJusticeIdTop = Utils.findRequiredViewAsType(source, R.id.tv_justice_id_top, "field 'mTvJusticeIdTop'", TextView.class);
        target.mTvThingsType = Utils.findRequiredViewAsType(source, R.id.tv_things_type, "field 'mTvThingsType'", TextView.class);
        target.mTvBorrowAmount = Utils.findRequiredViewAsType(source, R.id.tv_borrow_amount, "field 'mTvBorrowAmount'", TextView.class);
        target.mTvYuan = Utils.findRequiredViewAsType(source, R.id.tv_yuan, "field 'mTvYuan'", TextView.class);
        target.mTvLegalOriginationName = Utils.findRequiredViewAsType(source, R.id.tv_legal_origination_name, "field 'mTvLegalOriginationName'", TextView.class);
        target.mTvVoucherTime = Utils.findRequiredViewAsType(source, R.id.tv_voucher_time, "field 'mTvVoucherTime'", TextView.class);
        target.mTvThingEvidenceType = Utils.findRequiredViewAsType(source, R.id.tv_thing_evidence_type, "field 'mTvThingEvidenceType'", TextView.class);
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
        target.mTvSignerPersonName = Utils.findRequiredViewAsType(source, R.id.tv_signer_person_name, "field 'mTvSignerPersonName'", TextView.class);
        target.mTvSignerPersonMobile = Utils.findRequiredViewAsType(source, R.id.tv_signer_person_mobile, "field 'mTvSignerPersonMobile'", TextView.class);
        target.mTvSignerTime = Utils.findRequiredViewAsType(source, R.id.tv_signer_time, "field 'mTvSignerTime'", TextView.class);
        target.mTvSubmitPersonName = Utils.findRequiredViewAsType(source, R.id.tv_submit_person_name, "field 'mTvSubmitPersonName'", TextView.class);
        target.mTvSubmitPersonMobile = Utils.findRequiredViewAsType(source, R.id.tv_submit_person_mobile, "field 'mTvSubmitPersonMobile'", TextView.class);
        target.mTvSubmitTime = Utils.findRequiredViewAsType(source, R.id.tv_submit_time, "field 'mTvSubmitTime'", TextView.class);
        target.mTvJusticeIdBottom = Utils.findRequiredViewAsType(source, R.id.tv_justice_id_bottom, "field 'mTvJusticeIdBottom'", TextView.class);
        target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
        target.mLlImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'mLlImage'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the null check and the clears act on one reference.
        T target = this.target;
        // A second unbind call throws rather than silently succeeding.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mTvJusticeIdTop = null;
        target.mTvThingsType = null;
        target.mTvBorrowAmount = null;
        target.mTvYuan = null;
        target.mTvLegalOriginationName = null;
        target.mTvVoucherTime = null;
        target.mTvThingEvidenceType = null;
        target.mTvRemark = null;
        target.mTvSignerPersonName = null;
        target.mTvSignerPersonMobile = null;
        target.mTvSignerTime = null;
        target.mTvSubmitPersonName = null;
        target.mTvSubmitPersonMobile = null;
        target.mTvSubmitTime = null;
        target.mTvJusticeIdBottom = null;
        target.mIvQrcode = null;
        // Releasing the photo container also drops the photo views added to it in fillData from
        // this object's reach.
        target.mLlImage = null;

        // Clearing target last is what makes a repeated call fail at the check above.
        this.target = null;
    }
}
