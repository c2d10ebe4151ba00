/*
 * Presenter contract for this screen, adding nothing beyond IouDataProvider's members.
 */
package com.hm.iou.jietiao.business.detailv2.fdcontract;

import com.hm.iou.jietiao.business.detailv2.base.IouDataProvider;

public interface FdContractPresenter extends IouDataProvider {

}
