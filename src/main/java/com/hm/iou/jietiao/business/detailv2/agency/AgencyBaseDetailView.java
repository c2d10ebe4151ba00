/*
 * Adds nothing to IouDataProvider; the agency presenter implements it.
 */
package com.hm.iou.jietiao.business.detailv2.agency;

import com.hm.iou.jietiao.business.detailv2.base.IouDataProvider;

public interface AgencyBaseDetailView extends IouDataProvider {



}
