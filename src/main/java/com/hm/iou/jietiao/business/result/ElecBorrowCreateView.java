/*
 * What the borrow success page offers its presenter: show the IOU, set the send label, prepare
 * sharing with a title, summary, link and image, and go back to the home page.
 */
package com.hm.iou.jietiao.business.result;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.database.table.IouData;

/**
 * 电子借条发送成功页面
 */
public interface ElecBorrowCreateView extends HMBaseView {

    void showIouDetail(IouData iouData);

    void showBottomSendLabel(CharSequence sendLabel);

    void initShareDialog(String title, String summary, String shareUrl, String imgUrl);

    void toHomePage();
}
