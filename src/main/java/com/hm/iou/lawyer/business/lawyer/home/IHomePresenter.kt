/*
 * Marker contract HomePresenter implements; it adds no members beyond BaseMarker.
 */
package com.hm.iou.lawyer.business.lawyer.home

import com.hm.iou.base.mvp.BaseMarker

interface IHomePresenter: BaseMarker {
}
