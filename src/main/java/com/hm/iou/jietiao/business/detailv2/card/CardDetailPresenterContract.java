/*
 * Marks the card presenter as an IouDataProvider without adding any methods.
 */
package com.hm.iou.jietiao.business.detailv2.card;

import com.hm.iou.jietiao.business.detailv2.base.IouDataProvider;

public interface CardDetailPresenterContract extends IouDataProvider {

}
