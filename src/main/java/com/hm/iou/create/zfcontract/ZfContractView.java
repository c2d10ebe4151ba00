/*
 * View callback for showing the IouData that loadIou fetched.
 */
package com.hm.iou.create.zfcontract;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.database.table.IouData;

public interface ZfContractView extends HMBaseView {

    void showContractIou(IouData iouData);
}
