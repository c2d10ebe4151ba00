/*
 * Turns progress values from a ProgressCounter into screen updates for the view. Progress arrives
 * in two phases: startPdfAnimation runs the first stages and only raises animationFinished at its
 * end, while startPdfGeneration runs the second stages and then calls onPdfCompleted. onProgress
 * always moves the bar for types 0 to 3, and swaps title, description and image at fixed percent
 * marks using a string set per type. onDestroy stops the counter.
 */
package com.hm.iou.create.business.comm;

import android.content.Context;

import com.hm.iou.base.mvp.BasePresenter;
import com.hm.iou.create.R;
import com.hm.iou.create.cache.ProgressCounter;
import com.hm.iou.log.LogHelper;

/**
 * 描述：生成PDF的基类
 */

public class PdfCreatePresenter<T extends BusinessListBaseView> extends BasePresenter<T> implements BusinessBaseView {

    protected ProgressCounter pdfCreator;
    /**
     * False from the start of the first phase until its onComplete; it is not read in this class.
     */
    protected boolean animationFinished = false;//动画是否结束
    /**
     * Set by the activity in initEventAndData. Before that it is 0, the loan-note texts.
     */
    private int pdfType;

    public PdfCreatePresenter(Context context, T view) {
        super(context, view);
        pdfCreator = new ProgressCounter();
    }

    /**
     * Title and description are string resource ids resolved through the context; the image id
     * goes to the view as is.
     */
    private void showStage(int title, int desc, int imageId) {
        mView.showTitle(getString(title));
        mView.setDesc(getString(desc));
        mView.setAnimImage(imageId);
    }

    protected String getString(int resId) {
        return mContext.getString(resId);
    }

    public void setPdfType(int pdfType) {
        this.pdfType = pdfType;
    }

