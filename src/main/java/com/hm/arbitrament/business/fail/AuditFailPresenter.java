/*
 * Marker interface for the audit-failure presenter, adding nothing beyond BaseMarker.
 */
package com.hm.arbitrament.business.fail;

import com.hm.iou.base.mvp.BaseMarker;

public interface AuditFailPresenter extends BaseMarker {

}
