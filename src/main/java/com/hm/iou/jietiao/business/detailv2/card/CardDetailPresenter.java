/*
 * Loads the credit-card record by id through IouDataLoader and keeps it for getIouData and
 * onAlertClick. When the record is found, the presenter shows it and picks the on or off remind
 * icon from needAlert. When it is not found, the presenter toasts a message and closes the page.
 */
package com.hm.iou.jietiao.business.detailv2.card;

import android.content.Context;

import com.hm.iou.dao.IouDataLoader;
import com.hm.iou.database.table.IouData;
import com.hm.iou.jietiao.R;
import com.hm.iou.jietiao.bean.dict.YesNoEnum;
import com.hm.iou.jietiao.business.detailv2.base.BaseDetailPresenter;

public class CardDetailPresenter extends BaseDetailPresenter<CardDetailView> implements CardDetailPresenterContract {

    private IouData iou;

    public CardDetailPresenter(Context context, CardDetailView parentView) {
        super(context, parentView);
    }

    public void loadIouData(String iouId) {
        // Replaced on every load; null when the record has been deleted.
        iou = IouDataLoader.queryIouData(iouId);
        if (iou != null) {
            mView.showIouData(iou);
            if (iou.getNeedAlert() == YesNoEnum.YES.getValue()) {
                mView.setRemindIcon(R.drawable.jietiao_common_icon_remindon);
            } else {
                mView.setRemindIcon(R.drawable.jietiao_common_icon_remindoff);
            }
        } else {
            mView.toastMessage("该信用卡债已删除");
            mView.closeCurrPage();
        }

    }

    @Override
    public IouData getIouData() {
        return iou;
    }

    @Override
    public void onAlertClick() {
        if (iou == null) {
            return;
        }
        // Maps YES to row 0 (smart reminder) and any other value to row 1 (reminder off),
        // following the list order in the activity's dialog.
        mView.showAlertSettingDialog(iou.getNeedAlert() == YesNoEnum.YES.getValue() ? 0 : 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
