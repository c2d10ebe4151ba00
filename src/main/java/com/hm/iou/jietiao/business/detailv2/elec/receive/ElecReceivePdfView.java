/*
 * View for the received contract page: base view plus a share-dialog callback.
 */
package com.hm.iou.jietiao.business.detailv2.elec.receive;

import com.hm.iou.base.mvp.HMBaseView;

public interface ElecReceivePdfView extends HMBaseView {
    void showShareDialog(String shareText);
}
