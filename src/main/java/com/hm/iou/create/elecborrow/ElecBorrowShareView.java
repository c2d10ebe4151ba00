/*
 * Share screen callbacks: show the landing URL and report that sharing is finished.
 */
package com.hm.iou.create.elecborrow;

import com.hm.iou.base.mvp.HMBaseView;

public interface ElecBorrowShareView extends HMBaseView {
    /**
     * 显示签名落地页
     */
    void showShareUrl(String url);

    /**
     * 分享完毕
     */
    void onShareFinished();
}
