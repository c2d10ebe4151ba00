/*
 * View contract for the agency create screen; shows an IouData loaded for editing.
 */
package com.hm.iou.create.contract;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.database.table.IouData;

public interface AgencyCreateView extends HMBaseView {
    /**
     * 显示用户读取的数据
     * @param iouData
     */
    void showIouData(IouData iouData);
}
