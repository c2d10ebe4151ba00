/*
 * View callbacks the paper-receipt presenter calls: save success and showing loaded IouData.
 */
package com.hm.iou.create.paperreceive;

import com.hm.iou.base.mvp.HMBaseView;
import com.hm.iou.database.table.IouData;

public interface PaperReceiveView extends HMBaseView {

    void onSaveSucceeded();

    void showIouData(IouData iouData);
}
