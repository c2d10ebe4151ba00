/*
 * Callbacks the draft presenter drives: the server-assigned iou id, the borrower name, the saved
 * request, the treaty agreement result with its title, and a draft record loaded from local
 * storage.
 */
package com.hm.iou.create.elecborrow;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.create.bean.req.ElecBorrowDraftReqBean;
import com.hm.iou.database.table.IouData;

public interface ElecBorrowDraftView extends HMBaseView {

    void showIouId(String iouId);

    void showBorrowerName(String name);

    void showDraftRequest(ElecBorrowDraftReqBean draftReqBean);

    void showTreatyResult(boolean isConfirmed, String title);

    void showIouData(IouData draftIou);
}