    /**
     * The bar moves on every value, but the stage changes only at exactly 0, 10, 20, 40, 61, 80
     * and 90. For example, 35 shows "35%" and keeps the stage set at 20. All four types share one
     * image per mark and differ only in texts. A type outside 0 to 3 ignores progress entirely.
     */
    protected void onProgress(int progress) {
        if (pdfType == 0) {
            mView.updateProgress(progress);
            if (progress == 0) {
                showStage(R.string.cn_start_comprehensive_iou, R.string.cn_read_borrow_info_hint, R.mipmap.cn_bg_start_comprehensive_iou);
            } else if (progress == 10) {
                showStage(R.string.cn_read_borrow_info, R.string.cn_basic_info, R.mipmap.cn_bg_read_borrow_info);
            } else if (progress == 20) {
                showStage(R.string.cn_read_basic_info, R.string.cn_pay_money, R.mipmap.cn_bg_read_baisc_info);
            } else if (progress == 40) {
                showStage(R.string.cn_insert_pay_money, R.string.cn_warn_time, R.mipmap.cn_bg_insert_pay_money);
            } else if (progress == 61) {
                showStage(R.string.cn_warning_time, R.string.cn_risk_note, R.mipmap.cn_bg_warning_time);
            } else if (progress == 80) {
                showStage(R.string.cn_draw_borrow_relation, R.string.cn_calculate_legality, R.mipmap.cn_bg_draw_borrow_relation);
            } else if (progress == 90) {
                showStage(R.string.cn_generate_borrow_print, R.string.cn_almost_ok, R.mipmap.cn_bg_generate_borrow_print);
            }
        } else if (pdfType == 1) {
            mView.updateProgress(progress);
            if (progress == 0) {
                showStage(R.string.cn_start_comprehensive_receipts, R.string.cn_read_repay_info_hint, R.mipmap.cn_bg_start_comprehensive_iou);
            } else if (progress == 10) {
                showStage(R.string.cn_read_repay_info, R.string.cn_basic_info_receipt, R.mipmap.cn_bg_read_borrow_info);
            } else if (progress == 20) {
                showStage(R.string.cn_read_basic_info_receipt, R.string.cn_got_money, R.mipmap.cn_bg_read_baisc_info);
            } else if (progress == 40) {
                showStage(R.string.cn_insert_got_money, R.string.cn_warn_time_receipt, R.mipmap.cn_bg_insert_pay_money);
            } else if (progress == 61) {
                showStage(R.string.cn_warning_time_receipt, R.string.cn_risk_note_receipt, R.mipmap.cn_bg_warning_time);
            } else if (progress == 80) {
                showStage(R.string.cn_draw_repay_relation, R.string.cn_calculate_legality_receipt, R.mipmap.cn_bg_draw_borrow_relation);
            } else if (progress == 90) {
                showStage(R.string.cn_generate_repay_print, R.string.cn_almost_ok_receipt, R.mipmap.cn_bg_generate_borrow_print);
            }
        } else if (pdfType == 2) {
            mView.updateProgress(progress);
            if (progress == 0) {
                showStage(R.string.cn_start_comprehensive_contract, R.string.cn_starff_read_contract_file, R.mipmap.cn_bg_start_comprehensive_iou);
            } else if (progress == 10) {
                showStage(R.string.cn_read_borrow_info_contract, R.string.cn_basic_info_contract, R.mipmap.cn_bg_read_borrow_info);
            } else if (progress == 20) {
                showStage(R.string.cn_read_basic_info_contract, R.string.cn_pay_money_contract, R.mipmap.cn_bg_read_baisc_info);
            } else if (progress == 40) {
                showStage(R.string.cn_insert_pay_money_contract, R.string.cn_warn_time_contract, R.mipmap.cn_bg_insert_pay_money);
            } else if (progress == 61) {
                showStage(R.string.cn_warning_time_contract, R.string.cn_risk_note_contract, R.mipmap.cn_bg_warning_time);
            } else if (progress == 80) {
                showStage(R.string.cn_print_contract, R.string.cn_calculate_legality_contract, R.mipmap.cn_bg_draw_borrow_relation);
            } else if (progress == 90) {
                showStage(R.string.cn_generate_borrow_print_contract, R.string.cn_upload_contract, R.mipmap.cn_bg_generate_borrow_print);
            }
        } else if (pdfType == 3) {
            mView.updateProgress(progress);
            if (progress == 0) {
                showStage(R.string.cn_start_comprehensive_iou_debt, R.string.cn_gen_iou_info, R.mipmap.cn_bg_start_comprehensive_iou);
            } else if (progress == 10) {
                showStage(R.string.cn_read_borrow_info_debt, R.string.cn_basic_info_debt, R.mipmap.cn_bg_read_borrow_info);
            } else if (progress == 20) {
                showStage(R.string.cn_read_basic_info_debt, R.string.cn_pay_money_debt, R.mipmap.cn_bg_read_baisc_info);
            } else if (progress == 40) {
                showStage(R.string.cn_insert_pay_money_debt, R.string.cn_warn_time_debt, R.mipmap.cn_bg_insert_pay_money);
            } else if (progress == 61) {
                showStage(R.string.cn_warning_time_debt, R.string.cn_risk_note_debt, R.mipmap.cn_bg_warning_time);
            } else if (progress == 80) {
                showStage(R.string.cn_draw_borrow_relation_debt, R.string.cn_calculate_legality_debt, R.mipmap.cn_bg_draw_borrow_relation);
            } else if (progress == 90) {
                showStage(R.string.cn_generate_borrow_print_debt, R.string.cn_almost_ok_debt, R.mipmap.cn_bg_generate_borrow_print);
            }
        }
    }

    /**
     * 开始生成PDF动画
     */
    protected void startPdfAnimation() {
        LogHelper.logInfo("开启合成PDF的动画");
        // Reset so that a restarted run counts as unfinished until its own onComplete.
        animationFinished = false;
        pdfCreator.startFirstStages(new ProgressCounter.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                // The qualified call is needed: a bare onProgress here would call the listener's
                // own method and recurse.
                PdfCreatePresenter.this.onProgress(progress);
            }

            @Override
            public void onComplete() {
                animationFinished = true;
            }

        });
    }

    /**
     * 继续生成PDF的进度，完成后回调onPdfCompleted
     */
    protected void startPdfGeneration() {
        pdfCreator.startSecondStages(new ProgressCounter.ProgressListener() {
            @Override
            public void onProgress(int progress) {
                PdfCreatePresenter.this.onProgress(progress);
            }

            @Override
            public void onComplete() {
                // Hands the end of the second phase to the onPdfCompleted hook.
                PdfCreatePresenter.this.onPdfCompleted();
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // pdfCreator is protected and is set in the constructor. Stopping it keeps callbacks from
        // reaching the view after destroy.
        if (pdfCreator != null) {
            pdfCreator.stop();
        }
    }

    /**
     * Hook called once the second phase completes; it does nothing here.
     */
    protected void onPdfCompleted() {

    }

}
