/*
 * Marker contract for the user type presenter, adding nothing beyond BaseMarker.
 */
package com.hm.iou.facecheck.sensetime.contract

import com.hm.iou.base.mvp.BaseMarker

interface UserTypePresenter : BaseMarker
