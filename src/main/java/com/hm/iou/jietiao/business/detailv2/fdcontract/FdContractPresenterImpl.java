/*
 * Loads one record by id, keeps it for getIouData, and either pushes it to the view and refreshes
 * the status display or, when the lookup finds nothing, toasts a deleted-record message and closes
 * the page.
 */
package com.hm.iou.jietiao.business.detailv2.fdcontract;

import android.content.Context;

import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.business.detailv2.base.BaseDetailPresenter;

public class FdContractPresenterImpl extends BaseDetailPresenter<FdContractView> implements FdContractPresenter {

    private IouData iouData;

    public FdContractPresenterImpl(Context context, FdContractView view) {
        super(context, view);
    }

    @Override
    public IouData getIouData() {
        return iouData;
    }


    public void loadIouData(String iouId) {
        iouData = IouDataLoader.queryIouData(iouId);
        if (iouData != null) {
            mView.showIouData(iouData);
            refreshStatusView(iouData);
        } else {
            mView.toastMessage("该房贷合同已删除");
            mView.closeCurrPage();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
