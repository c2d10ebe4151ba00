package com.hm.iou.jietiao.business.detailv2.transfer;

import com.hm.iou.base.mvp.BaseMarker;

/**
 * 描述：借条转让
 */

public interface IouTransferPresenterContract extends BaseMarker {
}
