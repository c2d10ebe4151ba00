package com.hm.iou.jietiao.business.detailv2.transfer;

import com.hm.iou.base.mvp.HMBaseView;

/**
 * 描述：借条转让
 */

public interface IouTransferView extends HMBaseView{

}
