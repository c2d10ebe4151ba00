/*
 * Marker contract for receipt presenters, adding nothing to IouBasePresenterContract.
 */
package com.hm.iou.jietiao.business.contract;

public interface ReceiptPresenterContract extends IouBasePresenterContract {
}
