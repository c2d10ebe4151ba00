/*
 * Loads one receipt record for the paper receipt page and passes it to the view. The record is
 * kept, so getIouData returns the last loaded one, or null before loading or when none was found.
 */
package com.hm.iou.jietiao.business.detailv2.paperreceive;

import android.content.Context;

import com.hm.iou.database.table.IouData;
import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.business.detailv2.base.BaseDetailPresenter;
import com.hm.iou.sharedata.dict.IOUStatusEnum;

public class PaperReceiveDetailPresenter extends BaseDetailPresenter<PaperReceiveView> implements PaperReceivePresenterContract {

    private IouData iouData;

    public PaperReceiveDetailPresenter(Context context, PaperReceiveView view) {
        super(context, view);
    }

    @Override
    public IouData getIouData() {
        return iouData;
    }

    public void loadIouData(String mIouId) {
        iouData = IouDataLoader.queryIouData(mIouId);
        // A missing record shows a toast and closes the page. A finished record gets the gray bell
        // and any other status gets the orange one.
        if (iouData != null) {
            mView.refreshStatusView(iouData);

            if (iouData.getIouStatus() == IOUStatusEnum.Finish.getValue()) {
                mView.setRemindIcon(R.drawable.icon_detail_bell_gray);
            } else {
                mView.setRemindIcon(R.drawable.icon_detail_bell_orange);
            }
        } else {
            mView.toastMessage("该数据已被删除");
            mView.closeCurrPage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
