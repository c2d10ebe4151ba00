/*
 * View contract for the report screen, adding nothing to HMBaseView.
 */
package com.hm.iou.news.business.report;

import com.hm.iou.base.mvp.HMBaseView;

public interface ReportView extends HMBaseView {
}
