package com.hm.iou.create.business.paperborrow;

import com.hm.iou.base.mvp.BaseMarker;

/**
 * 纸质借条
 */

public interface PaperBorrowPresenterContract extends BaseMarker {


}
