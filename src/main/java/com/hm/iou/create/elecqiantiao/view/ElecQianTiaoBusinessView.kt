package com.hm.iou.create.elecqiantiao.view

import com.hm.iou.create.business.comm.BusinessBaseView

/**
 * Business view that adds nothing to BusinessBaseView.
 */
interface ElecQianTiaoBusinessView : BusinessBaseView {

}
