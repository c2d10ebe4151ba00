/*
 * Marker type for the workbench presenter, adding no members to BaseMarker.
 */
package com.hm.iou.lawyer.business.lawyer.workbench

import com.hm.iou.base.mvp.BaseMarker

interface WorkBenchPresenterContract : BaseMarker
