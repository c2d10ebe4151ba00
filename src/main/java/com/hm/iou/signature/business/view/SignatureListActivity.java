/*
 * Lets the user choose between a system-made signature and a handwritten one. On start the
 * presenter loads both and calls back with showSavedSignature for the system one and
 * showUpdatedSignature for the handwritten one. Each callback stores its path. Tapping a row
 * passes the stored path to selectSignature, and showSaveError matches a path back to one of the
 * two rows to decide which is highlighted. The "make signature" area opens the handwriting screen
 * directly; the handwritten image opens it only after a confirm dialog.
 */
package com.hm.iou.signature.business.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.signature.R;
import com.hm.iou.signature.R2;
import com.hm.iou.signature.SignatureRouter;
import com.hm.iou.signature.contract.SignatureDrawView;
import com.hm.iou.signature.presenter.SignatureListPresenter;
import com.hm.iou.uikit.dialog.CommonDialog;

public class SignatureListActivity extends BaseActivity<SignatureListPresenter> implements SignatureDrawView {

    /**
     * Both paths stay null until their show callback runs, so a tap before loading passes null to
     * selectSignature.
     */
    private String sysSignaturePath;
    private String selfSignaturePath;

    @BindView(R2.id.iv_signature_by_sys)
    ImageView mIvSignatureBySys;

    @BindView(R2.id.linear_make_signature)
    LinearLayout mLinearMakeSignature;

    @BindView(R2.id.tv_sys_def)
    TextView mTvSysDef;

    @BindView(R2.id.tv_handler_def)
    TextView mTvHandlerDef;

    @BindView(R2.id.iv_signature_by_myself)
    ImageView mIvSignatureByMySelf;

    @BindView(R2.id.iv_by_system)
    ImageView mIvBySystem;

    @BindView(R2.id.iv_by_self)
    ImageView mIvBySelf;

    @BindView(R2.id.ll_by_self)
    LinearLayout mLlBySelf;

    /**
     * 高亮显示自己手写的签名
     */
    private void highlightSelfSignature() {
        // Exactly one option looks chosen at a time. The chosen label gets opaque ARGB 0xFF575B62
        // and the other gets 0xFFCFCFD6, the reverse of highlightSysSignature.
        mIvBySystem.setImageResource(R.mipmap.signature_ic_unselected);
        mIvBySelf.setImageResource(R.mipmap.signature_ic_selected);
        mTvSysDef.setTextColor(0xFFCFCFD6);
        mTvHandlerDef.setTextColor(0xFF575B62);
    }

    /**
     * 高亮显示系统给的签名
     */
    private void highlightSysSignature() {
        mIvBySystem.setImageResource(R.mipmap.signature_ic_selected);
        mIvBySelf.setImageResource(R.mipmap.signature_ic_unselected);
        mTvSysDef.setTextColor(0xFF575B62);
        mTvHandlerDef.setTextColor(0xFFCFCFD6);
    }

    @Override
    public void showSavedSignature(Bitmap bitmap, String locationUrl) {
        sysSignaturePath = locationUrl;
        mIvSignatureBySys.setImageBitmap(bitmap);
    }

    @Override
    public void showUpdatedSignature(Bitmap bitmap, String locationUrl) {
        selfSignaturePath = locationUrl;
        // Shows the handwritten image and its row. The make-signature prompt is set to INVISIBLE
        // rather than GONE, so it keeps its layout space.
        mIvSignatureByMySelf.setVisibility(View.VISIBLE);
        mIvSignatureByMySelf.setImageBitmap(bitmap);
        mLinearMakeSignature.setVisibility(View.INVISIBLE);
        mLlBySelf.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSaveError(String filePath) {
        // The system path is checked first, so if both paths are equal the system row is
        // highlighted. A path matching neither row changes nothing.
        if (filePath.equals(sysSignaturePath)) {
            highlightSysSignature();
        } else if (filePath.equals(selfSignaturePath)) {
            highlightSelfSignature();
        }
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        // savedInstanceState is not read here; the signatures are reloaded from the presenter on
        // every creation.
        mPresenter.loadSignatureList();
    }

    @Override
    protected SignatureListPresenter initPresenter() {
        return new SignatureListPresenter(this, this);
    }

    @OnClick({R2.id.linear_make_signature, R2.id.iv_signature_by_myself, 2131427503, R2.id.ll_by_self})
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.linear_make_signature == id) {
            SignatureRouter.openSetHandlerSignature(mContext);
        } else if (R.id.iv_signature_by_myself == id) {
            // Tapping an existing handwritten signature asks before redrawing it. The positive
            // button opens the handwriting screen and the negative one does nothing.
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
            builder.setTitle("修改笔迹");
            builder.setMessage("请问您要修改\"手写签字\"吗？");
            builder.setMessageGravity(Gravity.CENTER);
            builder.setPositiveButtonText("修改");
            builder.setNegativeButton("不修改");
            builder.setOnClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void onPosClick() {
                    SignatureRouter.openSetHandlerSignature(mContext);
                }

                @Override
                public void onNegClick() {

                }
            });
            builder.create().show();
        } else if (R.id.ll_by_system == id) {
            // Selection always uses the stored path, not the image shown.
            mPresenter.selectSignature(sysSignaturePath);
        } else if (R.id.ll_by_self == id) {
            mPresenter.selectSignature(selfSignaturePath);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.signature_activity_signature_list;
    }
}
