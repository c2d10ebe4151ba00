/*
 * Runs the screen that shows the progress of generating a document and its error view, for the
 * document type that getPdfType returns (0 to 3). initEventAndData takes the iou id from the
 * intent or the saved state, starts the spinning dots and gives the type to the presenter. The
 * presenter then pushes title, description, image and percent back through the
 * BusinessListBaseView methods. showError stores a formatted error code and swaps the content for
 * an error layout; that layout's buttons lead to onRetry, a customer-service dialog or an abort
 * dialog. Here getPdfType returns 0 and onRetry does nothing, so a subclass supplies both.
 */
package com.hm.iou.create.business.comm;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.hm.iou.base.BaseActivity;
import com.hm.iou.create.R;
import com.hm.iou.create.R2;
import com.hm.iou.router.Router;
import com.hm.iou.tools.ClipboardHelper;
import com.hm.iou.tools.StringUtils;
import com.hm.iou.uikit.HMTopBarView;
import com.hm.iou.uikit.dialog.CommonDialog;

/**
 * initPresenter builds a plain PdfCreatePresenter and casts it unchecked to T. If T names a
 * narrower presenter type and initPresenter is not overridden, the failure appears only where
 * mPresenter is used as that type.
 */
public class BasePdfCreateActivity<T extends PdfCreatePresenter> extends BaseActivity<T> implements View.OnClickListener, BusinessListBaseView {

