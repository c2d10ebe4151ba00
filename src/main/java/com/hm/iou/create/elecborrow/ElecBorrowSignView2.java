/*
 * Sign screen callbacks: signing finished, sign URL, contract PDF URL, error text, and a share
 * link for the contract.
 */
package com.hm.iou.create.elecborrow;

import com.hm.iou.base.mvp.HMBaseView;

public interface ElecBorrowSignView2 extends HMBaseView {

    /**
     * 签名完成
     */
    void onSignFinished();

    /**
     * 显示签名链接
     */
    void showSignUrl(String url);

    /**
     * 显示合同pdf
     */
    void showContractPdf(String url);

    /**
     * 显示错误信息
     */
    void showErrorMessage(String msg);

    /**
     * 显示合同洽签
     */
    void showShareLink(String shareLink);
}
