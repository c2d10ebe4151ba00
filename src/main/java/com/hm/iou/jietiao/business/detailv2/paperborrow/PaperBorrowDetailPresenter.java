/*
 * Loads a paper borrow record by id through IouDataLoader and keeps it for getIouData. If the
 * record exists, it is passed to the view and the status view is refreshed. If not, the user gets
 * a deleted notice and the page closes.
 */
package com.hm.iou.jietiao.business.detailv2.paperborrow;

import android.content.Context;

import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.business.detailv2.base.BaseDetailPresenter;

public class PaperBorrowDetailPresenter extends BaseDetailPresenter<PaperBorrowDetailView> implements PaperBorrowDetailContract {

    /**
     * Null until loadDetail runs, and still null when the lookup finds nothing.
     */
    private IouData iouData;

    public PaperBorrowDetailPresenter(Context context, PaperBorrowDetailView view) {
        super(context, view);
    }

    @Override
    public IouData getIouData() {
        return iouData;
    }

    public void loadDetail(String iouId) {
        iouData = IouDataLoader.queryIouData(iouId);
        if (iouData != null) {
            mView.showDetail(iouData);
            refreshStatusView(iouData);
        } else {
            mView.toastMessage("该纸质借条已删除");
            mView.closeCurrPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