    @BindView(R2.id.topBarView_account)
    HMTopBarView mTopBarView;
    @BindView(R2.id.ll_pdf_content)
    LinearLayout mLlPdfContent;
    @BindView(R2.id.iv_anim)
    ImageView mIvAnim;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_progress)
    TextView mTvProgress;
    @BindView(R2.id.tv_desc)
    TextView mTvDesc;
    @BindView(R2.id.ll_progress_circle_dot)
    LinearLayout mLlProgressCircleDot;
    @BindView(R2.id.pb_progress)
    ProgressBar mPbProgress;

    /**
     * Saved under the key "iou_id" in onSaveInstanceState, so the id survives the activity being
     * recreated.
     */
    protected String iouId;
    /**
     * Stays null until the first showErrorLayout. A ViewStub can be inflated only once, so the
     * later calls reuse this reference.
     */
    LinearLayout errorLayout;
    /**
     * Until showError runs, this holds the bare pattern text. If showErrorLayout were reached
     * first, the dialogs would show " #%S# " literally.
     */
    protected String errorCode = " #%S# ";

    @Override
    protected int getLayoutId() {
        return R.layout.cn_activity_pdf_create;
    }

    @Override
    public void showTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Inflates the error view on first use and hides the PDF content. It then fills in the code
     * and a title for each type: 0 借条 (loan note), 1 收条 (receipt), 2 合同 (contract), 3 欠条 (debt
     * note). A type outside 0 to 3 keeps the layout's own title text.
     */
    protected void showErrorLayout() {
        if (errorLayout == null) {
            ViewStub viewStub = findViewById(R.id.vs_pdf_create_error_layout);
            errorLayout = (LinearLayout) viewStub.inflate();
        }
        errorLayout.setVisibility(View.VISIBLE);
        mLlPdfContent.setVisibility(View.GONE);
        TextView tvErrorCode = errorLayout.findViewById(R.id.tv_error_code);
        tvErrorCode.setText(errorCode);
        TextView tvPdfTitle = errorLayout.findViewById(R.id.tv_pdf_create);
        if (getPdfType() == 0) {
            tvPdfTitle.setText("借条生成失败");
        } else if (getPdfType() == 1) {
            tvPdfTitle.setText("收条生成失败");
        } else if (getPdfType() == 2) {
            tvPdfTitle.setText("合同生成失败");
        } else if (getPdfType() == 3) {
            tvPdfTitle.setText("欠条生成失败");
        }
        // Setting the listeners on every call is harmless, because each call replaces the previous
        // listener.
        errorLayout.findViewById(R.id.btn_retry).setOnClickListener(this);
        errorLayout.findViewById(R.id.tv_contact_customer_service).setOnClickListener(this);
        errorLayout.findViewById(R.id.tv_abort_retry).setOnClickListener(this);
    }

    @Override
    public void updateProgress(int progress) {
        // The bar and the label show the same value, for example 40 gives "40%".
        mPbProgress.setProgress(progress);
        System.out.println("progress: " + progress);
        mTvProgress.setText(progress + "%");
    }

    /**
     * If the error layout was never inflated, this only makes the content visible again.
     */
    protected void hideErrorLayout() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.GONE);
        }
        mLlPdfContent.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

        // A null bundle means a first launch, so the id comes from the intent. After recreation it
        // comes from the saved state.
        if (savedInstanceState == null) {
            iouId = getIntent().getStringExtra("iou_id");
        } else {
            iouId = savedInstanceState.getString("iou_id");
        }

        // Only the contract type (2) renames the top bar; the other types keep the layout's title.
        if (getPdfType() == 2) {
            mTopBarView.setTitle("合同盖章");
        }

        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.cn_rotate_repeat_infinite);
        // Forces endless repetition in code, whatever the animation resource declares.
        rotate.setRepeatCount(Animation.INFINITE);
        mLlProgressCircleDot.startAnimation(rotate);

        // This must run before any progress arrives, because the presenter picks its stage texts
        // by this type.
        mPresenter.setPdfType(getPdfType());
    }

    /**
     * The empty body swallows the back key, so the user can leave this screen only through the
     * abort dialog's home button.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_retry) {
            onRetry();
        } else if (v.getId() == R.id.tv_contact_customer_service) {
            // Builds the product word used in the dialog message, for example type 1 gives
            // "如果收条生成失败…". An unknown type leaves the word empty.
            String prefixString = "";
            if (getPdfType() == 0) {
                prefixString = "借条生成";
            } else if (getPdfType() == 1) {
                prefixString = "收条生成";
            } else if (getPdfType() == 2) {
                prefixString = "合同生成";
            } else if (getPdfType() == 3) {
                prefixString = "欠条生成";
            } else {
                prefixString = "";
            }
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
            builder.setTitle("勾搭客服");
            builder.setMessage(String.format("如果%s失败，您可以通过以下方式联系到我们客服：\n\n客服微信号：service_wechat_example", prefixString));
            builder.setNegativeButton("取消");
            builder.setPositiveButtonText("复制微信号");
            builder.setOnClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void onPosClick() {
                    ClipboardHelper.clear(mContext, null, "service_wechat_example");
                }

                @Override
                public void onNegClick() {

                }
            });
            builder.create().show();
        } else if (v.getId() == R.id.tv_abort_retry) {
            // The abort dialog shows the stored error code. Its negative button ("继续重试", keep
            // retrying) calls onRetry, and its positive button ("退回首页", back to home) routes to
            // the main index page.
            CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(mContext);
            builder.setTitle("放弃重试");
            builder.setMessage("错误代号" + errorCode + "\n给您造成不便，我们深感歉意… \n\n客服微信号：service_wechat_example");
            builder.setOnClickListener(new CommonDialog.DialogClickListener() {
                @Override
                public void onNegClick() {
                    onRetry();
                }

                @Override
                public void onPosClick() {
                    Router.getInstance().resolve("hmiou://m.app.example/main/index").navigate(mContext);
                }
            });
            builder.setNegativeButton("继续重试");
            builder.setPositiveButtonText("退回首页");
            builder.create().show();
        }
    }

    /**
     * Hook for the retry button and the abort dialog's keep-retrying button; it does nothing here.
     */
    protected void onRetry() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        outState.putString("iou_id", iouId);
    }

    @Override
    public void showError(String errorCode, String errorMsg) {
        // %S upper-cases the code, so "a12" becomes " #A12# ". A null code becomes " ## ".
        this.errorCode = String.format(" #%S# ", StringUtils.nullToEmpty(errorCode));
        // The toast appears only when there is a message, but the error layout is shown either
        // way.
        if (!TextUtils.isEmpty(errorMsg)) {
            toastMessage(errorMsg);
        }
        showErrorLayout();
    }

    @Override
    protected T initPresenter() {
        return (T) new PdfCreatePresenter<>(this, this);
    }

    @Override
    public void setAnimImage(int imgId) {
        mIvAnim.setImageResource(imgId);
    }

    @Override
    public void setDesc(String desc) {
        mTvDesc.setText(desc);
    }

    /**
     * Document type: 0 loan note, 1 receipt, 2 contract, 3 debt note. This default returns 0.
     */
    protected int getPdfType() {
        return 0;
    }

}
