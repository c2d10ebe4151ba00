/*
 * Marker contract for the find-lawyer presenter; it adds no members.
 */
package com.hm.iou.lawyer.business.user.find

import com.hm.iou.base.mvp.BaseMarker

interface FindLawyerPresenterContract : BaseMarker
