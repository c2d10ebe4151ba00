/*
 * Loads a rental contract record by id, keeps it for getIouData and pushes it to the view, or
 * closes the page when the record is gone.
 */
package com.hm.iou.jietiao.business.detailv2.zfcontract;

import android.content.Context;

import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.business.detailv2.base.BaseDetailPresenter;
import com.hm.iou.dao.IouDataLoader;

/**
 * 描述: 租房合同详情页的presenter类
 */

public class ZfContractDetailPresenter extends BaseDetailPresenter<ZfContractDetailView> implements ZfContractDetailContract {

    /**
     * Null until loadContract runs, and also when the lookup finds nothing.
     */
    private IouData contractData;

    public ZfContractDetailPresenter(Context context, ZfContractDetailView baseView) {
        super(context, baseView);
    }

    @Override
    public IouData getIouData() {
        return contractData;
    }

    public void loadContract(String iouId) {
        contractData = IouDataLoader.queryIouData(iouId);
        if (contractData != null) {
            mView.refreshStatusView(contractData);
            // The view is refreshed first, then the base presenter's refreshStatusView runs with
            // the same record.
            refreshStatusView(contractData);
        } else {
            mView.toastMessage("该租房合同已删除");
            mView.closeCurrPage();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
