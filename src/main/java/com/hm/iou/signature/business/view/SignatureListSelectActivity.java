/*
 * Lets the user pick one signature and return it. The presenter loads the system and handwritten
 * signatures, and each callback shows its image, stores its path and reveals the background.
 * Tapping a signature image or its label posts the stored path through
 * SignatureEventPoster.postSignatureSelectResult and closes. If there is no handwritten signature
 * yet, that tap opens the handwriting screen instead. The back and close buttons close without
 * posting, and save errors are ignored.
 */
package com.hm.iou.signature.business.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.signature.R;
import com.hm.iou.signature.R2;
import com.hm.iou.signature.SignatureEventPoster;
import com.hm.iou.signature.SignatureRouter;
import com.hm.iou.signature.contract.SignatureDrawView;
import com.hm.iou.signature.presenter.SignatureAutoSelectPresenter;

public class SignatureListSelectActivity extends BaseActivity<SignatureAutoSelectPresenter> implements SignatureDrawView {

    /**
     * Null until the matching callback runs, so tapping the system option before loading posts
     * null.
     */
    private String sysSignaturePath;
    private String selfSignaturePath;

    @BindView(R2.id.ll_background)
    LinearLayout mLlBackground;

    @BindView(R2.id.iv_signature_by_myself)
    ImageView mIvSignatureByMySelf;

    @BindView(R2.id.tv_signature_by_myself)
    TextView mTvSignatureByMySelf;

    @BindView(R2.id.iv_signature_by_sys)
    ImageView mIvSignatureByMySys;

    @Override
    protected int getLayoutId() {
        return R.layout.signature_activity_signature_list_select;
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mPresenter.loadSignatureList();
    }

    @OnClick({R2.id.iv_signature_by_myself, R2.id.tv_signature_by_myself,
            R2.id.iv_signature_by_sys, R2.id.tv_signature_by_sys, R2.id.imimg_back_sin, R2.id.imimg_close_sin})
    public void onClick(View view) {
        int id = view.getId();
        // Back and close both end the screen without posting a result.
        if (R.id.imimg_back_sin == id || R.id.imimg_close_sin == id) {
            finish();
        } else if (R.id.iv_signature_by_sys == id || R.id.tv_signature_by_sys == id) {
            // The result is posted before finish, so the path is sent even though the screen then
            // closes.
            SignatureEventPoster.postSignatureSelectResult(sysSignaturePath);
            finish();
        } else if (R.id.iv_signature_by_myself == id || R.id.tv_signature_by_myself == id) {
            // 还没有手写签名时先去创建
            if (selfSignaturePath == null) {
                SignatureRouter.openSetHandlerSignature(mContext);
            } else {
                SignatureEventPoster.postSignatureSelectResult(selfSignaturePath);
                finish();
            }
        }
    }

    @Override
    public void showSavedSignature(Bitmap bitmap, String locationUrl) {
        // Either callback reveals the background, so it appears as soon as any signature has
        // loaded.
        mLlBackground.setVisibility(View.VISIBLE);
        mIvSignatureByMySys.setImageBitmap(bitmap);
        sysSignaturePath = locationUrl;
    }

    @Override
    public void showUpdatedSignature(Bitmap bitmap, String locationUrl) {
        mLlBackground.setVisibility(View.VISIBLE);
        mIvSignatureByMySelf.setImageBitmap(bitmap);
        mIvSignatureByMySelf.setVisibility(View.VISIBLE);
        selfSignaturePath = locationUrl;
    }

    @Override
    public void showSaveError(String filePath) {

    }

    @Override
    public void finish() {
        // Passing 0 for both resources asks for no animation. Every close path in onClick goes
        // through finish, so all of them share this.
        overridePendingTransition(0, 0);
        super.finish();
    }

    @Override
    protected SignatureAutoSelectPresenter initPresenter() {
        return new SignatureAutoSelectPresenter(this, this);
    }
}
