package com.hm.iou.jietiao.business.detailv2.elec.borrow;

import com.hm.iou.base.mvp.BaseMarker;

/**
 * 电子合同
 */

public interface ElecBorrowPresenter extends BaseMarker {

}
