/*
 * Marker contract for the report screen's presenter; declares no methods.
 */
package com.hm.iou.news.business.report;

import com.hm.iou.base.mvp.BaseMarker;

public interface ReportPresenter extends BaseMarker {
}
