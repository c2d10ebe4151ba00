package com.hm.iou.jietiao.business.detailv2.elec.evidence.image;

import com.hm.iou.base.mvp.BaseMarker;

/**
 * 电子凭证图片
 */
interface EvidenceImagePresenter extends BaseMarker {

}
