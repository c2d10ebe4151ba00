/*
 * Marker contract for extension presenters, adding nothing to IouBasePresenterContract.
 */
package com.hm.iou.jietiao.business.contract;

public interface ExtPresenterContract extends IouBasePresenterContract {
}
