/*
 * Presenter contract that adds nothing beyond IouDataProvider's getIouData.
 */
package com.hm.iou.jietiao.business.detailv2.zfcontract;

import com.hm.iou.jietiao.business.detailv2.base.IouDataProvider;

public interface ZfContractDetailContract extends IouDataProvider {
}
