/*
 * Receipt success page counterpart. Unlike the borrow page, sharing takes only a title and a text
 * body that already contains the link.
 */
package com.hm.iou.jietiao.business.result;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.database.table.IouData;

/**
 * 电子收条发送成功页面
 */
public interface ElecReceiptCreateView extends HMBaseView {

    void showIouDetail(IouData iouData);

    void showBottomSendLabel(CharSequence sendLabel);

    void showShareDialog(String title, String content);

    void toHomePage();
}
