/*
 * Loads one agency receipt by id and stores it for getIouData. It then passes the receipt to the
 * view, or closes the page when it is missing.
 */
package com.hm.iou.jietiao.business.detailv2.agency;

import android.content.Context;

import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.business.detailv2.base.BaseDetailPresenter;
import com.hm.iou.dao.IouDataLoader;

/**
 * Description: 中介借条详情界面
 */
public class AgencyDetailPresenter extends BaseDetailPresenter<AgencyDetailView> implements AgencyBaseDetailView {

    private IouData iouData;

    @Override
    public IouData getIouData() {
        return iouData;
    }

    public AgencyDetailPresenter(Context context, AgencyDetailView view) {
        super(context, view);
    }

    /**
     * On success the view gets the data before refreshStatusView runs. A null result shows a toast
     * and closes the page, and leaves iouData null for later getIouData calls.
     */
    public void loadIouData(String iouId) {
        this.iouData = IouDataLoader.queryIouData(iouId);
        if (this.iouData != null) {
            mView.showIouData(iouData);
            refreshStatusView(this.iouData);
        } else {
            mView.toastMessage("该平台债务已删除");
            mView.closeCurrPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
