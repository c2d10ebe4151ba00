/*
 * Shows one of two transfer prompts, chosen by the to_finish flag, for the iou id passed in. The
 * agree button sends the matching confirm or reject request through the presenter, which closes
 * the page on success. The cancel button just finishes. The id and the flag are saved and
 * restored, so a recreated page keeps its mode.
 */
package com.hm.iou.jietiao.business.detailv2.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.R2;

/**
 * 借贷转让接受/驳回页面
 */
public class IouTransferActivity extends BaseActivity<IouTransferPresenter> implements IouTransferView{

    @BindView(R2.id.iv_desc)
    ImageView mIvDesc;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_desc)
    TextView mTvDesc;
    @BindView(R2.id.btn_agree)
    Button mBtnAgree;

    private String iouId;
    /**
     * Defaults to true when the intent lacks the extra. True selects the confirm prompt and
     * request, false the reject ones.
     */
    private boolean toFinish;

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        this.iouId = intent.getStringExtra("iou_id");
        this.toFinish = intent.getBooleanExtra("to_finish", true);
        // Saved state takes priority over the intent, so a recreated page keeps its id and mode.
        // Both are read under the keys that onSaveInstanceState writes.
        if (savedInstanceState != null) {
            this.iouId = savedInstanceState.getString("iou_id");
            this.toFinish = savedInstanceState.getBoolean("to_finish", true);
        }

        if (toFinish) {
            mIvDesc.setImageResource(R.drawable.illu_empty_phoneagree);
            mTvTitle.setText(R.string.tips_confirm_iou_transfer_title);
            mTvDesc.setText(R.string.tips_confirm_iou_transfer_desc);
            mBtnAgree.setText(R.string.tips_i_know);
        } else {
            mIvDesc.setImageResource(R.drawable.illu_empty_plane);
            mTvTitle.setText(R.string.tips_reject_iou_transfer_title);
            mTvDesc.setText(R.string.tips_reject_iou_transfer_desc);
            mBtnAgree.setText(R.string.tips_open_iou_transfer_alert);
        }
    }

    @OnClick({R2.id.btn_agree, R2.id.btn_cancel})
    void onClick(View view) {
        // Agree chooses its request from toFinish, the same flag that chose the prompt, so the
        // action always matches the text on screen.
        if (view.getId() == R.id.btn_agree) {
            if (this.toFinish) {
                //确认转让
                mPresenter.confirmTransfer(this.iouId);
            } else {
                mPresenter.rejectTransfer(this.iouId);
            }
        } else if (view.getId() == R.id.btn_cancel) {
            // Cancel closes the page without sending any request.
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("iou_id", iouId);
        outState.putBoolean("to_finish", toFinish);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jietiao_activity_iou_transfer;
    }

    @Override
    protected IouTransferPresenter initPresenter() {
        return new IouTransferPresenter(this, this);
    }
}
